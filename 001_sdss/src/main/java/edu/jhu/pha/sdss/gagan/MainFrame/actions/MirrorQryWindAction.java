package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

/**
 * MirrorQryWindAction is the Action corresponding to MirrorQryWindAction menu item 
 */
public class MirrorQryWindAction extends GaganAction {
	
	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {

        // get the main frame and delegate to that the call
        MainFrame.getInstance().newQueryFrame(true);
	}
}
