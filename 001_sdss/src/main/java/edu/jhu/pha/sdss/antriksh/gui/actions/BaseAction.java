/*
 * Base for the program's Swing actions: subclasses get AbstractAction's name and icon
 * constructors, an icon setter and a way to find the frame an action was fired from.
 */
package edu.jhu.pha.sdss.antriksh.gui.actions;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JPopupMenu;

abstract public class BaseAction extends AbstractAction {

    protected BaseAction() {
    }

    protected BaseAction(String name) {
        super(name);
    }

    protected BaseAction(String name, Icon icon) {
        super(name, icon);
    }

    /**
     * Climbs from the event source through its parents. A popup menu is left through its invoker,
     * so an item in a popup resolves to the frame of the component that opened it. Returns null
     * for a null event, a non-Component source, or a chain that ends without a Frame.
     */
    protected Frame getParentFrame(ActionEvent anEvent) {
        Frame frame = null;
        if (anEvent != null) {
            Object o = anEvent.getSource();
            if (o instanceof Component) {
                Component c = (Component) o;
                /*
                    * Trace up the "containment tree" until either we get to the
                    * root of the containment tree or until we find a Frame
                    */
                while ((c != null) && (frame == null)) {
                    if (c instanceof Frame) {
                        frame = (Frame) c;
                    } else if (c instanceof JPopupMenu) {
                        c = ((JPopupMenu) c).getInvoker();
                    } else {
                        c = c.getParent();
                    }
                }
            }
        }
        return frame;
    }

    protected void setIcon(Icon icon) {
        putValue(Action.SMALL_ICON, icon);
    }
}
