package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * ObjBrowserAction is the Action corresponding to ObjBrowserAction menu item
 */
public class ObjBrowserAction extends GaganAction {
	
	private MainFrame mainFrame;

	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {
        mainFrame = MainFrame.getInstance();

        // The wait cursor is shown only while setRightComponent runs. It is reset only if that
        // call returns normally.
        mainFrame.showWaitCursor(true);
        mainFrame.setRightComponent();
        mainFrame.showWaitCursor(false);
    }

}
