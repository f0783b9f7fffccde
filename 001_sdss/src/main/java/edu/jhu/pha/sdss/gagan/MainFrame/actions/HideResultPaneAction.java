/*
 * Fetches the active frame from the shared MainFrame each time the action fires and flips that
 * frame's result-pane visibility.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * This action will hide or show the result pane for the active Frame.
 */
public class HideResultPaneAction extends GaganAction 
{
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
    
    public void actionPerformed(ActionEvent e) 
    {
        mainFrame = MainFrame.getInstance();
        intFrame = mainFrame.getActiveInternalFrame();
        // Reads the current visibility and sets the opposite, so two firings in a row return the
        // pane to where it started.
        if( intFrame.resultPaneVisible() )
            intFrame.resultPaneVisible( false );
        else
            intFrame.resultPaneVisible( true );
    }
}
