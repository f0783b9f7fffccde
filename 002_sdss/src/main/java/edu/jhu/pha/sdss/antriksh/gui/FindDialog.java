/*
 * Searches a tree on a background daemon thread and lets the user step through the hits. The first
 * Find press, or Enter in the text field, starts browser.find from the selected path or from the
 * root, passing it the lock and the Find button. A press while the search is running only clears
 * waitForClick and notifies lock. Cancel and closing the window set cancel and notify lock. The
 * public fields are shared with the search thread, and completeFind or a cancelled return resets
 * the dialog through finished.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

/**
 * Non-modal search of the object browser tree. Find starts Obrowser.find off the event thread;
 * it stops on each hit until Next is pressed, and Cancel ends it.
 */
public class FindDialog extends JDialog {
    /** nesting depth of the running search */
    public int open;
    /**
     * Set by stop and read by the search thread after find returns; each new search clears it.
     */
    public boolean cancel;
    /**
     * Each press made while the search is running clears this flag inside the lock, just before
     * notifyAll.
     */
    public boolean waitForClick;

    /**
     * Monitor shared with browser.find; notifyAll on it is the only way the dialog wakes the
     * search thread.
     */
    private final Object lock = new Object();
    private final Vector hist = new Vector();
    private final JTree tree;
    private final Obrowser browser;
    private final JTextField status;
    private final JTextField text = new JTextField(20);
    private final JButton findButton = new JButton("Find");
    private final JLabel result = new JLabel(" ");
    /**
     * Touched only on the event thread: set in findOrNext and cleared inside the Runnable that
     * finished posts with invokeLater.
     */
    private boolean running;

    public FindDialog(JTree tree, Obrowser browser, JTextField status) {
        // The owner is the window that holds the tree, which centerWithinParent then centres over.
        // No modality is given, so the dialog is modeless.
        super(SwingUtilities.getWindowAncestor(tree), "Find");
        this.tree = tree;
        this.browser = browser;
        this.status = status;
        JButton cancelButton = new JButton("Cancel");
        ActionListener find = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                findOrNext();
            }
        };
        findButton.addActionListener(find);
        text.addActionListener(find);
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stop();
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                stop();
            }
        });
        JPanel top = new JPanel(new FlowLayout());
        top.add(new JLabel("Find:"));
        top.add(text);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(findButton);
        buttons.add(cancelButton);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(result, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        GUIUtils.centerWithinParent(this);
        setVisible(true);
    }

    private void findOrNext() {
        // While a search runs, a press wakes any thread waiting on lock and starts nothing new.
        if (running) {
            synchronized (lock) {
                waitForClick = false;
                lock.notifyAll();
            }
            return;
        }
        final String s = text.getText();
        // An empty search text starts nothing.
        if (s.length() == 0) return;
        running = true;
        cancel = false;
        waitForClick = false;
        open = 0;
        findButton.setEnabled(false);
        result.setText("Searching...");
        TreePath start = tree.getSelectionPath();
        // With no selection, the search starts from the tree model's root.
        if (start == null) start = new TreePath(tree.getModel().getRoot());
        final TreePath from = start;
        Thread t = new Thread() {
            public void run() {
                browser.find(from, s, lock, findButton);
                // Only a cancelled search reports from here; otherwise the dialog is reset through
                // completeFind.
                if (cancel) finished("cancelled");
            }
        };
        // As a daemon, the search thread does not keep the JVM running once everything else has
        // ended.
        t.setDaemon(true);
        t.start();
    }

    private void stop() {
        // cancel is set inside the lock before notifyAll, so a thread woken from lock.wait sees it
        // as true.
        synchronized (lock) {
            cancel = true;
            lock.notifyAll();
        }
    }

    public void addToHist(TreePath path) {
        hist.add(path);
    }

    /** the last hit is already the tree's selection; nothing more to keep */
    public void setHistToLast() {
    }

    public void completeFind() {
        finished("done");
    }

    private void finished(final String msg) {
        // finished is called from the search thread at the cancelled return, so the Swing updates
        // are queued to the event thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                running = false;
                open = 0;
                waitForClick = false;
                findButton.setText("Find");
                findButton.setEnabled(true);
                result.setText(msg);
                status.setText(msg);
            }
        });
    }
}
