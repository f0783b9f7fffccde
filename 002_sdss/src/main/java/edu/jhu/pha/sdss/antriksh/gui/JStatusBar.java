/*
 * Lays status cells out left to right in a GridBagLayout, one column per addSpecialElement call,
 * in call order.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A horizontal bar of cells; each cell takes room by its weight.
 */
public class JStatusBar extends JPanel {
    private int cells;

    public JStatusBar() {
        super(new GridBagLayout());
    }

    public void addSpecialElement(JComponent c, boolean framed, float weight) {
        if (framed) c.setBorder(BorderFactory.createLoweredBevelBorder());
        GridBagConstraints g = new GridBagConstraints();
        // cells counts the columns used so far. With weights 1, 4, 0.5 and 0.5, any extra width is
        // shared 1 : 4 : 0.5 : 0.5.
        g.gridx = cells++;
        g.weightx = weight;
        g.fill = GridBagConstraints.HORIZONTAL;
        add(c, g);
    }
}
