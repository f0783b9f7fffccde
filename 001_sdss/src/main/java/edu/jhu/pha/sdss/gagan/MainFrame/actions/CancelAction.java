/*
 * Cancels the work of the active internal frame of the shared MainFrame, with the wait cursor on
 * while cancel runs.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class CancelAction extends GaganAction 
{
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
  
    public void actionPerformed(ActionEvent e)
    {
        mainFrame = MainFrame.getInstance();
        // An active frame must exist when the action fires, or the cancel call below cannot be
        // made.
        intFrame = mainFrame.getActiveInternalFrame();
        mainFrame.showWaitCursor( true );
        intFrame.cancel();
        mainFrame.showWaitCursor( false );
    }
}
