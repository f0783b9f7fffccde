/*
 * Cuts the selection of a text component to the clipboard through a private TextAction subclass
 * that is built anew each time the action fires.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

/**
 * Cuts text from the focused text component.  Uses the TextAction class to find the component.
 */
public class CutAction extends GaganAction
{
  
    
    private static class RealCutAction extends TextAction
    {
        public void actionPerformed(ActionEvent e)
        {
            try
            {    
                // Takes the event source if it is a text component, else the last focused text
                // component; a null result makes cut throw, and the catch below handles that.
                JTextComponent jtc = getTextComponent( e ); 
                jtc.cut(); 
                // Returns focus to the component after the cut so editing can continue.
                jtc.requestFocus();
            }
            catch( Exception exception )
            {
                // Failures are printed and not passed on to the caller.
                exception.printStackTrace();
            }
        }
        
        public RealCutAction ( CutAction cA, String str )
        {
            super( str );
            cAction = cA;
        }
        
        final CutAction cAction;
    }
    public void actionPerformed(ActionEvent e)
    {
        Action action = new RealCutAction( this , null);
        action.actionPerformed(e);
    }
}
