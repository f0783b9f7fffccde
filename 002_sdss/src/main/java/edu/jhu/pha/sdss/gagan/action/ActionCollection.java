package edu.jhu.pha.sdss.gagan.action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * class to manage swing Action's.
 *
 */
public class ActionCollection {

    /**
     * @param c is the Action class.
     * @return the Action instance for that class in the collection. If the
     * Action instance is not in the collection then create a new one and put
     * in collection.
     */
    public synchronized Action get(final Class c)
    	throws IllegalArgumentException {
        // Rejected here so that null never becomes a key in the map.
        if (c == null) {
            throw new IllegalArgumentException("null Action Class passed.");
        }
        
    	// Each Action class maps to at most one instance, created on first request. The method is
    	// synchronized, so two callers cannot both create an instance for the same class.
    	Action action = (Action) _actionColl.get(c);
    	if (action == null) {
    		// create a new instance of the Action class.
    		action = createAction(c);
    	}
    	return action;
    }    
    
    /**
     * enables or disables an Action in the collection.
     * 
     * @param c Class type is the key to the mapped actions.
     * @param enable flag to enable/disable the action.
     */
    public void enableAction(final Class c, 
            final boolean enable) 
    	throws IllegalArgumentException {        
        if (c == null) {
            throw new IllegalArgumentException("null Action Class passed.");
        }    	
    	
    	// Because get creates missing actions, enabling or disabling an action also instantiates
    	// it.
    	Action action = get(c);
        
    	if (action != null) {
    		action.setEnabled(enable);    		
    	}
    }
     
    
    /**
     * action for all Action's to enable/disable on internal frame
     * open and close.
     * 
     * @param numOfInternalFrame total number of opened internal frame.
     */
    public void internalFrameOpenedOrClosed(final int numOfInternalFrame) {
        // A count of zero or less disables the frame-dependent actions, and any positive count
        // enables them.
        boolean enable = false;
        if (numOfInternalFrame > 0) {
            enable = true;
        }
    	enableInternalFrameOptions(enable);
    }


    /**
     * method to enable / disable the actions that depend on an open
     * internal frame.
     * 
     * @param enable enable flag to enable/disable those action.
     */
    private final void enableInternalFrameOptions(final boolean enable) {
            // execute 
    	enableAction(IActionClassNames.EXECUTE, enable);
                // save
        enableAction(IActionClassNames.SAVE, enable);
                // hide disable at the time when no frame is opened and when the result pane is not open
                enableAction(IActionClassNames.HIDE_RESULT,false);
        	enableAction(IActionClassNames.SAVEAS, enable);
    }


    /**
     * method to enable / disable different action on enable / disable
     * of result pane.
     *
     * @param enable is enable flag that enable/disable the action options
     * of the result pane.
     */
    public void resultPaneEnabled(final boolean enable) {
    	enableAction(IActionClassNames.HIDE_RESULT,enable);
    }    

    /**
     * Deactivation is passed on as an activation with a null frame.
     */
    public void internalFrameDeactivated(final JInternalFrame deactivated) {
        internalFrameActivated(null);
    }


    /**
     * The body is empty, so activating or deactivating a frame leaves every action's state
     * unchanged.
     */
    public synchronized void internalFrameActivated(
    		final JInternalFrame activated) {
    }

    /**
     * returns an iteratior to all the actions in the collection.
     * 
     * @return an iterator to all actions in the collection.
     */
    private final Iterator actions() {
        return _actionColl.values().iterator();
    }
    
    /**
     * creates a new instance of Action class.
     * 
     * @param c the Action class.
     */
	private final Action createAction(final Class c) {
		Action action = null; 
		try {
			// The class needs an accessible no-argument constructor. Any exception, including one
			// thrown by that constructor, leads to the error dialog and ends the process.
			action = (Action) c.newInstance();
			// The instance is stored only after construction succeeds, so the map never holds an
			// entry for a failed class.
			_actionColl.put(c, action);
		} catch (Exception e) {  
			e.printStackTrace();
			// show error and terminate the application.
			JOptionPane.showMessageDialog(
					null,
					 new StringBuffer(
					 "Error in Creating Action").append(e)
					.append(c.getName()).toString(),
					"Error",
					 JOptionPane.ERROR_MESSAGE);
			System.exit(1);			
		}
		return action;
	}    

	/**
	 * Currently has no effect.
	 */
	public void enableEditOptions(final boolean enable) {
	}


