/*
 * Saves the query results of whichever internal frame the singleton main window reports as active
 * when the action fires.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class SaveResultAction extends GaganAction
{
    public void actionPerformed(ActionEvent e)
    {
        MainFrame.getInstance().getActiveInternalFrame().saveQueryResults();
    }
}
