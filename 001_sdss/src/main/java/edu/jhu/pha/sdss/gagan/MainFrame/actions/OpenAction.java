package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * OpenAction is the Action corresponding to OpenAction menu item
 */
public class OpenAction extends GaganAction {
	
	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {
		// Acts only on the active internal frame. Other open frames are not touched.
		MainFrame.getInstance().getActiveInternalFrame().openQuery();
	}
}
