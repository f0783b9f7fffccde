/*
 * Copies the selection of a text component to the clipboard by passing the event to a private
 * TextAction subclass created on each firing.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Copies text from the focused text component to the clipboard.  Uses the TextAction class to find the component.
 */
public class CopyAction extends GaganAction
{

    
    private static class RealCopyAction extends TextAction
    {
        
        public RealCopyAction ( CopyAction cA, String str )
        {
            super( str );
            cAction = cA;
        }
        
        
        public void actionPerformed(ActionEvent e)
        {
            try
            {
                // getTextComponent returns the event source if it is a text component, otherwise
                // the last focused text component, which may be null; a null ends in the exception
                // caught below.
                JTextComponent jtc = getTextComponent( e );
                jtc.copy(); 
                // Focus goes back to the component after the copy, so typing can continue there.
                jtc.requestFocus();
            }
            catch( Exception exception )
            {
                exception.printStackTrace();
            }
        }
        
        final CopyAction cAction;
    }
    
    public void actionPerformed(ActionEvent e)
    {
        // The inner action gets a null name and the original event, so component lookup uses that
        // event's source.
        Action action = new RealCopyAction( this, null );
        action.actionPerformed(e);
    }
}
