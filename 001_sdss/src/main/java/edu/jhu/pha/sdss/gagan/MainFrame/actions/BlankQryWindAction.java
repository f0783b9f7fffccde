/*
 * Opens a new query frame on the shared MainFrame, passing false to newQueryFrame each time the
 * action fires.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class BlankQryWindAction extends GaganAction 
{
    public void actionPerformed(ActionEvent e) 
    {
        MainFrame.getInstance().
                newQueryFrame(false);
    }
}
