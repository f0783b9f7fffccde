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
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Collects the results of a query, writes them into a file and supports
 * sampling of the displayed rows.
 */
public abstract class ResultPane {

    /**
     * Needs at least one character between the quotes, so an empty value "" yields no entry and
     * later values shift left.
     */
    public static final Pattern pattern;
    /**
     * One matcher shared by every caller; getAttributes is synchronized so that a reset cannot
     * happen during another caller's scan.
     */
    public static Matcher matcher;
    static {
	pattern = Pattern.compile("\"[^\"]+\"");
    }

    /** size of the result buffer, read from the resources */
    public int BUFF_SIZE;

    /** rows to display in the results pane for every query */
    public int LIMIT;

    /** the scroll pane showing the output */
    protected JScrollPane sPane;

    /** the connection used for this object */
    protected DBConnection dbc;

    /** the base internal frame this pane belongs to */
    protected BaseInternalFrame base;

    /** the file where the output from the pane gets dumped */
    protected File f;
    
    /** number of queries executed */
    protected int cnt;

    /** writer for the file */
    protected PrintWriter out;

    /** lines written in the file */
    private int lines;

    protected String type;

    /** the vector of titles */
    protected Vector titles;

    /** the bag used to fire events */
    protected BaseInternalFrameBag bag;

    /** the current line number */
    protected int currentLine;

    /** keep count of whether open tags > 0, then exception is thrown if
     * the connection drops.
     */
    private int rootOpen;

    public static class DroppedConnectionException extends Exception {
	final ResultPane pane;
	public DroppedConnectionException(ResultPane pane) {
	    this.pane = pane;
	}
    }

    /**
     * rootOpen is nonzero when a root open line had no matching close, or the reverse. That is
     * reported as a dropped connection.
     */
    public void resultsAreComplete() throws DroppedConnectionException {
	if (rootOpen != 0) {
	    throw new DroppedConnectionException(this);
	}
    }

    /**
     * gets called to cancel the query.  Any resources associated with the query
     * can be now closed
     */
    public void cancelQuery() {
	dbc.cancel();
	out.close();
	base.updateResultPane();
    }

    public JComponent getScrollPane() {
	return sPane;
    }
    
    /**
     * when we're done with the results from the query, we call query complete
     * on this object
     */
    public void completeQuery() {
	out.close();
	dbc.complete();
	base.completeQuery();
    }

    /**
     * adds the current element to the ResultArea
     */
    public boolean addElement(String nLine) {
	// An error line keeps this increment. A root line undoes it below, so lines counts data and
	// error lines only.
	lines++;

	/** check the line for an error, if yes then take the appropriate action */
	if (TxtTools.hasError(nLine)) {
	    bag.fire(BaseInternalFrameBag.NET_ERROR, BaseInternalFrameBag.TIMEOUT);
	    return false;    /** need not update the pane (blanketed error in pane) */
	}

	// getTitles returns null for a root line, so titles is filled from the first line without
	// "root".
	if (titles == null) {
	    titles = getTitles(nLine);
	}

	printString(nLine);

	// Any line containing "root" counts, and a line containing "/root" closes a root. Such lines
	// are still written to the file, but the method returns false for them.
	if (nLine.indexOf("root") == -1) {
	    return true;
	}

	/** else count to maintain rootOpen variable */
	lines--; /** because we've been adding here */
	if (nLine.indexOf("/root") != -1) {
	    rootOpen--;
	} else {
	    rootOpen++;
	}
	return false;
    }

    /**
     * sampling the results
     * @return true if the current line is a sample.
     */
    private final boolean checkSample() {
	if (!ServerOps.getInstance().sample()) return true;

	int firstX = ServerOps.getInstance().firstX;
	if (lines <= firstX) return true;
	if ((lines - firstX) % ServerOps.getInstance().sampleRate == 0) return true;

	return false;
    }

    /** 
     * gets executed when we have issued a new query to this frame's server
     */
    public void execQuery(String sql, String fileName, String type) {
	cnt++;
    }

