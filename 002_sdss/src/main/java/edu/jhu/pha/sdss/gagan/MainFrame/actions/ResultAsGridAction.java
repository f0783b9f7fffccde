/*
 * Sets the result format to grid, code 1. It stores that code in Resources and applies the grid
 * suffix and cycle action 1 to every open BaseInternalFrame.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

public class ResultAsGridAction extends GaganAction
{

	public void actionPerformed(ActionEvent e)
	{
		Resources.getInstance().setResultChoice(1);
		JInternalFrame right[] = MainFrame.getInstance().getAllFrames();
		for(int i = 0; i < right.length; i++)
		{
			// A frame of another type fails at the first cast, before anything on it changes, so
			// it is skipped as it is.
			try
			{
				((BaseInternalFrame)right[i]).setSuffix(Resources.GRID_EXT);
				((BaseInternalFrame)right[i]).setResultCycleAction(1);
			}
			catch(ClassCastException cce) { }
		}
	}
}
