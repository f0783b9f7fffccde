package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.DBConnection;
import edu.jhu.pha.sdss.antriksh.xml.TxtTools;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * The abstract class for handling result pane on the GUI.
 * A result pane gets out after every other executeQuery and postQuery.
 * A result pane creates a result frame once complete.
 *
 */
public abstract class ResultPane {

    /**
     * Read from the "resultRowCount" property. A missing or non-numeric value makes parseInt throw
     * in the constructor.
     */
    public int LIMIT; //result row limit on display area
    protected JScrollPane sPane; //visual component on each result
    protected DBConnection dbc; //for vot+ dbase query connection
    protected BaseInternalFrame base; //parent base frame
    protected File f; //output file
    protected int cnt; //query count
    protected PrintWriter out; //output
    private int lines; //number of line displayed
    protected String type; //output type
    protected Vector titles;
    protected BaseInternalFrameBag bag;
    
    /**
     * Simply close the pathway. The base knows what to do with it.
     * @see BaseInternalFrame.cancelQuery.
     */
    public void cancelQuery() {
        // The connection is stopped before the file is closed, and only then does base refresh the
        // pane.
        dbc.cancel();
        out.close();
        base.updateResultPane();
    }
    
    /**
     * Returns the compenent, which is a component to be displayed.
     * @return
     */
    public JComponent getScrollPane() {
        return sPane;
    }
    
    /**
     * Close results and call base function.
     *
     */
    public void completeQuery() {
        out.close();
        base.completeQuery();
    }
    
    /**
     * Process each line/record be returned, which typically comes through
     * the overridden method.
     * @param s
     * @return
     */
    public boolean addElement(String s) {
        // The count is raised before the error check, so error lines count toward overLimit.
        lines++;
        if(TxtTools.hasError(s)) return false;
                
        // getTitles returns null for a "root" line, so titles are taken from the first line
        // without one.
        if(titles == null)
                titles = getTitles(s);
        
        // XML lines are always written and return true. GRID lines are written and return false if
        // they contain "root". TXT lines are not written here and return false on "root". Any
        // other type returns true.
        if(type.compareTo(Resources.XML_EXT) == 0) {
                printString(s);
        } else if( type.compareTo(Resources.GRID_EXT) == 0) {
                printString(s);
                if( s.indexOf("root") == -1)
                    return true;
                else
                    return false;
        } else if( type.compareTo(Resources.TXT_EXT) == 0) {
                if(s.indexOf("root") == -1)
                    return true;
                else
                    return false;
        }
        return true;
	}
    
    /**
     * Execute the query 
     * @param service
     * @param query
     * @param query_type
     */
    public void execQuery(String service, String query, String query_type) {
        cnt++;
    }

    /**
     * Display and close error results.
     * @param error string returned by the server.
     */
    protected void error(String error) {
            // The scroll pane is replaced with one showing the message. The file is closed before
            // base updates the pane.
            ResultArea r = new edu.jhu.pha.sdss.antriksh.gui.ResultArea();
            r.setText("Server returned error:\n"+error );
            sPane = new JScrollPane(r);
            sPane.setPreferredSize(new Dimension(700, 200));
            completeQuery();
            base.updateResultPane();
    }

    /**
     * Return the titles associated with the output.
     * @param x
     * @return
     */
    protected Vector getTitles(String x) {
        // Each title is the text between the nearest space left of an '=' and that '='. For
        // example, "<row ra=\"1\" dec=\"2\"/>" gives [ra, dec]. The search starts at index 1, so
        // an '=' at index 0 is not seen. With no space before the '=', the name starts at index 0.
        if (x.indexOf("root") != -1 ) return null;
        
        int end=0, nxt = 0;
        Vector tokens = new Vector();
        
        nxt = 0;
        while(true) { //for each token
            nxt++;
            end = x.indexOf("=",nxt);
            if(end == -1) break;
            else nxt=end;
            int wordStart = closestLeft(x, ' ', end);
            tokens.add(new String(x.toCharArray(), wordStart + 1, end - wordStart - 1));
        }
        return tokens;
    }

    /**
     * Return attributes of interest from the results.
     * @param x
     * @return
     */
    protected Object[] getAttributes(String x) {
        Vector attr = new Vector();
        Object o[] = TxtTools.tokenize2(x);
        return o;
    }

    /**
     * Returns a boolean for exceeding row limit.
     * @return
     */
    public boolean overLimit() {
        boolean temp = false;
        // True only beyond LIMIT+1 lines: with LIMIT 1000, from the 1002nd line on.
        if (lines > LIMIT + 1)
            temp = true;
        return temp;
    }
    
    /**
     * Returns a boolean for exceeding row limit.  Flush anyway.
     * @return
     */
    public boolean overLimit(int lines) {
        // Same test, but on the count passed in rather than the field.
        boolean temp = false;
            if (lines > LIMIT + 1)
                temp = true;
            return temp;
    }

    /**
     * General function to print string line to output file.
     * @param str
     */
    protected void printString(String str) {
        // Flushing after each line keeps the file current while the query runs.
        out.println(str);
        out.flush();
    }
    
	/**
	 * Scans from index itself down to 0 and returns -1 when match is absent.
	 */
	private final int closestLeft( String src, char match, int index ) {
		char[] src_array = src.toCharArray();
		for ( int ctr = index; ctr >= 0; ctr=ctr-1 )
			if ( src_array[ctr] == match )
				return ctr;
		return -1;
	}

	public ResultPane(JScrollPane sPane, BaseInternalFrame baseFrame,
                        File f, BaseInternalFrameBag bag) {
        this.base = baseFrame;
        this.sPane = sPane;
        this.f = f;
        this.bag = bag;
        // The writer autoflushes on println. If opening the file fails, lines go nowhere.
        try {
            FileWriter temp = new FileWriter(this.f);
            out = new PrintWriter(new BufferedWriter(temp), true);
        } catch (IOException ie) {
            ie.printStackTrace();
            out = new PrintWriter(Writer.nullWriter());
        }
        lines = 0;
        cnt = 0;
        LIMIT = Integer.parseInt(Resources.getInstance().getProperties().getProperty("resultRowCount"));
    }
}
