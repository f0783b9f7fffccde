/*
 * Shows a modal login dialog with a user text field and a password field above right-aligned Okay
 * and Cancel buttons. The constructor builds the components, lays them out, centers the dialog on
 * its parent and shows it. Because the dialog is modal, the constructor returns only after the
 * dialog is closed. Both buttons only dispose the dialog.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class AuthenticateGui extends JDialog {
    private JTextField user;
    private JPasswordField pw;

    private final void buildBottom(final JPanel p) {
        p.setLayout(new FlowLayout(FlowLayout.RIGHT));
        JButton b = new JButton("Okay");
        b.addActionListener(okayAction);
        JButton b2 = new JButton("Cancel");
        b2.addActionListener(cancelAction);
        p.add(b);
        p.add(b2);
        p.setBorder(BorderFactory.createLoweredBevelBorder());
    }

    private final void buildTop(final JPanel p) {
        // Two rows and any number of columns, so the user field sits directly above the password
        // field.
        p.setLayout(new GridLayout(2,0));
        user.setBorder(BorderFactory.createTitledBorder("User"));
        pw.setBorder(BorderFactory.createTitledBorder("Password"));
        p.add(user);
        p.add(pw);
    }

    /**
     * Must run before buildTop and buildBottom, which read the fields and actions created here.
     */
    private final void initComponents() {
        user = new JTextField(10);
        pw = new JPasswordField(10);
        okayAction = new AbstractAction() {
            public final void actionPerformed(final ActionEvent e) {
                dispose();
            }
        };
        cancelAction = new AbstractAction() {
            public final void actionPerformed(final ActionEvent e) {
                dispose();
            }
        };
    }

    public AuthenticateGui(final Frame parent) {
        // Modal with respect to parent, so the setVisible call at the end of this constructor
        // blocks until dispose runs.
        super(parent, true);
        initComponents();
        setTitle("Login Required");
        JPanel top = new JPanel();
        JPanel bot = new JPanel();
        buildTop(top); 
        buildBottom(bot);
        this.getContentPane().add(top, BorderLayout.CENTER);
        this.getContentPane().add(bot, BorderLayout.SOUTH);
        pack();
        GUIUtils.centerWithinParent(this);
        setVisible(true);
    }


    Action okayAction;
    Action cancelAction;

}
