/*
 * Sets the result format to text, code 2. It stores that code in the Resources instance fetched
 * once at class load and applies the text suffix and cycle action 2 to every open
 * BaseInternalFrame.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

import javax.swing.JInternalFrame;

public class ResultAsTextAction extends GaganAction
{
	private static Resources resources = Resources.getInstance();

	public void actionPerformed(ActionEvent e)
	{
		resources.setResultChoice(2);
		JInternalFrame right[] = MainFrame.getInstance().getAllFrames();
		for(int i = 0; i < right.length; i++)
		{
			// A frame of another type fails at the first cast, before anything on it changes, so
			// it is skipped as it is.
			try
			{
				((BaseInternalFrame)right[i]).setSuffix(Resources.TXT_EXT);
				((BaseInternalFrame)right[i]).setResultCycleAction(2);
			}
			catch(ClassCastException cce) { }
		}
	}
}
