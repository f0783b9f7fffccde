/*
 * Exits the application after saving properties, and asks for confirmation first if any child
 * frame reports unsaved edits.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ExitAction extends GaganAction
{

	private MainFrame mainFrame;
	private BaseInternalFrame intFrame;
	private Resources resources;

	public void actionPerformed(ActionEvent e)
	{
		Iterator iter;
		// With no child frames the loop never runs, so the application exits without asking.
		boolean edited = false;
		mainFrame = MainFrame.getInstance();
		// The search stops at the first edited frame, since one is enough to ask.
		for(iter = mainFrame.getAllChildren(); iter.hasNext();)
		{
			intFrame = MainFrame.getInstance().getChildFrame(
				iter.next());
			if(intFrame.isEdited())
			{
				edited = true;
				break;
			}
		}

		if(edited)
		{
			// Only a Yes exits; No or closing the dialog leaves the application running.
			int i = JOptionPane.showConfirmDialog(mainFrame, "All unsaved changes will be lost.  Do you wish to continue?", "SkyServerQA", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if(i == JOptionPane.YES_OPTION)
				gracefulExit();
		}
		else
		{
			gracefulExit();
		}
	}

	private final int gracefulExit()
	{
		// Properties are saved before System.exit, which ends the process.
		resources.saveProperties();
		int cc = mainFrame.getChildCount();
		for(; cc > 0; cc--)
		{
			Iterator iter = mainFrame.getAllChildren();
			intFrame = MainFrame.getInstance().getChildFrame(
				iter.next());
		}

		System.exit(0);
		return 1;
	}

	/**
	 * The constructor calls this, so resources is set before gracefulExit can use it.
	 */
	private final void initialize()
	{
		resources = Resources.getInstance();
	}

	public ExitAction()
	{
		initialize();
	}
}
