/*
 * Saves the query results of whichever internal frame is active, by handing the whole save to that
 * frame. The constructor runs initialize to prepare a file chooser, a file filter and a
 * main-window reference.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.antriksh.gui.ExampleFileFilter;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;

/**
 * Action that saves the results to a file
 */
public class SaveResultAction extends GaganAction {

	/**
	 * Static, so one Resources instance is fetched when the class loads and shared by all
	 * instances.
	 */
	private static Resources resources = Resources.getInstance();

    private File file;
    private FileWriter writer;
    private JFileChooser savefilechooser;
    private ExampleFileFilter filter;
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
    private String filename;
    private boolean cancelChosen;

    /**
     * Invoked when an action occurs. Saves the query results of the active frame
     */
    public void actionPerformed(ActionEvent ev) {
        // Both the main window and its active frame are looked up at the moment of the event, so
        // the save targets whichever frame has focus then.
        MainFrame.getInstance().getActiveInternalFrame().saveQueryResults();
    }
	private final void initialize() {
		writer = null;
		savefilechooser = new JFileChooser();
		filter = new ExampleFileFilter();
		// This runs during construction, so the main-window singleton must already be obtainable
		// when this action is built.
		mainFrame = MainFrame.getInstance();
	}

	public SaveResultAction() {
		super();
		
		initialize();
	}
}
