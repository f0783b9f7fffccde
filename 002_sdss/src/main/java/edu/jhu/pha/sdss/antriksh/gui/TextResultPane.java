/*
 * Shows query results as comma-separated text lines. execQuery starts a DBConnection worker that
 * calls addElement for each element. Each accepted row goes to a ResultAreaWorker for the
 * on-screen area and also to printString, with a title line written before the first row.
 * completeQuery and cancelQuery forward to that worker after the superclass has run.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.DBConnection;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/*
 * Graphical display for Ascii data
 */

public class TextResultPane extends ResultPane {

	private static int titleFreq = 500;
	private static final String SPACE = "   ";

	private ResultArea resultArea;
	private ResultAreaWorker rab;
	private JPanel resultPane;
	private JTextField resultTitles;
	private int titleCnt;

	// //////////////////////////////////////////////////////
	// Query operations
	// //////////////////////////////////////////////////////

	public void completeQuery() {
		super.completeQuery();
		rab.complete();
	}

	public void cancelQuery() {
		super.cancelQuery();
		rab.cancel();
	}

	public void execQuery(String server, String database, String query) {
		dbc = new DBConnection(this, bag);
		dbc.startWorker(server, database, query, 2);
	}

	public boolean addElement(String element) {

		// (1). Call superClass to verify if dataline
		if (super.addElement(element)) {

			// Need Title
			if (titleCnt == -1) {
				// titleCnt starts at -1 and rises after each row, so the joined title line is
				// written only before the first row.
				String s = getTxtLine(titles.toArray());
				rab.addLine(s);
				printString(s);
			}

			// Append line to ResultArea
			Object[] data = getAttributes(element);
			rab.addLine(data);
			// The pre-increment runs first, so cnt > LIMIT compares the new count.
			base.update(++cnt, cnt > LIMIT);
			titleCnt++;

			printString(getTxtLine(data));
		}
		// Returns true even when the superclass rejects the element.
		return true;
	}

	public JComponent getScrollPane() {
		return resultPane;
	}

	// //////////////////////////////////////////////////////
	// Utility
	// //////////////////////////////////////////////////////

	public static String getTxtLine(Object[] arr) {

		// Each value must be a String. A value gets a comma unless it already ends with one, then
		// three spaces, and the last comma is removed: {"a","b"} gives "a,   b   ". An empty array
		// has no comma, so deleteCharAt(-1) throws.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < arr.length; i++) {

			String s = (String) arr[i];
			sb.append(s);

			if (!s.endsWith(","))
				sb.append(',');
			sb.append(SPACE);
		}
		sb.deleteCharAt(sb.toString().lastIndexOf(','));
		return sb.toString();
	}

	private final void addTitles(String titles) {
	}

	// //////////////////////////////////////////////////////
	// Constructor
	// //////////////////////////////////////////////////////

	private final void init() {
		titleCnt = -1;
	}

	public TextResultPane(JScrollPane pane, BaseInternalFrame base, File saveF,
			BaseInternalFrameBag parent) {
		super(pane, base, saveF, parent);
		init();
		type = Resources.TXT_EXT;

		resultArea = new ResultArea();
		resultTitles = new JTextField(40);
		resultTitles.setEditable(false);
		resultTitles.setVisible(false);
		sPane = new JScrollPane(resultArea);
		resultPane = new JPanel(new BorderLayout());
		resultPane.add(sPane, BorderLayout.CENTER);
		resultPane.add(resultTitles, BorderLayout.NORTH);
		rab = getResultAreaWorker(resultArea);
	}
}
