/*
 * Lets the user pick another database for the active query window from a modal list. The list
 * holds the cached database names of that window's server, and the window's current database is
 * preselected. Okay passes the chosen name to frame.setDBase, and both buttons dispose the dialog.
 * Because the dialog is modal and is shown at the end of the constructor, the constructor returns
 * only after the dialog has closed.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Modal dialog listing the databases of the active query window's server; Okay rebinds the
 * window to the chosen one.
 */
public class ChangeDBDialog extends JDialog {

    public ChangeDBDialog(final MainFrame frame) {
        super(frame, "Change Database", true);
        String server = frame.getActiveInternalFrame().server();
        final JList list = new JList(ServerOps.getInstance().dbsCache(server));
        // Passing true also scrolls the list to the current database; a name that is not in the
        // list leaves nothing selected.
        list.setSelectedValue(frame.getActiveInternalFrame().dbase(), true);
        JButton ok = new JButton("Okay");
        JButton cancel = new JButton("Cancel");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // With nothing selected, Okay only closes the dialog and the database stays as it
                // was.
                if (list.getSelectedValue() != null) frame.setDBase(list.getSelectedValue().toString());
                dispose();
            }
        });
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        GUIUtils.centerWithinParent(this);
        setVisible(true);
    }
}
