/*
 * Cuts selected text through Swing's standard DefaultEditorKit.CutAction. The event passed to it
 * has this action as its source, not a text component, so the cut falls on the text component that
 * last held focus.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

import javax.swing.text.DefaultEditorKit;

public class CutEditorAction extends GaganAction 
{
    public void actionPerformed(ActionEvent e) 
    {
       DefaultEditorKit.CutAction copyAction =
                    new DefaultEditorKit.CutAction();
       copyAction.actionPerformed( new ActionEvent( this,
                                                    1,
                                                    "Cut" ));
    }
}
