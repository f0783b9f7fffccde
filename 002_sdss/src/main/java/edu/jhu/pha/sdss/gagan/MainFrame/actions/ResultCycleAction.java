/*
 * Cycles one action through the result display modes held in a shared ActionCollection. Each
 * trigger advances a counter, runs the chosen mode's action, and copies that action's icon and
 * tooltip onto this one. setAction moves the counter and updates the appearance without running
 * anything.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

public class ResultCycleAction extends GaganAction
{
    private static Resources resources = Resources.getInstance();
    private int current;
    private ActionCollection actions;
    
    public void actionPerformed(ActionEvent e)
    {
        // Wrapping before the increment keeps the counter within 1..3 here; for example, after 3
        // comes 0, then 1 (grid).
        current %= 3;
        switch (++current)
        {
        case 1: 
            actions.get(ResultAsGridAction.class).actionPerformed(e);
            setState(ResultAsGridAction.class);
            break;

        case 2: 
            actions.get(ResultAsTextAction.class).actionPerformed(e);
            setState(ResultAsTextAction.class);
            break;

        case 3: 
            actions.get(ResultAsXMLAction.class).actionPerformed(e);
            setState(ResultAsXMLAction.class);
            break;
       
        case 4: 
            actions.get(ResultAsVOAction.class).actionPerformed(e);
            setState(ResultAsVOAction.class);
            break;
        }
    }
    
    /**
     * Only changes the label; the next trigger continues from i, so setAction(2) makes the next
     * click show XML.
     */
    public void setAction(int i)
    {
        current = i;
        switch (current)
        {
        case 1: 
            setState(ResultAsGridAction.class);
            break;

        case 2: 
            setState(ResultAsTextAction.class);
            break;

        case 3: 
            setState(ResultAsXMLAction.class);
            break;

        case 4: 
            setState(ResultAsVOAction.class);
            break;
        }
    }
    
    /**
     * Looks up the target action in the collection, so actions must already be assigned.
     */
    private final void setState(Class actionClass)
    {
        putValue("SmallIcon", actions.get(actionClass).getValue("SmallIcon"));
        putValue("ShortDescription", actions.get(actionClass).getValue("ShortDescription"));
    }

    private final void initCurrent()
    {
        current = 3;
    }
    
    public ResultCycleAction(ActionCollection actions)
    {
        initCurrent();
        this.actions=actions;
        // Starting from 3, this call wraps to 1 and runs the grid action with a null event, which
        // needs actions assigned on the line above.
        actionPerformed(null);
    }
}
