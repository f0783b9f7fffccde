/*
 * Closes every internal frame of the main window. Frames of type BaseInternalFrame are asked
 * through maybeClose, which decides for itself, and any other frame is disposed at once.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public class DisconnectAllAction extends GaganAction
{

	private MainFrame mainFrame;
	private BaseInternalFrame intFrame;
	private JOptionPane pane;
	public boolean bClosed;
	private Object objArray[];

	public void actionPerformed(ActionEvent e)
	{
		// The loop runs over this one array, so frames that close during the loop do not change
		// what gets visited.
		JInternalFrame right[] = MainFrame.getInstance().getAllFrames();
		int length = right.length;

		for(int i = 0; i < length; i++)
		{
			if(right[i] instanceof BaseInternalFrame)
			{
				((BaseInternalFrame)right[i]).maybeClose();
			}
			else
			{
				// Frames that are not BaseInternalFrame get no chance to ask about unsaved work.
				right[i].dispose();
			}
		}

	}

	public boolean getClosedState()
	{
		return bClosed;
	}

	private final void initialize()
	{
		pane = new JOptionPane();
		objArray = (new Object[] {
			"Yes", "No", "No to All", "Cancel"
		});
	}

	public DisconnectAllAction()
	{
		initialize();
	}
}
