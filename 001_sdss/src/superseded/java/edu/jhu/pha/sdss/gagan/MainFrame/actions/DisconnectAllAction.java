/*
 * Asks every internal frame of the shared MainFrame to close by calling maybeClose on each in
 * array order. Each frame is cast to BaseInternalFrame, so all of them must be of that type.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 *
 * <p>Title: DisconnectAllAction</p>
 *
 * This class deals with closing all the child windows.
 */
public class DisconnectAllAction extends GaganAction 
{
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
    private JOptionPane pane;
    /**
     * Starts false, and getClosedState returns it as it stands.
     */
    public boolean bClosed;
    private Object[] options;
         
    public void actionPerformed(ActionEvent e)
    {
        // The array is taken once before the loop, so each frame is visited by its place in this
        // snapshot even if others close meanwhile.
        JInternalFrame[] frame = MainFrame.getInstance().getAllFrames();
        for( int i = 0; i < frame.length; i++ )
            ((BaseInternalFrame)frame[i]).maybeClose();
    }
    
    public boolean getClosedState()
    {
        return bClosed;
    }
    
    private final void init()
    {
        pane = new JOptionPane();
        options = new Object[] { "Yes", "No", "No to All", "Cancel" };
    }
    
    public DisconnectAllAction()
    {
        init();
    }
}
