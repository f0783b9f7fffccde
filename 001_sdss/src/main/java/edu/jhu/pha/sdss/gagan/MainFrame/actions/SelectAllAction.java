package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * SelectAllAction is the Action corresponding to SelectAllAction menu item
 */
public class SelectAllAction extends GaganAction {
	
	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {
		// let the action be fired
        new SelectAllAction.RealSelectAllAction (this, null).actionPerformed (ev);
	}
	
	/** This class represents the Action itself. It is an extension of TextAction */
	private static class RealSelectAllAction extends TextAction {
		final SelectAllAction selectAllAction;
		/**
		 * Any Exception, including having no text component to select in, is printed and not
		 * propagated.
		 */
		public void actionPerformed(ActionEvent ev) {
			try {
				// TextAction picks the target component from the event or from the focused text
				// component.
				JTextComponent c = getTextComponent(ev);
				c.selectAll();
				// Gives keyboard focus back to the component whose text was selected.
				c.requestFocus();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * A new instance with a null title is built on every select-all.
		 */
		public RealSelectAllAction (SelectAllAction selectAllAction, String title) {
			super (title);
			this.selectAllAction = selectAllAction;
		}
	}
}
