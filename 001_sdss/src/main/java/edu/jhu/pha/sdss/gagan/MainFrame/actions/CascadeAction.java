/*
 * Places every internal frame of the shared MainFrame in a diagonal cascade, sizing each to 750 by
 * 600 and selecting each in turn, so the last frame handled ends up selected.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

public class CascadeAction extends GaganAction 
{
    public void actionPerformed(ActionEvent e) 
    {
        JInternalFrame[] newframes;
    	newframes = MainFrame.getInstance().getAllFrames();
    	boolean cascadeFrames   = true;

    	int i=0;
    	// The loop has no bound of its own and stops only when the index runs past the array and
    	// ArrayIndexOutOfBoundsException is caught; for example, the third frame (i = 2) goes to
    	// 50, 50.
    	while( cascadeFrames )
    	{
    		try
    		{
    			newframes[i].setLocation(i*25,i*25);
    	    	newframes[i].setSize( 750,600 );
    			newframes[i].setSelected(true);
    	    	i++;
    		}
    		catch( ArrayIndexOutOfBoundsException exception ) { cascadeFrames = false; }
    		catch( PropertyVetoException exc ) { i++; } // a frame that refuses selection is passed over
    	}

    }
}