    /**
     * call this if an error happens and we don't want anymore items added to the
     * results pane
     */
    protected void error(String msg) {
	ResultArea ta = new ResultArea();
	ta.setText("Server returned error:\n" + msg);
	// Replacing sPane makes the next updateResultPane show the error text instead of the results.
	sPane = new JScrollPane(ta);
	sPane.setPreferredSize(new Dimension(700, 200));

	// completeQuery may fail if the writer or connection was never set up. It is ignored so that
	// the pane is still updated.
	try {
	    //this is unimportant to catch;
	    completeQuery();
	} catch (Exception e) {}

	base.updateResultPane();
    }

    /**
     * get the titles out from the passed string
     */
    public static Vector getTitles(String txt) {
	/** if there's a root, return a null vector */
	if (txt.indexOf("root") != -1) return null;

	/** replace \r\n chars */
	txt = txt.replaceAll("\r\n", " ");

	/** matches attribute names followed by =" */
	Pattern p = Pattern.compile("\\s*[^\\s]+\\s*=\\s*\"");
	Matcher m = p.matcher(txt);
	
	Vector v = new Vector();
	while (m.find()) {
	    // Example: the match ' objID="' loses "=" and the quote, and trim gives "objID".
	    String s = m.group().replaceAll("=", "");
	    s = s.replaceAll("\"", "");
	    v.add(s.trim());
	}
	return v;
    }

    public static synchronized Object[] getAttributes(String txt) {
	if (matcher == null) {
	    matcher = pattern.matcher(txt);
	} else {
	    matcher.reset(txt);
	}

	Vector toRet = new Vector();
	while (matcher.find()) {
	    String s = matcher.group();
	    toRet.add(s.substring(1, s.length() - 1));	/** strip quotes */
	}

	return toRet.toArray();
    }

    /**
     * checks if the number of lines has exceeded the limit for this pane.
     */
    public boolean overLimit() {
	boolean toRet = false;
	if (lines > LIMIT + 1) toRet = true;
	return toRet;
    }

    public boolean overLimit(int i) {
	boolean toRet = false;
	if (i > LIMIT + 1) toRet = true;
	return toRet;
    }
    
    /**
     * to print the string that is passed to the writer
     */
    protected void printString(String s) {
	out.println(s);
	out.flush();
    }

    /**
     * right to left, closest point
     */
    private static final int closestLeft(String s, char c, int point) {
	char[] array = s.toCharArray();
	// point must be below s.length(). A negative point returns -1 without searching.
	for (int i = point; i >= 0; i--) {
	    if (array[i] == c) return i;
	}

	return -1;    /** couldn't find it! */
    }

    /**
     * gets the ResultAreaWorker thread
     */
    protected ResultAreaWorker getResultAreaWorker(ResultArea ra) {
	// The sampling setting chooses between the sampled worker and the buffered worker.
	if (ServerOps.getInstance().sample()) {
	    return new SampledResultAreaWorker(ra, ServerOps.getInstance().firstX,
					       ServerOps.getInstance().sampleRate,
					       LIMIT);
	} else {
	    return new BufferedResultAreaWorker(ra, LIMIT, BUFF_SIZE);
	}
    }

    private final void loadBufferSize() {
	Properties props = Resources.getInstance().getProperties();
	// Integer.parseInt throws NumberFormatException when the property is missing or not numeric.
	BUFF_SIZE = Integer.parseInt(props.getProperty("resultBufferSize"));
    }

    /**
     * constructor which is called with a scroll pane (currently) that will be
     * displayed
     */
    public ResultPane(JScrollPane pane, BaseInternalFrame fr, File f,
		      BaseInternalFrameBag bag) {
	loadBufferSize();
	base = fr;
	sPane = pane;
	this.f = f;
	this.bag = bag;

	try {
	    FileWriter fW = new FileWriter(this.f);
	    // The writer auto-flushes, and printString also flushes after every line.
	    out = new PrintWriter(new BufferedWriter(fW), true);
	} catch (IOException e) {
	    e.printStackTrace();
	    // the results are still shown; only the file stays empty
	    out = new PrintWriter(Writer.nullWriter());
	}

	lines = 0;
	cnt = 0;

	Properties props = Resources.getInstance().getProperties();
	LIMIT = Integer.parseInt(props.getProperty("resultRowCount"));

	currentLine = 0;
	rootOpen = 0;
    }
    /**
     * Only BUFF_SIZE is set here. The writer, the frame, the bag and LIMIT stay unset.
     */
    public ResultPane() {
	loadBufferSize();
    }
}
