/*
 * Forwards each event to the editor action registered as "cut-to-clipboard".
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class CutAction extends GaganAction
{
	private Action cutAction;

	public void actionPerformed(ActionEvent e)
	{
		cutAction.actionPerformed(e);
	}

	/**
	 * The lookup runs once per instance, so the same delegate handles every event.
	 */
	public CutAction()
	{
		cutAction = EditorConfig.getActionByName("cut-to-clipboard");
	}
}
