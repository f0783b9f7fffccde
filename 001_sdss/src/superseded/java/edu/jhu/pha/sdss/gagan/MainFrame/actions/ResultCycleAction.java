package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Represents the current state of the Action!
 *
 */
public class ResultCycleAction extends GaganAction {
	
    private static Resources resources = Resources.getInstance();

    /**
     * Holds 0, 1 or 2 for grid, text or XML. This is one less than the result choice used by
     * setAction.
     */
    private int current;
    private ActionCollection actions;

    /**
     * Invoked when an action occurs. It changes the image and tooltip of the toolbar button
     */
    public void actionPerformed(ActionEvent ev) {
        // Advances before dispatching and wraps around. For example, 2 becomes (2+1)%3 = 0, which
        // is grid.
        current = (current + 1)%3;
    
        switch (current) {
            case 0: // current state is grid
                actions.get(ResultAsGridAction.class).actionPerformed(ev);
                setState(ResultAsGridAction.class);
                break;
            case 1: // current state is text
                actions.get(ResultAsTextAction.class).actionPerformed(ev);
                setState(ResultAsTextAction.class);
                break;
            case 2: // current state is XML
                actions.get(ResultAsXMLAction.class).actionPerformed(ev);
                setState(ResultAsXMLAction.class);
                break;
        }
    }

    // Sets the tooltip and image for the given result choice
    public void setAction (int pos) {
        // Only syncs the icon and the index without firing any result action. Values outside 1 to
        // 3 change nothing.
        switch (pos) {
            case 1:
                setState(ResultAsGridAction.class);
                current = 0;
                break;
            case 2:
                setState(ResultAsTextAction.class);
                current = 1;
                break;
            case 3:
                setState(ResultAsXMLAction.class);
                current = 2;
            default:
                break;
        }
    }

    /**
     * Copies the icon and tooltip from the chosen action so the button shows the mode now in
     * effect.
     */
    private final void setState(Class c){
        putValue( Action.SMALL_ICON, actions.get(c).getValue (Action.SMALL_ICON));
        putValue( Action.SHORT_DESCRIPTION, actions.get(c).getValue (Action.SHORT_DESCRIPTION));
    }

    private final void initialize(){
        current = 0;
    }

    public ResultCycleAction (ActionCollection actionCollection) {
        super();
        initialize();

        // Must be assigned before the call below, which looks up the result actions in the
        // collection.
        actions = actionCollection;
        // Starting from 0, this advances to 1, fires the text action with a null event and leaves
        // the state at text.
        this.actionPerformed (null);
    }
}
