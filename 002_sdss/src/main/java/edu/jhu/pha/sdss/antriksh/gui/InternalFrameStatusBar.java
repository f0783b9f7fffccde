package edu.jhu.pha.sdss.antriksh.gui;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Status line of a query window: status, output file box (widest), row count and timer.
 */
public class InternalFrameStatusBar extends JStatusBar {

    public InternalFrameStatusBar(JLabel status, JPanel outputBox, JLabel rowCount, JLabel timer) {
        addSpecialElement(status, true, 1.0f);
        addSpecialElement(outputBox, false, 4.0f);
        addSpecialElement(rowCount, true, 0.5f);
        addSpecialElement(timer, true, 0.5f);
    }
}
