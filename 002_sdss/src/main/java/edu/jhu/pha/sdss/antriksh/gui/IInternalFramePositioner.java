package edu.jhu.pha.sdss.antriksh.gui;

import javax.swing.JInternalFrame;

/**
 * Places an internal frame that has just been added to the desktop.
 */
public interface IInternalFramePositioner {
    void positionInternalFrame(JInternalFrame ifrm);
}
