/*
 * Asks the main frame to switch to another internal frame, passing false; the next-frame action
 * passes true.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class LastFrameAction extends GaganAction
{

	public void actionPerformed(ActionEvent e)
	{
		MainFrame.getInstance().switchFrame(false);
	}
}
