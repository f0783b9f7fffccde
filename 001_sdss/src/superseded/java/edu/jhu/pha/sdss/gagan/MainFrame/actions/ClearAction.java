/*
 * Clears all text of a text component by handing the event to a private TextAction subclass. That
 * subclass takes the component from the event source or, if the source is not a text component,
 * the last focused one, then empties it and gives it focus.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class ClearAction extends GaganAction
{
private static class RealClearAction extends TextAction
{
    
    public void actionPerformed(ActionEvent e) 
    { 
        try
        {    
            JTextComponent jtc = getTextComponent( e ); 
            jtc.setText( "" ); 
            jtc.requestFocus();
        }
        catch( Exception exception )
        {
            // Any failure, such as no text component being found, is printed and otherwise
            // ignored.
            exception.printStackTrace();
        }
    }
    
    public RealClearAction ( ClearAction cA, String str )
    {
        super( str );
        cAction = cA;
    }
    final ClearAction cAction;    
}

    public void actionPerformed(ActionEvent e) 
    {
        // A new inner action with a null name is made on each firing and runs with the same event.
        Action action = new RealClearAction( this , null);
        action.actionPerformed(e);
    }
}
