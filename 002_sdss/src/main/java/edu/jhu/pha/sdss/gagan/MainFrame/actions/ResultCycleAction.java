package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;

/**
 * Toolbar action that steps through result views on each invocation and shows the icon and tooltip
 * of the view it switched to.
 */
public class ResultCycleAction extends GaganAction
{
    private static Resources resources = Resources.getInstance();
    private int current;
    private ActionCollection actions;
    /**
     * Filled on first use by loadClass and then shared by every instance.
     */
    static Class resultAsGridActionClass;
    static Class resultAsTextActionClass;
    static Class resultAsXMLActionClass;
    static Class resultAsVOActionClass;
    
    public void actionPerformed(ActionEvent e)
    {
        // Keeps current cycling 1, 2, 3: from 3, 3 % 3 = 0, then ++ gives 1 (grid).
        current %= 3;
        switch (++current)
        {
        case 1: 
            actions.get(resultAsGridActionClass == null ? (resultAsGridActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;", false)) : resultAsGridActionClass).actionPerformed(e);
            setState(resultAsGridActionClass == null ? (resultAsGridActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;", false)) : resultAsGridActionClass);
            break;

        case 2: 
            actions.get(resultAsTextActionClass == null ? (resultAsTextActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;", false)) : resultAsTextActionClass).actionPerformed(e);
            setState(resultAsTextActionClass == null ? (resultAsTextActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;", false)) : resultAsTextActionClass);
            break;

        case 3: 
            actions.get(resultAsXMLActionClass == null ? (resultAsXMLActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;", false)) : resultAsXMLActionClass).actionPerformed(e);
            setState(resultAsXMLActionClass == null ? (resultAsXMLActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;", false)) : resultAsXMLActionClass);
            break;
       
        case 4: 
            actions.get(resultAsVOActionClass == null ? (resultAsVOActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsVOAction;", false)) : resultAsVOActionClass).actionPerformed(e);
            setState(resultAsVOActionClass == null ? (resultAsVOActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsVOAction;", false)) : resultAsVOActionClass);
            break;
        }
    }
    
    /**
     * Stores i as given, so the next cycle step starts from it. Example: setAction(4) shows VO,
     * and the next invocation gives 4 % 3 = 1, then 2 (text). Any other i changes current but
     * leaves the icon as it was.
     */
    public void setAction(int i)
    {
        current = i;
        switch (current)
        {
        case 1: 
            setState(resultAsGridActionClass == null ? (resultAsGridActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;", false)) : resultAsGridActionClass);
            break;

        case 2: 
            setState(resultAsTextActionClass == null ? (resultAsTextActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;", false)) : resultAsTextActionClass);
            break;

        case 3: 
            setState(resultAsXMLActionClass == null ? (resultAsXMLActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;", false)) : resultAsXMLActionClass);
            break;

        case 4: 
            setState(resultAsVOActionClass == null ? (resultAsVOActionClass = loadClass("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsVOAction;", false)) : resultAsVOActionClass);
            break;
        }
    }
    
    /**
     * Copies the icon and tooltip of the matching action in the collection; that action must be
     * registered there.
     */
    private final void setState(Class class1)
    {
        putValue("SmallIcon", actions.get(class1).getValue("SmallIcon"));
        putValue("ShortDescription", actions.get(class1).getValue("ShortDescription"));
    }

    // Loads the class by name; with flag false, the name is an array type and its component type is returned
    static Class loadClass(String s, boolean flag)
    {
        try
        {
            Class class1 = Class.forName(s);
            if(!flag)
                class1 = class1.getComponentType();
            return class1;
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            String s1 = classnotfoundexception.getMessage();
            // Rethrown as an Error so the inline calls need no checked-exception handling.
            throw new NoClassDefFoundError(s1);
        }
    }

    private final void initCurrent()
    {
        current = 3;
    }
    
    public ResultCycleAction(ActionCollection actions)
    {
        // Starting at 3 makes the first actionPerformed wrap to 1, so a new button begins on grid.
        // The collection must be set before that call, since setState reads it.
        initCurrent();
        this.actions=actions;
        actionPerformed(null);
    }
}
