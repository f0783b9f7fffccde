package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * <p>Title: Closing a Child Window </p>
 *
 * This class deals with closing the child windows, and only this particular child window.
 * 
 */
public class DisconnectAction extends GaganAction 
{
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
    private boolean bClosed;
  
    /**
     * Does nothing when no internal frame is active.
     */
    public void actionPerformed(ActionEvent e)
    {
        intFrame = null;
        mainFrame = MainFrame.getInstance();
        intFrame = mainFrame.getActiveInternalFrame();
        if( intFrame != null )
            intFrame.maybeClose();
    }
    
    /**
     * Always true, because it is set in the constructor and never changed in this class.
     */
    public boolean getClosedState()
    {
        return bClosed;
    }
    
    private final void init()
    {
        bClosed = true;
    }
    
    public DisconnectAction()
    {
        init();
    }
}
