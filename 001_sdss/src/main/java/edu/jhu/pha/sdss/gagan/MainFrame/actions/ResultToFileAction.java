package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

/**
 * Action that saves the results to a file
 */
public class ResultToFileAction extends GaganAction {
	
    /**
     * Taken once at class load and shared by all instances.
     */
    private static Resources resources = Resources.getInstance();

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent ev) {

    }
}
