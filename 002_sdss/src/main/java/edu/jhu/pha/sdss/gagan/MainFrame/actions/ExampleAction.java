/*
 * Shows the examples window, creating it on first use and reusing the same window after that.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.ExamplesGui;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class ExampleAction extends GaganAction
{
	public void actionPerformed(ActionEvent event)
	{
		ExamplesGui gui = MainFrame.getInstance().getExampleFrame();
		if(gui == null)
		{
			gui = new ExamplesGui();
			MainFrame.getInstance().addInternalFrame(gui);
			MainFrame.getInstance().setSelectedFrame(gui);

			Dimension dim = gui.getSize();
			// The y value is the desktop height minus the frame height, so the bottom edges line
			// up; a 600-pixel desktop and a 200-pixel frame give y = 400 at x = 0.
			gui.setLocation(0, MainFrame.getInstance().getDesktopPane().getSize().height - dim.height);
		}
		else
		{
			// An existing window is brought to the front and selected, and its position is left as
			// it was.
			gui.moveToFront();
			MainFrame.getInstance().setSelectedFrame(gui);
		}
	}
}
