package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultCycleAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;

/**
 * this class handles the toolbar entries for BlankWindows
 * 
 */

public class BlankWindToolBar extends ToolBar{

	private ResultCycleAction resultCycleAction;
	
	public void setResultCycleAction( int i ) {
		// this toolbar is built without a result cycle button, so there may be none to update
		if ( resultCycleAction != null )
			resultCycleAction.setAction ( i );
	}
	
	public void enableHideResultPaneButton( boolean flag ) {
	}

	
	/**
	 * Shared by all toolbars, so each action class is looked up once per VM and later toolbars
	 * reuse it.
	 */
	static Class openActionClass, saveActionClass, 
		saveAsActionClass, saveResultActionClass,
		executeActionClass, cancelActionClass, hideResultPaneActionClass;

	/**
	 * loads a class by name; without array notation the component
	 * type of the named array class is returned
	 */
	static Class loadClass (String name , boolean withArrayNotation) {

		Class c = null;

		try {
			c = Class.forName (name);
			// With false, "[L...OpenAction;" names the array class and the component type yields
			// OpenAction itself.
			if (withArrayNotation != true)
				c = c.getComponentType ();
		} catch (ClassNotFoundException e) {
			String msg = e.getMessage ();
			throw new NoClassDefFoundError (msg);
		}

		return  c;
	}

	public BlankWindToolBar( ActionCollection collection )
	throws IllegalArgumentException
	{
		super ();

		// Checked before any button is added, so a null collection leaves the toolbar empty.
		if
		( collection == null) {
			throw new
			IllegalArgumentException("null ActionCollection passed.");
		}

		setUseRolloverButtons (true);

		Class tmpClass;

		// First construction loads and caches the class; every later one takes the cached value.
		tmpClass = openActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;" , false);
			openActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );

		tmpClass = saveActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;" , false);
			saveActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );

		tmpClass = saveAsActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAsAction;" , false);
			saveAsActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );

		tmpClass = saveResultActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;" , false);
			saveResultActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );

		// Separators split the buttons into file actions, execute/cancel, and hide result pane.
		addSeparator ();

		tmpClass = executeActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;" , false);
			executeActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );


		tmpClass = cancelActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;" , false);
			cancelActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );

		addSeparator ();

		tmpClass = hideResultPaneActionClass;
		if ( tmpClass == null ) {
			tmpClass = loadClass ("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.HideResultPaneAction;" , false);
			hideResultPaneActionClass = tmpClass;
		}
		add ( collection.get (tmpClass) );

		// The hide result pane action starts disabled when this toolbar is built.
		collection.enableHideResultPane ( false );
	}
}
