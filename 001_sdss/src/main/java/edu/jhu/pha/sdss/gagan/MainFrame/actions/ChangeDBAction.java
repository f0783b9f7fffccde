/*
 * Opens the change-database dialog by creating a new ChangeDBDialog owned by the shared MainFrame
 * each time the action fires.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.ChangeDBDialog;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * This action will bring the change Database dialog.
 */
 
public class ChangeDBAction extends GaganAction 
{
    public ChangeDBAction() { }
    
    /**
     * Fetched again from MainFrame.getInstance on every call, so it holds only the latest value.
     */
    private MainFrame mainFrame; 
    
    public void actionPerformed(ActionEvent e) 
    {
        mainFrame = MainFrame.getInstance();
        new ChangeDBDialog( mainFrame );
    }
}
