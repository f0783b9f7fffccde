/*
 * Abstract base for saving query results to a file while showing progress. The constructor opens a
 * buffered writer on the target file, takes the active internal frame's line count as the total,
 * and shows a progress dialog sized to that total. Subclasses supply writeLine for each line.
 * complete must be called at the end to flush and close the writer and to dispose of the dialog.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.resources.GuiText;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Writes results out to a file line by line while showing a progress dialog.
 */
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public abstract class ResultWriter {
    protected PrintWriter out;
    protected int currentLine;
    protected int totLines;
    protected Bar bar;

    public abstract void writeLine(final String line);

    public void complete() {
	out.flush();
	out.close();
	// The dialog is only disposed here, so it stays on screen until complete is called.
	bar.dispose();
    }

    public ResultWriter(final File f) {
	try {
	    out = new PrintWriter(new BufferedWriter(new FileWriter(f)));
	} catch (Exception e) {
	    // The user is told, and the lines go nowhere, so the save still ends and closes its dialog.
	    JOptionPane.showMessageDialog(MainFrame.getInstance(), GuiText.getText(GuiText.SAVE_ERROR, f.getPath()),
		    GuiText.FILE_DIALOG_TITLE, JOptionPane.ERROR_MESSAGE);
	    out = new PrintWriter(Writer.nullWriter());
	}

	// Must be read before the Bar is built, because the Bar uses totLines as its maximum.
	totLines = MainFrame.getInstance().getActiveInternalFrame().lines;
	bar = new Bar(this);
	bar.setVisible(true);
    }

    public static class Bar extends JDialog {
	private JProgressBar progBar;
	final ResultWriter writer;

	public void set(final int i) {
	    progBar.setValue(i);
	}

	public Bar(ResultWriter writer) {
	    this.writer = writer;

	    getContentPane().setLayout(new BorderLayout());
	    // The bar runs from 0 to the writer's total, so set(i) after i lines shows the fraction
	    // done.
	    progBar = new JProgressBar(0, writer.totLines);
	    getContentPane().add(progBar, BorderLayout.CENTER);
	    JPanel south = new JPanel(new FlowLayout(FlowLayout.CENTER));
	    south.add(new JLabel("Saving Results"));
	    getContentPane().add(south, BorderLayout.SOUTH);
	    pack();

	    GUIUtils.centerWithinParent(this);
	}
    }
}
