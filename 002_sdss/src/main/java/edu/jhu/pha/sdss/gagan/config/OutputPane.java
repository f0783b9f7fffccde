/*
 * Provides the Output configuration tab: a row limit, a sampling switch with the first-results
 * count and sampling rate, and a save-to-file flag kept in a field. Its fields start from
 * ServerOps and from the resultRowCount Resources property. The checkbox listeners update the
 * boolean fields and show or hide the sampling rows. save checks the three numbers and, only if
 * all parse, pushes every setting back to ServerOps and Resources and asks ServerOps to save.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class OutputPane extends ConfigPane {

    /**
     * Uses the values set by the field initializers below, which run before the constructor calls
     * this method.
     */
    public void make() {
        save2FileBox = new JCheckBox("Always save output to a file?");
        save2FileBox.setSelected(save2File);
        save2FileBox.addItemListener(new save2FileListener());

        JPanel rowPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        rowPanel.add(new JLabel("Don't show more than "));
        rowPanel.add(rowLimitField = new JTextField(5));
        rowPanel.add(new JLabel(" rows at any time."));
        rowLimitField.setText(rowLimit);

        sampleBox = new JCheckBox("Enable sampling?");
        sampleBox.setSelected(sample);
        sampleBox.addItemListener(new sampleListener());

        // the save-to-file box is placed in a panel that is never added to this pane
        new JPanel(new FlowLayout(FlowLayout.CENTER)).add(save2FileBox);
        JPanel samplePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        samplePanel.add(sampleBox);

        p1 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        firstXField = new JTextField(6);
        firstXField.setText(Integer.toString(firstX));
        p1.add(new JLabel("Display the first "));
        p1.add(firstXField);
        p1.add(new JLabel(" results."));
        // The two sampling rows are shown only while sampling is on; sampleListener toggles them
        // afterwards.
        p1.setVisible(sample);

        p2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
        sampleRateField = new JTextField(8);
        sampleRateField.setText(Integer.toString(sampleRate));
        p2.add(new JLabel("Then display one result for every "));
        p2.add(sampleRateField);
        p2.add(new JLabel(" results after."));
        p2.setVisible(sample);

        add(rowPanel);
        add(samplePanel);
        add(p1);
        add(p2);
    }

    protected void save() {
        // The numbers are read first, so a non-numeric one leaves every setting of this tab as it
        // was.
        int first, rate;
        try {
            // The row limit is parsed only to check it, and its text is what gets stored, so 050
            // is saved as 050.
            Integer.parseInt(rowLimitField.getText());
            first = Integer.parseInt(firstXField.getText());
            rate = Integer.parseInt(sampleRateField.getText());
        } catch(NumberFormatException nfe) {
            JOptionPane.showMessageDialog(this, "Rows and results must be whole numbers.",
                    "Output not changed!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Compared before save2File is pushed, so the notice appears only when the flag actually
        // changes.
        if(ServerOps.getInstance().save2File() != save2File) {
            JOptionPane.showMessageDialog(this, "Change will take effect with next new query window.",
                    "Config changed!", JOptionPane.INFORMATION_MESSAGE);
        }
        ServerOps.getInstance().sample(sample);
        Resources.getInstance().getProperties().put("resultRowCount", rowLimitField.getText());
        ServerOps.getInstance().firstX = first;
        ServerOps.getInstance().sampleRate = rate;
        ServerOps.getInstance().save2File(save2File);
        ServerOps.getInstance().save();
    }

    public OutputPane(final String title) {
        super(title);
        // Eight rows for the four components that make adds, so each takes an eighth of the height
        // and the lower half stays empty.
        setLayout(new GridLayout(8, 0));
        make();
    }

    private class save2FileListener implements ItemListener {
        
        public void itemStateChanged(final ItemEvent e) {
            if(e.getStateChange() == ItemEvent.DESELECTED) {
                save2File = false;
            } else {
                save2File = true;
            }
        }
    }

    private class sampleListener implements ItemListener {
        
        /**
         * Any state other than DESELECTED counts as selected.
         */
        public void itemStateChanged(final ItemEvent e) {
            if(e.getStateChange() == ItemEvent.DESELECTED) {
                sample = false;
            } else {
                sample = true;
            }
            // The rows appear or disappear at once in the pane, before any save.
            p1.setVisible(sample);
            p2.setVisible(sample);
        }
    }

    private JCheckBox save2FileBox;
    private JCheckBox sampleBox;

    /**
     * Snapshots of the current settings. Edits change only these fields and the text boxes until
     * save runs.
     */
    private boolean save2File = ServerOps.getInstance().save2File();
    private boolean sample = ServerOps.getInstance().sample();
    private int firstX = ServerOps.getInstance().firstX;
    private int sampleRate = ServerOps.getInstance().sampleRate;
    private String rowLimit = Resources.getInstance().getProperties().getProperty("resultRowCount");

    private JTextField firstXField;
    private JTextField sampleRateField;
    private JTextField rowLimitField;

    private JPanel p1;
    private JPanel p2;
}
