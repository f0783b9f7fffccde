package edu.jhu.pha.sdss.gagan.util;

import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;
import edu.jhu.pha.sdss.gagan.Version;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;

public class ProgressMonitor extends JWindow {
    private JProgressBar progressBar_;

    private final void createUserInterface(int maxValue) {

        final JPanel mainPanel = new JPanel(new BorderLayout());
        progressBar_ = new JProgressBar(0, maxValue);
        progressBar_.setStringPainted(true);
        progressBar_.setFont(new Font("Monospaced", Font.BOLD, 10));
        // An empty string keeps the bar from showing a percentage before the first task starts.
        progressBar_.setString("");

        mainPanel.add(BorderLayout.NORTH, new JLabel(
                Resources.getInstance().getIcon(getClass(), "image")));

        mainPanel.add(BorderLayout.SOUTH, progressBar_);

        final JPanel textPanel = new JPanel(new BorderLayout());
        textPanel.add(BorderLayout.NORTH, new MyLabel(Version.getVersion()));
        textPanel.add(BorderLayout.CENTER, new MyLabel(Version.getCopyrightStatement()));

        mainPanel.add(BorderLayout.CENTER, textPanel);

        mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
        getContentPane().add(mainPanel);
        // Packing first gives the window its final size before it is positioned.
        pack();
        GUIUtils.centerWithinDesktop(this);
        GUIUtils.showWaitCursor(this, true);
    }

    public void beginTask(final String task) {
        progressBar_.setString(task);
        // The value starts at zero; JProgressBar keeps it within its range, so calls beyond
        // maxValue leave the bar full.
        progressBar_.setValue(progressBar_.getValue() + 1);
    }

    public ProgressMonitor(final int maxValue) {
        createUserInterface(maxValue);
    }

    private static class MyLabel extends JLabel {
        /**
         * One static font is shared by every label instance.
         */
        private static Font sfont_ = new Font("Serif", Font.PLAIN, 12);

        MyLabel(final String text) {
            super(text, JLabel.CENTER);
            setFont(sfont_);
        }
    }
}
