package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ObjInfoAction extends GaganAction
{

	public void actionPerformed(ActionEvent e)
	{
		// Message type 1 is INFORMATION_MESSAGE. This only informs; no setting is changed here.
		JOptionPane.showMessageDialog(
		MainFrame.getInstance(),
		"To save cpu and memory, the number of\nrows displayed at one time is limited.\nThis limit can be changed under\nOptions->Config->Output.\nWhen saved, query results\nare always saved in their entirety.",
		"Info",
		1);
	}
}
