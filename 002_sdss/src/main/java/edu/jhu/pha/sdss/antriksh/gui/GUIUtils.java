/*
 * Static helpers that centre a window over its parent or on the screen, and switch a component
 * between the wait cursor and the default cursor.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * Placement and cursor helpers.
 */
public class GUIUtils {

    /** centres over the owner or parent, else on the screen */
    public static void centerWithinParent(Component c) {
        Component p = c.getParent();
        // A parent that is not showing has no screen location, so such windows are centred on the
        // screen, as are windows with no parent.
        if (p == null || !p.isShowing()) {
            centerWithinDesktop(c);
            return;
        }
        Rectangle r = p.getBounds();
        r.setLocation(p.getLocationOnScreen());
        // Not clamped: a 600-wide dialog over a 400-wide parent at x = 100 lands at 100 + (400 -
        // 600) / 2 = 0.
        c.setLocation(r.x + (r.width - c.getWidth()) / 2, r.y + (r.height - c.getHeight()) / 2);
    }

    public static void centerWithinDesktop(Component c) {
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
        c.setLocation(Math.max(0, (s.width - c.getWidth()) / 2), Math.max(0, (s.height - c.getHeight()) / 2));
    }

    public static void showWaitCursor(Component c, boolean wait) {
        c.setCursor(wait ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
    }
}
