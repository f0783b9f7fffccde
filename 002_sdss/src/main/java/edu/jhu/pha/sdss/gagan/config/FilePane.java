/*
 * Provides the Files configuration tab with two directory settings, data and query, each shown as
 * a text field with a Browse button. The fields start from the dataDir and queryDir entries of the
 * shared Resources properties. Browse opens a directory chooser at the field's current path and
 * writes the choice back into the field. save copies both fields into those properties and then
 * runs the superclass save.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FilePane extends ConfigPane {

    /**
     * One titled row: a 30-column path field above a right-aligned Browse button that runs the
     * given action.
     */
    static class FPane extends JPanel {
        public void setText(String s) { rst.setText(s); }
        public String getText() { return rst.getText(); }
        public FPane(FilePane owner, String str, Action a) {
            this.owner = owner;
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            rst = new JTextField(30);
            JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            JButton b = new JButton("Browse");
            b.addActionListener(a);
            p.add(b);
            this.setBorder(BorderFactory.createTitledBorder(str));
            this.add(rst);
            this.add(p);
        }
        private JTextField rst;
        final FilePane owner;
    }

    public void save() {
        Resources.getInstance().getProperties().put("dataDir", dPane.getText());
        Resources.getInstance().getProperties().put("queryDir", qPane.getText());
        super.save();
    }

    /**
     * Returns the chosen directory's path, or cwd's path unchanged when the chooser is cancelled
     * or closed, so the caller can write the result back either way.
     */
    final String newDirectory(final JFrame owner, final File cwd, final String str) {
        JFileChooser chooser = new JFileChooser(cwd);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setSelectedFile(cwd);
        chooser.setApproveButtonText("Ok");
        chooser.setDialogTitle("Highlight the new " + str + " directory"); 
        int returnVal = chooser.showOpenDialog(owner);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            return (chooser.getSelectedFile()).toString();
        }
        else {
            return cwd.toString();
        }
    }

    /**
     * Must run before the FPanes are built, because each one receives its action; the actions read
     * dPane and qPane only when clicked.
     */
    private final void initActions() {
       dataAction = new AbstractAction() {
           public void actionPerformed(final ActionEvent e) {
               dPane.setText(newDirectory(null, new File(dPane.getText()), "data"));
           }
       };
       queryAction = new AbstractAction() {
           public void actionPerformed(final ActionEvent e) {
               qPane.setText(newDirectory(null, new File(qPane.getText()), "query"));
           }
       };
    }

    public FilePane(final String title) {
        super(title);
        initActions();
        dPane = new FPane(this, "Data Directory", dataAction);
        qPane = new FPane(this, "Query Directory", queryAction);
        dPane.setText(Resources.getInstance().getProperties().getProperty("dataDir"));
        qPane.setText(Resources.getInstance().getProperties().getProperty("queryDir"));
        // Three rows for two panes, so each pane takes a third of the height and the last third is
        // blank.
        setLayout(new GridLayout(3,0));
        add(dPane);
        add(qPane);
    }

    Action dataAction;
    Action queryAction;

    FPane dPane;
    FPane qPane;
}
