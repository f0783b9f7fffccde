package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.ExamplesGui;

import java.awt.event.ActionEvent;

/**
 * This action will bring up the examples window.
 */
public class ExampleAction extends GaganAction 
{
    public void actionPerformed(ActionEvent e)
    {
        // Creating ExamplesGui is the whole action, and no reference to it is kept.
        new ExamplesGui();
    }
}
