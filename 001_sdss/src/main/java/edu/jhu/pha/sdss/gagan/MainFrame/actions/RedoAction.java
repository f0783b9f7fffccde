package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * RedoAction is the Action corresponding to RedoAction menu item
 */
public class RedoAction extends GaganAction {
	
	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {
		// Acts only on the active internal frame. Other open frames are not touched.
		MainFrame.getInstance().getActiveInternalFrame().redo();
	}
}
