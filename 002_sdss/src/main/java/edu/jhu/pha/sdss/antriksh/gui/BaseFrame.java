/*
 * Tab i of tabPane stands for the internal frame at index i of tabFrames. addInternalFrame adds a
 * frame to the desktop and a tab to tabPane, then adds a listener that drops both when the frame
 * closes and selects the tab when the frame is activated. The tab pane's change listener does the
 * reverse: it de-iconifies, selects and raises the frame of a newly selected tab. The two
 * listeners trigger each other, and each returns early once the other side already matches, so the
 * cycle stops. getAllChildren and getChildCount rebuild their list from the desktop on every call.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Color;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * Main window holding a desktop of internal frames, with a tab per frame.
 */
public class BaseFrame extends JFrame {
    protected ActionCollection _actions = new ActionCollection();
    protected JTabbedPane tabPane = new JTabbedPane();
    private JDesktopPane desktop;
    private IInternalFramePositioner positioner = new CascadeInternalFramePositioner();
    /**
     * Kept parallel to the tabs: every add and remove here happens on tabPane at the same index,
     * so indexOf on this vector gives the tab index.
     */
    private Vector tabFrames = new Vector();

    public BaseFrame(String title, JDesktopPane desktop) {
        super(title);
        this.desktop = desktop;
        tabPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int i = tabPane.getSelectedIndex();
                // The selected index is -1 once the last tab is gone; the size check covers a tab
                // that has no frame in the vector.
                if (i < 0 || i >= tabFrames.size()) return;
                JInternalFrame f = (JInternalFrame) tabFrames.get(i);
                // An already-selected frame returns here. This ends the cycle when
                // internalFrameActivated has just selected this tab.
                if (f.isSelected()) return;
                try {
                    f.setIcon(false);
                    f.setSelected(true);
                } catch (Exception ex) {
                }
                f.moveToFront();
            }
        });
    }

    public JDesktopPane getDesktopPane() {
        return desktop;
    }

    public void addInternalFrame(final JInternalFrame f) {
        desktop.add(f);
        tabFrames.add(f);
        // The tab holds only an empty panel, because the frame itself lives on the desktop. The
        // label is the shortened title and the tooltip is the full one.
        tabPane.addTab(tabText(f.getTitle()), null, new javax.swing.JPanel(), f.getTitle());
        f.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosed(InternalFrameEvent e) {
                int i = tabFrames.indexOf(f);
                // A second closed event finds -1 and removes nothing.
                if (i != -1) {
                    tabFrames.remove(i);
                    tabPane.removeTabAt(i);
                }
            }

            public void internalFrameActivated(InternalFrameEvent e) {
                int i = tabFrames.indexOf(f);
                if (i != -1 && tabPane.getSelectedIndex() != i) tabPane.setSelectedIndex(i);
            }
        });
        positioner.positionInternalFrame(f);
    }

    private static String tabText(String title) {
        if (title == null) return "";
        // A 30-character title with TAB_CHARS of 20 shows its first 20 characters; a null title
        // gives an empty label.
        return title.length() > Resources.TAB_CHARS ? title.substring(0, Resources.TAB_CHARS) : title;
    }

    public void setTabTitle(JInternalFrame f, String title) {
        int i = tabFrames.indexOf(f);
        if (i == -1) return;
        tabPane.setTitleAt(i, tabText(title));
        tabPane.setToolTipTextAt(i, title);
    }

    public void setTabColor(JInternalFrame f, Color c) {
        int i = tabFrames.indexOf(f);
        if (i != -1) tabPane.setForegroundAt(i, c);
    }

    private void selectTab(int step) {
        int n = tabPane.getTabCount();
        if (n == 0) return;
        // Adding n keeps the sum non-negative before the modulo. With 3 tabs and tab 0 selected,
        // step -1 gives (0 - 1 + 3) % 3 = 2, the last tab; with nothing selected (-1), step 1
        // gives tab 0.
        tabPane.setSelectedIndex((tabPane.getSelectedIndex() + step + n) % n);
    }

    public void nextTab() {
        selectTab(1);
    }

    public void lastTab() {
        selectTab(-1);
    }

    public void closeActiveTab() {
        int i = tabPane.getSelectedIndex();
        if (i < 0 || i >= tabFrames.size()) return;
        JInternalFrame f = (JInternalFrame) tabFrames.get(i);
        // BaseInternalFrame windows close through maybeClose; any other frame takes its default
        // close action.
        if (f instanceof BaseInternalFrame) {
            ((BaseInternalFrame) f).maybeClose();
        } else {
            f.doDefaultCloseAction();
        }
    }

    private Vector children() {
        Vector v = new Vector();
        JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            // Only BaseInternalFrame instances are kept, so other internal frames on the desktop
            // are left out of getAllChildren and getChildCount.
            if (frames[i] instanceof BaseInternalFrame) v.add(frames[i]);
        }
        return v;
    }

    public Iterator getAllChildren() {
        return children().iterator();
    }

    public BaseInternalFrame getChildFrame(Object child) {
        // The argument must be an element from getAllChildren; any other object fails the cast
        // with ClassCastException.
        return (BaseInternalFrame) child;
    }

    public int getChildCount() {
        return children().size();
    }
}
