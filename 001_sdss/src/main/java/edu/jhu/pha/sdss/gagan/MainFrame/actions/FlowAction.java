/*
 * Stacks every internal frame of the shared MainFrame down the left edge, each 25 pixels below the
 * one before, sized 750 by 600 and selected in turn.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

public class FlowAction extends GaganAction {
    public FlowAction() {
    }

    public void actionPerformed(ActionEvent e) {
        JInternalFrame[] newframes;
    	newframes = MainFrame.getInstance().getAllFrames();
    	boolean flowFrames   = true;

    	int i=0;
    	// The loop ends only when indexing past the array raises ArrayIndexOutOfBoundsException;
    	// with three frames they go to y = 0, 25 and 50, and then i = 3 ends the loop.
    	while( flowFrames )
    	{
    		try
    		{
    			newframes[i].setLocation(0,i*25);
    	    	newframes[i].setSize( 750,600 );
    			newframes[i].setSelected(true);
    	    	i++;
    		}
    		catch( ArrayIndexOutOfBoundsException exception ) { flowFrames = false; }
    		catch( PropertyVetoException exc ) { i++; } // a frame that refuses selection is passed over
    	}
    }
}
