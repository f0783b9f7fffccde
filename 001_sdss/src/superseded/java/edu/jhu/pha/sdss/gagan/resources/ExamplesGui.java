/*
 * Lists every file in the directory named by the sampleDir property as an example query, each
 * shown without its .sql part, and shows the chosen file's leading comment lines in a read-only
 * pane beside the list. A double click or the Okay button opens the selected file in the main
 * frame's active internal frame and then closes the dialog. The constructor must call initialize
 * before building the panels, because the list and the buttons read EXAMPLES and the two actions
 * that initialize sets.
 */
package edu.jhu.pha.sdss.gagan.resources;

import edu.jhu.pha.sdss.antriksh.gui.FileOps;
import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
  * This will lists examples , and gives a little description on controls in right panel.
  * By double click an example will be opened
  */
public class ExamplesGui extends JDialog implements ListSelectionListener {
    public File EXAMPLES;
    /**
     * Holds the files in the same order as the list model, so a list index picks the same file
     * here.
     */
    private File[] examples;
    private JList exampleList;
    private JTextArea description;
    Action okayAction;
    Action cancelAction;

    public void valueChanged(ListSelectionEvent e) {
	//noinspection EmptyCatchBlock
        try {
      	    // Acts only once the selection has settled; an index of -1 means the selection was
      	    // cleared, so no file is read then.
      	    if (!e.getValueIsAdjusting()) {
	        if (exampleList.getSelectedIndex() != -1)
	            setDescription(exampleList.getSelectedIndex());
	    }
        }catch (ArrayIndexOutOfBoundsException _ae) {}
    }

    final void ok() {
        // With nothing selected, no query opens, but the dialog still closes.
        if(exampleList.getSelectedIndex() != -1)
            MainFrame.getInstance().getActiveInternalFrame().openQuery(examples[exampleList.getSelectedIndex()]);
	dispose();
    }

    private static class OkListener extends MouseAdapter {
        final ExamplesGui gui;

        public void mouseClicked(MouseEvent me) {
	    // Only double clicks open a query; single clicks just change the selection and its
	    // description.
	    if (me.getClickCount() == 2)
	        gui.ok();
        }

       	private OkListener(final ExamplesGui gui) {
            this.gui = gui;
        }
    }

    public JPanel createTop(JPanel panel) {
        panel.setBorder(BorderFactory.createTitledBorder("Choose an example..."));
        panel.setLayout(new BorderLayout());
        panel.add(createSplitPane(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT)), BorderLayout.CENTER);
        panel.add(buildBottom(new JPanel()), BorderLayout.SOUTH);
        return panel;
    }

    private final JPanel buildBottom(JPanel panel) {
        panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	final JButton okay = new JButton("Okay");
        okay.addActionListener(okayAction);
	final JButton cancel = new JButton("Cancel");
        cancel.addActionListener(cancelAction);
        panel.add(okay);
        panel.add(cancel);
        panel.setBorder(BorderFactory.createLoweredBevelBorder());
        return panel;
    }

    public JSplitPane createSplitPane(JSplitPane split) {
	examples = EXAMPLES.listFiles();
	DefaultListModel model = new DefaultListModel();
	for(int i = 0; i < examples.length; i++) model.addElement(getShortName(examples[i].getName()));
	exampleList = new JList(model);
	exampleList.addListSelectionListener(this);
	exampleList.addMouseListener(new OkListener(this));
	description = new JTextArea();
	description.setEditable(false);
	description.setSize(400, 400);
	description.setColumns(400);
        split.setLeftComponent(new JScrollPane(exampleList));
        split.setRightComponent(new JScrollPane(description));
	// Gives the list the left 300 pixels of the 800-pixel-wide dialog.
	split.setDividerLocation(300);
        return split;
    }

    public String getShortName(String name) {
	// Removes each .sql anywhere in the name, so "stars.sql" shows as "stars".
	return name.replace(".sql", "");
    }

    public void setDescription(int index) {
	description.setText(simpleText(FileOps.readFile(examples[index], this)));
    }

    // Keeps the leading comment lines of a query, without their dashes
    private final String simpleText(String old) {
        StringBuffer buffer = new StringBuffer(old);
	StringBuffer simple = new StringBuffer();
	int i = 49;
	// Drops every dash and stops after the first newline that is not followed by a dash. For
	// example, "-- Find stars\n-- by colour\nSELECT" gives " Find stars\n by colour\n". The first
	// line is kept even if it has no dashes.
	for (int number = 0; number < buffer.length(); number++) {
	    char c = buffer.charAt(number);
	    if (c != '-') simple.append(c);
	    if (c == '\n') if (number + 1 == buffer.length() || buffer.charAt(number + 1) != '-') break;
	}
	return simple.toString();
    }

    private final void initialize() {
	Resources res = Resources.getInstance();
	// Resources sets sampleDir to queryDir plus samples when it creates a fresh config file.
	EXAMPLES = new File(res.getProperties().getProperty("sampleDir"));
        okayAction = new AbstractAction() {
	    public final void actionPerformed(ActionEvent ae) {
	        ok();
	    }
	};

        cancelAction = new AbstractAction() {
	    public final void actionPerformed(ActionEvent ae) {
	        dispose();
	    }
	};
    }

    public ExamplesGui() {
        super();
	initialize();
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(createTop(new JPanel()), BorderLayout.CENTER);
        setSize(800, 300);
        // Sets the size before centering and showing, so the dialog appears from inside the
        // constructor at 800 by 300.
        GUIUtils.centerWithinParent(this);
        setVisible(true);
    }
}
