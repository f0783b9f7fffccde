/*
 * Shows an information dialog owned by the main frame, taking its message and title from GuiText.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.GuiText;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ObjInfoAction extends GaganAction
{

	/**
	 * showMessageDialog is modal, so this returns only after the user closes the dialog.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// This only informs; no setting is changed here.
		JOptionPane.showMessageDialog(
		MainFrame.getInstance(),
		GuiText.OBJ_INFO_DIALOG_TEXT,
		GuiText.INFO_DIALOG_TITLE,
		JOptionPane.INFORMATION_MESSAGE);
	}
}
