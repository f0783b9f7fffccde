/*
 * Hands the event to the main frame's object-browser refresh.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class RefreshOBAction extends GaganAction
{

	public void actionPerformed(ActionEvent e)
	{
		MainFrame.getInstance().refreshOB();
	}
}
