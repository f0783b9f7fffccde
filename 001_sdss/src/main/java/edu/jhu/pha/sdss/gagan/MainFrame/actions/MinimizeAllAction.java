/*
 * Minimizes (iconifies) every internal frame of the main window when the action fires. The main
 * window and its frames are fetched afresh on each event rather than at construction.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Action to minimize all the frames
 */
public class MinimizeAllAction extends GaganAction {
	
	private MainFrame mainFrame;
	private BaseInternalFrame intFrame;
	private JOptionPane pane;
	public boolean bClosed;
	private Object[] options;

	/** Invoked when an action occurs. */
	public void actionPerformed(ActionEvent e) {
		mainFrame = MainFrame.getInstance();

		// The frame list is read per event, so frames opened after construction are included; an
		// empty array leaves the loop doing nothing.
		JInternalFrame[] frames = mainFrame.getAllFrames();
		for(int i=0; i<frames.length; i++) {
			try {
				// A listener may veto setIcon(true) with PropertyVetoException; that frame stays
				// open, and the loop continues with the remaining frames.
				frames[i].setIcon(true);
			} catch (PropertyVetoException ex) {
				// ignore
			} catch (ArrayIndexOutOfBoundsException ex) {
				// ignore
			}
		}
	}
	private final void initialize() {
		pane = new JOptionPane();
		options = new Object[] {"Yes", "No", "No to All","Cancel"};
	}

	public MinimizeAllAction() {
		super();
		
		initialize();
	}
}
