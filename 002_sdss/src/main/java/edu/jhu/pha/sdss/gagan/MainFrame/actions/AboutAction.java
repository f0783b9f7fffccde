package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.Version;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class AboutAction extends GaganAction
{
	/**
	 * Built once when the class loads, so every dialog shows the same build date.
	 */
	private static String date = "Built " + Version.getDate();
	private static String authors = "Written by Alex Rowan, Sam Ellery";
	private static String testers = "Tested by Jordan Pike, Casey Lund, Morgan Tate";
	private static String contact = "Bugs?  Contact support@gagan.example";
	private MainFrame mainframe;

	public void actionPerformed(ActionEvent e)
	{
		mainframe = MainFrame.getInstance();
		JDialog dialog = new JDialog(mainframe, "About sdssQA", true);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.setLocation(500, 500);
		dialog.setSize(300, 350);
		Container contentPane = dialog.getContentPane();
		// With a null layout the text area has no size until setBounds is called below.
		contentPane.setLayout(null);

		JTextArea area = new JTextArea();

		area.setWrapStyleWord(true);
		area.setLineWrap(true);
		contentPane.add(area);

		StringBuffer msgStringBuffer = new StringBuffer();
		msgStringBuffer.append(Version.getVersion() + '\n');
		msgStringBuffer.append("\n" + date + '\n');
		msgStringBuffer.append("\nCopyright (c) 2004 SDSS");
		msgStringBuffer.append("\nhttp://skyserver.pha.jhu.edu\n");
		msgStringBuffer.append("\n" + authors);
		msgStringBuffer.append("\n\nVOStreamer 1.0");
		msgStringBuffer.append("\nWritten by Robin Hale");
		msgStringBuffer.append("\nrobin@vostreamer.example");
		msgStringBuffer.append("\nhttp://vostreamer.example");
		msgStringBuffer.append("\n\n" + testers);
		msgStringBuffer.append("\n\n" + contact);


		area.setText(msgStringBuffer.toString());
		// The bounds (270 by 300 from 10,10) keep the area inside the 300 by 350 dialog.
		area.setBounds(10,10,270,300);
		area.setEditable(false);
		GUIUtils.centerWithinDesktop(dialog);
		// The dialog is modal, so this call blocks until the user closes it, and the close
		// operation then disposes it.
		dialog.setVisible(true);
	}

}
