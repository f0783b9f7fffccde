/*
 * Shows a dialog of configuration tabs (Servers, Files, Output, Proxy) with Okay and Cancel
 * buttons along the bottom. The constructor creates the actions, fills the tab list and the tabbed
 * pane, sizes the dialog to 500 by 400, centers it and shows it. Okay asks every tab to save
 * itself in tab order and then disposes the dialog. Cancel disposes without saving, so edits made
 * in the tabs are dropped.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ConfigGui extends JDialog {
    private JTabbedPane tabPane;
    /**
     * Holds each ConfigPane in the order it was added; saveAll walks this list, so tab order is
     * also save order.
     */
    private LinkedList tabs;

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

    private final void buildTabs(final JTabbedPane p) {
        tabs.add(new ServerPane("Servers"));
        tabs.add(new FilePane("Files"));
        tabs.add(new OutputPane("Output"));
        tabs.add(new ProxyPane("Proxy"));

        for(int i=0; i < tabs.size(); i++) {
            ConfigPane cp = (ConfigPane)tabs.get(i);
            p.addTab(cp.title(), cp);
        }
    }

    /**
     * Each pane's save runs in turn, so a pane that returns early on bad input does not stop later
     * panes from saving.
     */
    final void saveAll() {
            for(int i=0; i < tabs.size(); i++) {
                ((ConfigPane)tabs.get(i)).save();
            }
    }

    private final void initActions() {
        okayAction = new AbstractAction() {
            public final void actionPerformed(final ActionEvent e) {
                saveAll();
                dispose();
            }
        };
        cancelAction = new AbstractAction() {
            public final void actionPerformed(final ActionEvent e) {
                dispose();
            }
        };
    }

    public ConfigGui() {
        // Actions come first because buildBottom attaches them to the buttons, and tabs must exist
        // before buildTabs adds to it.
        initActions();
        setTitle("QA Configuration");
        tabPane = new JTabbedPane();
        JPanel bot = new JPanel();
        tabs = new LinkedList();
        buildTabs(tabPane); 
        buildBottom(bot);
        this.getContentPane().add(tabPane, BorderLayout.CENTER);
        this.getContentPane().add(bot, BorderLayout.SOUTH);
        setSize(500,400); 
        GUIUtils.centerWithinParent(this);
        setVisible(true);
    }

    Action okayAction;
    Action cancelAction;

}
