/*
 * Forwards each event to the editor action registered as "paste-from-clipboard".
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class PasteAction extends GaganAction
{
	private Action pasteAction;

	public void actionPerformed(ActionEvent e)
	{
		pasteAction.actionPerformed(e);
	}

	/**
	 * The lookup runs once per instance, so the same delegate handles every event.
	 */
	public PasteAction()
	{
		pasteAction = EditorConfig.getActionByName("paste-from-clipboard");
	}
}
