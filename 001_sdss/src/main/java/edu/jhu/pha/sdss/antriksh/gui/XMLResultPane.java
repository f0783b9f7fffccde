/*
 * Shows an XML query result as text. execQuery starts a DBConnection request in format 3 (XML) and
 * starts the result-area worker. The request feeds each element back through addElement, and
 * completeQuery finishes the pane and then the worker.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.DBConnection;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;

import javax.swing.JScrollPane;

public class XMLResultPane extends ResultPane {
    private ResultArea resultArea = new ResultArea();
    private ResultAreaWorker rab;

    public void completeQuery() {
        super.completeQuery();
        rab.complete();
    }

    public void execQuery(String server, String database, String command) {
        dbc = new DBConnection(this, bag);
        dbc.startWorker(server, database, command, 3);
        rab.start();
        rab.setLowPriority();
    }

    public boolean addElement(String elem) {
        if (super.addElement(elem)) {
            Object[] data = {elem};
            rab.addLine(data);
            // Only elements whose text lacks "root" are counted, so the root wrapper lines never
            // raise the count that base.update compares with LIMIT.
            if (elem.indexOf("root") == -1)
                cnt++;
            base.update(cnt, (cnt > LIMIT));
            return true;
        }
        return false;
    }

    public XMLResultPane(JScrollPane jsp, BaseInternalFrame bf, File f, BaseInternalFrameBag bag) {
        super(jsp, bf, f, bag);
        sPane = new JScrollPane(resultArea);
        rab = new ResultAreaWorker(resultArea, this);
        type = Resources.XML_EXT;
    }

}
