/*
 * Forwards each event to the editor action registered as "copy-to-clipboard".
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class CopyAction extends GaganAction
{
	private Action copyAction;

	public void actionPerformed(ActionEvent e)
	{
		copyAction.actionPerformed(e);
	}

	/**
	 * The lookup runs once per instance, so the same delegate handles every event.
	 */
	public CopyAction()
	{
		copyAction = EditorConfig.getActionByName("copy-to-clipboard");
	}
}
