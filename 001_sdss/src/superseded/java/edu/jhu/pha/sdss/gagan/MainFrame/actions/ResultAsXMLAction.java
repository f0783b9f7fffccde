package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

/**
 * A class representing the action of viewing Query results as XML!
 */
public class ResultAsXMLAction extends GaganAction {
	
    /**
     * Taken once at class load and shared by all instances.
     */
    private static Resources resources = Resources.getInstance();

    /**
     * Invoked when an action occurs. 
     */
    public void actionPerformed(ActionEvent ev) {
        // Choice 3 is XML. It must match the value passed to setResultCycleAction below.
        resources.setResultChoice(3);

        // for every active frame set the suffix
        JInternalFrame[] activeFrames = MainFrame.getInstance().getAllFrames();

        for (int i=0; i<activeFrames.length; i++) {
            // Every desktop frame must be a BaseInternalFrame. Any other kind throws
            // ClassCastException and stops the loop.
            BaseInternalFrame intFrame = (BaseInternalFrame) activeFrames[i];
            intFrame.setSuffix(Resources.XML_EXT);
            intFrame.setResultCycleAction (3);
        }
    }
}
