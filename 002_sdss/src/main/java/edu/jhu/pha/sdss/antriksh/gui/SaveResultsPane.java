/*
 * A file chooser for saving results. It opens in the configured data directory, filters on the XML
 * and CSV extensions, and carries an accessory panel with three radio buttons for the output type.
 * The panel keeps the action command of the last button clicked, and getType returns it. The type
 * defaults to the CSV extension when no button is clicked.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class SaveResultsPane extends JFileChooser {
    private TypePane tp;

    public String getType() {return tp.outputType;}

    private static class TypePane extends JPanel implements ActionListener {
	public String outputType;
	final SaveResultsPane pane;

	public void actionPerformed(ActionEvent event) {
	    // Each action command equals the button's label, so outputType is CSV_EXT, XML_EXT or
	    // "VOTable".
	    outputType = event.getActionCommand();
	}

	public TypePane(SaveResultsPane pane) {
	    this.pane = pane;
	    setPreferredSize(new Dimension(100, 100));
	    setBorder(BorderFactory.createTitledBorder("Save as type"));
	    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

	    JRadioButton csv = new JRadioButton(Resources.CSV_EXT);
	    csv.setActionCommand(Resources.CSV_EXT);
	    JRadioButton xml = new JRadioButton(Resources.XML_EXT);
	    xml.setActionCommand(Resources.XML_EXT);
	    JRadioButton votable = new JRadioButton("VOTable");
	    votable.setActionCommand("VOTable");

	    // The ButtonGroup keeps at most one of the three buttons selected at a time.
	    ButtonGroup group = new ButtonGroup();
	    group.add(csv);
	    group.add(xml);
	    group.add(votable);

	    add(csv);
	    csv.setSelected(true);
	    csv.addActionListener(this);
	    // Set directly because setSelected fires no action event, so without this the type would
	    // stay null until a button is clicked.
	    outputType = Resources.CSV_EXT;

	    add(xml);
	    xml.setSelected(false);
	    xml.addActionListener(this);

	    add(votable);
	    votable.setSelected(false);
	    votable.addActionListener(this);
	}
    }

    public SaveResultsPane() {
	super();
	setDialogType(CUSTOM_DIALOG);

	// The dataDir property must be present, since a null path makes the File constructor throw.
	setCurrentDirectory(new File(Resources.getInstance().
	    getProperties().getProperty("dataDir")));
	setDialogTitle("Save Results");
	ExampleFileFilter filter = new ExampleFileFilter();
	filter.addExtension(Resources.XML_EXT);
	filter.addExtension(Resources.CSV_EXT);
	setFileFilter(filter);
	setAccessory(tp = new TypePane(this));
    }
}