	/**
	 * Currently has no effect.
	 * 
	 * @param enable enable flag to enable/disable the options for
	 * selected text.
	 */
	public void enableTextSelectedOptions(final boolean enable) {
	}    
    
        
	/**
	 * enable/disable options on the execution.
	 * 
	 * @param enable enable flag.
	 */
    public void enableExecuteOptions(final boolean enable) {
    	// Execute and Cancel are opposites. While execution runs, Cancel is on and Execute, Open,
    	// Save and Save As are off.
    	enableAction(IActionClassNames.EXECUTE, !enable);
    	enableAction(IActionClassNames.CANCEL, enable);    	        
    		enableAction(IActionClassNames.OPEN, !enable);
    	     	enableAction(IActionClassNames.SAVE, !enable);
    		enableAction(IActionClassNames.SAVEAS, !enable);
                // Hide Result is enabled whatever the flag is.
                enableAction(IActionClassNames.HIDE_RESULT, true);
    }

    /**
     * enables or disables options on the query pane.
     * 
     * @param enable enables/disables options on the query pane.
     */
   public void enableQueryPaneOptions(final boolean enable) {
       // All four actions follow the same flag here, Cancel included, unlike in
       // enableExecuteOptions.
       enableAction(IActionClassNames.OPEN, enable);
     	enableAction(IActionClassNames.SAVE, enable);        
        	enableAction(IActionClassNames.EXECUTE, enable);
                
        	enableAction(IActionClassNames.CANCEL, enable);    	        
    }

    /**
     * Currently has no effect.
     * @param enable enables/disables options on result pane.
     */
    public void enableResultPaneOptions(final boolean enable) {
    }

        
        /**
         * Enables/disables the hide option for visible and not visible result pane.
         * @param enable
         */
      public void enableHideResultPane(final boolean enable)  {
        	enableAction(IActionClassNames.HIDE_RESULT, enable);
     }
    

    
    private final void initActions() {
    	// The keys are Action Class objects and the values are their single instances.
    	_actionColl = new HashMap();
    }
    
    /**
     * interface to define all the Action Class names.
     * + Cache the Action Classes.
     */
    private interface IActionClassNames {
    	/**
    	 * Interface fields are implicitly public, static and final. The first use of this
    	 * interface resolves every class listed, so one missing class makes that first use throw
    	 * NoClassDefFoundError.
    	 */
    	public Class DISCONNECT = ActionClassCache.loadDisconnect();
    	public Class DISCONNECTALL = ActionClassCache.loadDisconnectAll();
    	public Class CUT = ActionClassCache.loadCut();
    	/**
    	 * RCYCLE and CYCLE resolve to the same class, so get returns the same Action instance for
    	 * both.
    	 */
    	public Class RCYCLE = ActionClassCache.loadResultCycle();
    	public Class COPY = ActionClassCache.loadCopy();
    	public Class PASTE = ActionClassCache.loadPaste();
    	public Class CLEAR = ActionClassCache.loadClear();
    	public Class SELECT = ActionClassCache.loadSelect();
    	public Class EXECUTE = ActionClassCache.loadExecute();
    	public Class CANCEL = ActionClassCache.loadCancel();
        public Class OPEN = ActionClassCache.loadOpen();
        public Class SAVE = ActionClassCache.loadSave();
        public Class SAVEAS = ActionClassCache.loadSaveAs();
        public Class UNDO = ActionClassCache.loadUndo();
        public Class REDO = ActionClassCache.loadRedo();
        public Class CASCADE = ActionClassCache.loadCascade();
        public Class FLOW = ActionClassCache.loadFlow();
        public Class CONFIG = ActionClassCache.loadConfig();

        public Class GRID = ActionClassCache.loadGrid();
        public Class TEXT = ActionClassCache.loadText();
        public Class XML = ActionClassCache.loadXml();
        public Class CYCLE = ActionClassCache.loadCycle();
        public Class HIDE_RESULT = ActionClassCache.loadHideResult();
        public Class NEXT_FRAME = ActionClassCache.loadNextFrame();
        public Class LAST_FRAME = ActionClassCache.loadLastFrame();
        public Class SAVE_RESULTS = ActionClassCache.loadSaveResults();
        
    }
    
    /** defines the Action collection, which holds the instances
     * of the actions. 
     */
    private Map _actionColl;
    
    /**
     * default constructor.
     *
     */
    public ActionCollection() {    	
    	// The map must exist before enableAction runs, because enableAction goes through get.
    	initActions();
        enableAction(IActionClassNames.NEXT_FRAME, true);
    	// With no frame open yet, Execute, Save, Save As and Hide Result start disabled.
    	enableInternalFrameOptions(false);
        }
}
// end class ActionCollection
