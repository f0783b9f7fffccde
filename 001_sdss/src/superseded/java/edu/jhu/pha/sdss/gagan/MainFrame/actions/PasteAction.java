package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * PasteAction is the Action corresponding to PasteAction menu item
 */
public class PasteAction extends GaganAction {
	
	/**
	 * Invoked when an action occurs. 
	 */
	public void actionPerformed(ActionEvent ev) {
		// let the action be fired
        new PasteAction.RealPasteAction (this, null).actionPerformed (ev);
	}

    /** This class represents the Action itself. It is an extension of TextAction */
    private static class RealPasteAction extends TextAction {
        final PasteAction pasteAction;
        /**
         * Any Exception, including having no text component to paste into, is printed and not
         * propagated.
         */
        public void actionPerformed(ActionEvent ev) {
            try {
                // TextAction picks the target component from the event or from the focused text
                // component.
                JTextComponent c = getTextComponent(ev);
                c.paste();
                // Gives keyboard focus back to the component that received the paste.
                c.requestFocus();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A new instance with a null title is built on every paste.
         */
        public RealPasteAction (PasteAction pasteAction, String title) {
            super (title);
            this.pasteAction = pasteAction;
        }
    }	
}
