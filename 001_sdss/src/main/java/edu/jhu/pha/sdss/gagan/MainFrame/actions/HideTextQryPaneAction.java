package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * This action will hide or show the query editor pane for the active Frame.
 */
public class HideTextQryPaneAction extends GaganAction {
    
    /**
     * Toggling is left to the frame. Requires an active internal frame, since the result is not
     * null-checked.
     */
    public void actionPerformed(ActionEvent e) {
        MainFrame mainFrame = MainFrame.getInstance();
        BaseInternalFrame intFrame = mainFrame.getActiveInternalFrame();
        intFrame.toggleEditorVisible();
    }
    
}
