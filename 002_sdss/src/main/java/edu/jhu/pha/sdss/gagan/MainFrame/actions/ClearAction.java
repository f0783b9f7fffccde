/*
 * Empties the text of the text component targeted by the event, by handing the event to a nested
 * TextAction.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class ClearAction extends GaganAction
{

	/**
	 * A new unnamed TextAction is made on each call and used once.
	 */
	public void actionPerformed(ActionEvent e)
	{
		(new RealClearAction(this, null)).actionPerformed(e);
	}

	private static class RealClearAction extends TextAction
	{

		final ClearAction clearAction;

		public void actionPerformed(ActionEvent actionevent)
		{
			try
			{
				// getTextComponent uses the event source if it is a text component and otherwise
				// falls back to the focused one; a null result throws and is caught below.
				JTextComponent jtextcomponent = getTextComponent(actionevent);
				jtextcomponent.setText("");
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}

		public RealClearAction(ClearAction clearaction, String s)
		{
			super(s);
			clearAction = clearaction;
		}
	}

}
