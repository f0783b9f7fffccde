/*
 * Opens the configuration window by constructing a new ConfigGui every time the action fires.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.config.ConfigGui;

import java.awt.event.ActionEvent;

public class ConfigAction extends GaganAction 
{
    public void actionPerformed(ActionEvent e) 
    {
        new ConfigGui();
    }
}
