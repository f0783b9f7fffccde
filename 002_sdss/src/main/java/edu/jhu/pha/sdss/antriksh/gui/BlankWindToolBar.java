/*
 * Builds a rollover-button toolbar from actions looked up by class in a shared ActionCollection:
 * open, save, save-as and save-result, then execute and cancel, then hide-result-pane, with a
 * separator between each group. The constructor rejects a null collection before adding anything.
 * It ends by turning off the hide-result-pane action through the collection.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.HideResultPaneAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultCycleAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAsAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;

/**
 * this class handles the toolbar entries for BlankWindows
 * 
 */

public class BlankWindToolBar extends ToolBar{

	/**
	 * Private and never assigned in this class, so setResultCycleAction finds it null and does
	 * nothing.
	 */
	private ResultCycleAction resultCycleAction;
	
	public void setResultCycleAction( int i ) {
		// this toolbar is built without a result cycle button, so there may be none to update
		if ( resultCycleAction != null )
			resultCycleAction.setAction ( i );
	}
	
	public void enableHideResultPaneButton( boolean flag ) {
	}

	
	/**
	 * The add calls run in order, and that order sets the buttons from left to right.
	 */
	public BlankWindToolBar( ActionCollection collection )
	throws IllegalArgumentException
	{
		super ();

		if
		( collection == null) {
			throw new
			IllegalArgumentException("null ActionCollection passed.");
		}

		setUseRolloverButtons (true);

		add ( collection.get (OpenAction.class) );

		add ( collection.get (SaveAction.class) );

		add ( collection.get (SaveAsAction.class) );

		add ( collection.get (SaveResultAction.class) );

		addSeparator ();

		add ( collection.get (ExecuteAction.class) );


		add ( collection.get (CancelAction.class) );

		addSeparator ();

		add ( collection.get (HideResultPaneAction.class) );

		// The hide-result-pane button is added and then disabled through the collection, so it
		// starts out unusable until the collection enables it.
		collection.enableHideResultPane ( false );
	}
}
