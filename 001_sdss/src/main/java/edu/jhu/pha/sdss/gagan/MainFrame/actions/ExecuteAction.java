/*
 * Runs the query of the active internal frame, turning on the shared MainFrame's wait cursor
 * before execQuery and turning it off after execQuery returns.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 *
 * <p>Title: ExecuteAction</p>
 *
 * This class deals with executing the query of the active frame.
 */
 
public class ExecuteAction extends GaganAction 
{
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
    private boolean bClosed;
  
    /**
     * Both fields are overwritten on each call, so they hold only the frame of the most recent
     * execution.
     */
    public void actionPerformed(ActionEvent e)
    {
        mainFrame    = MainFrame.getInstance();
        intFrame     = mainFrame.getActiveInternalFrame();
        mainFrame.showWaitCursor( true );
        intFrame.execQuery();
        mainFrame.showWaitCursor( false );
    }
    
    private final void init()
    {
        bClosed = true;
    }
    
    public ExecuteAction()
    {
        init();
    }
}
