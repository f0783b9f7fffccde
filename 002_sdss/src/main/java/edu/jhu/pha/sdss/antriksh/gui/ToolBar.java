/*
 * A JToolBar whose setUseRolloverButtons switches rollover buttons on or off.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import javax.swing.JToolBar;

public class ToolBar extends JToolBar {

    public void setUseRolloverButtons(boolean b) {
        setRollover(b);
    }
}
