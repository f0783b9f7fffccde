package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

/**
 * A class representing the action of viewing Query results as a grid!
 */
public class ResultAsGridAction extends GaganAction {
	
	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {
        // Choice 1 is grid. ResultCycleAction.setAction maps 1, 2 and 3 to grid, text and XML.
        Resources.getInstance().setResultChoice(1);

        // for every active frame set the suffix
        JInternalFrame[] activeFrames = MainFrame.getInstance().getAllFrames();

        for (int i=0; i<activeFrames.length; i++) {
            // Every desktop frame must be a BaseInternalFrame. Any other kind throws
            // ClassCastException and stops the loop.
            BaseInternalFrame intFrame = (BaseInternalFrame) activeFrames[i];
            intFrame.setSuffix(Resources.GRID_EXT);
            // Must match the value passed to setResultChoice above.
            intFrame.setResultCycleAction (1);
        }
    }
}
