/*
 * Drives the running program's Swing GUI to check the database tree browser, its popup actions,
 * the server and database menus, the "New Query @" submenu and the examples window. The helpers at
 * the top find the JTree in the main frame, read the browser object out of the tree's popup
 * listener by reflection, expand nodes by name while polling for lazily filled children, and wait
 * for internal frames by title. All tests share the one program instance that frame() starts for
 * the JVM. For that reason, tests that change the server list or the active window's binding
 * restore them in a finally block. Component reads and writes go through onEdt or run on the event
 * thread, and waitFor polls for anything that arrives asynchronously.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import static edu.jhu.pha.sdss.gagan.Program.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import edu.jhu.pha.sdss.gagan.MainFrame.InfoFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExampleAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.resources.ExamplesGui;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class ObjectBrowserTest {

    /**
     * Takes the first JTree found depth-first under the main frame's content pane, so it relies on
     * the browser tree being the first one there.
     */
    private static JTree tree() throws Exception {
        return onEdt(() -> findType(frame().getContentPane(), JTree.class));
    }

    /**
     * Reads the browser from the private "browser" field of the tree's popup listener and returns
     * null if no such listener is attached; the nested tree() call inside onEdt runs directly
     * because onEdt is already on the event thread.
     */
    private static Obrowser browser() throws Exception {
        return onEdt(() -> {
            for (java.awt.event.MouseListener l : tree().getMouseListeners()) {
                // The listener is a nested class, so it is matched by the suffix of its binary
                // name ("Outer$Inner").
                if (l.getClass().getName().endsWith("Obrowser$PopupListener")) {
                    java.lang.reflect.Field f = l.getClass().getDeclaredField("browser");
                    f.setAccessible(true);
                    return (Obrowser) f.get(l);
                }
            }
            return null;
        });
    }

    /**
     * Gives each child's toString in model order, reading the model directly, so callers that need
     * the event thread wrap it in onEdt or waitFor.
     */
    private static List<String> children(TreePath p) {
        List<String> l = new ArrayList<String>();
        TreeNode n = (TreeNode) p.getLastPathComponent();
        for (int i = 0; i < n.getChildCount(); i++) l.add(n.getChildAt(i).toString());
        return l;
    }

    /** expands each named node from the root down and returns the path */
    private static TreePath expand(String... names) throws Exception {
        // Each step starts from the path built so far, so the names must form one chain from the
        // root, e.g. "demo", "Tables", "PhotoObj".
        JTree t = tree();
        TreePath p = onEdt(() -> new TreePath(t.getModel().getRoot()));
        for (String name : names) {
            // A final copy lets the lambdas below capture this level's path.
            final TreePath parent = p;
            // A child can appear only after its parent was expanded, so each name is polled for up
            // to waitFor's 30 seconds.
            waitFor(() -> children(parent).contains(name));
            p = onEdt(() -> {
                TreeNode n = (TreeNode) parent.getLastPathComponent();
                // The child is picked by the index of its label, so with duplicate labels the
                // first one wins.
                return parent.pathByAddingChild(n.getChildAt(children(parent).indexOf(name)));
            });
            final TreePath q = p;
            run(() -> t.expandPath(q));
            // Waiting until the node is a leaf or has children makes sure the next level, or the
            // caller's children() call, sees loaded children rather than an empty node.
            waitFor(() -> ((TreeNode) q.getLastPathComponent()).isLeaf() || children(q).size() > 0);
        }
        return p;
    }

    /**
     * Polls until a frame with this exact title exists, then fetches it in a second event-thread
     * pass; a matching frame that is not an InfoFrame makes the cast fail.
     */
    private static InfoFrame info(String title) throws Exception {
        waitFor(() -> {
            for (JInternalFrame f : frame().getAllFrames()) if (title.equals(f.getTitle())) return true;
            return false;
        });
        return onEdt(() -> {
            for (JInternalFrame f : frame().getAllFrames()) if (title.equals(f.getTitle())) return (InfoFrame) f;
            return null;
        });
    }

    @Test
    public void browserShowsDatabasesAndTheirFolders() throws Exception {
        // The root holds exactly the two databases, in this order.
        assertEquals(List.of("demo", "mini"), onEdt(() -> children(new TreePath(tree().getModel().getRoot()))));
        assertEquals(List.of("Tables", "Views", "Functions", "Constants"), children(expand("demo")));
        assertTrue(children(expand("demo", "Tables")).containsAll(List.of("PhotoObj", "SpecObj", "Field")));
        assertTrue(children(expand("demo", "Views")).containsAll(List.of("Galaxy", "Star")));
        assertTrue(children(expand("demo", "Functions")).contains("dbo.fPhotoTypeN"));
        assertEquals(List.of("DataConstants", "ProfileDefs", "SDSSConsts", "StripeDefs"), children(expand("demo", "Constants")));
        assertTrue(children(expand("demo", "Constants", "DataConstants")).contains("PhotoType"));

        // the constants of a database are asked of that database
        TreePath constants = expand("mini", "Constants");
        TreePath photoType = expand("mini", "Constants", "DataConstants", "PhotoType");
        // Children at indexes 1 and 3 of mini's Constants folder, plus the PhotoType entry under
        // DataConstants, must all carry a column URL ending in "&db=mini".
        for (TreePath p : List.of(constants.pathByAddingChild(((TreeNode) constants.getLastPathComponent()).getChildAt(1)),
                constants.pathByAddingChild(((TreeNode) constants.getLastPathComponent()).getChildAt(3)), photoType)) {
            assertTrue(((NewTreeNode) p.getLastPathComponent()).columnURL.endsWith("&db=mini"));
        }
    }

    @Test
    public void selectingATableShowsItsColumnsAndAnEnumItsValues() throws Exception {
        TreePath photo = expand("demo", "Tables", "PhotoObj");
        JTree t = tree();
        // Selecting a table opens an info frame titled "<table> @<database>".
        run(() -> t.setSelectionPath(photo));
        InfoFrame f = info("PhotoObj @demo");
        JTable columns = onEdt(() -> findType(f.getContentPane(), JTable.class));
        // Column rows fill in asynchronously, so the test waits until more than 10 are present.
        waitFor(() -> columns.getRowCount() > 10);
        assertEquals("objID", onEdt(() -> columns.getValueAt(0, 0).toString()));
        assertTrue(onEdt(() -> findType(f.getContentPane(), javax.swing.JEditorPane.class).getText()).contains("one row per detected object"));

        // Looks for the row whose first cell is a JButton labelled "type", which is how the grid
        // marks a column with listed values; its cell rectangle is used as the click target.
        java.awt.Rectangle type = onEdt(() -> {
            for (int r = 0; r < columns.getRowCount(); r++) {
                Object v = columns.getValueAt(r, 0);
                if (v instanceof JButton && "type".equals(v.toString())) return columns.getCellRect(r, 0, true);
            }
            return null;
        });
        // Sends a synthetic double click straight to the table: two rounds of press, release and
        // click, with click counts 1 and then 2, at 2 px inside the cell.
        run(() -> {
            for (int n = 1; n <= 2; n++) {
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
                    columns.dispatchEvent(new MouseEvent(columns, id, 0, 0, type.x + 2, type.y + 2, n, false, MouseEvent.BUTTON1));
                }
            }
        });
        InfoFrame values = info("type @demo");
        // Opening the values window must leave the columns frame reporting isStuck().
        assertTrue(f.isStuck());
        // The values window can hold several tables, so every JTable in it is gathered and
        // scanned.
        JTable[] tables = onEdt(() -> {
            List<JTable> l = new ArrayList<JTable>();
            collect(values.getContentPane(), l);
            return l.toArray(new JTable[0]);
        });
        boolean galaxy = false;
        for (JTable v : tables) for (int r = 0; r < v.getRowCount(); r++) galaxy |= "GALAXY".equals(String.valueOf(v.getValueAt(r, 0)));
        assertTrue(galaxy);

        // After the selection moves to Field, the earlier columns table must still have a positive
        // preferred height.
        TreePath field = expand("demo", "Tables", "Field");
        run(() -> t.setSelectionPath(field));
        info("Field @demo");
        assertTrue(onEdt(() -> columns.getPreferredSize().height) > 0);
        // Disposing both frames keeps the extra windows out of later tests that count or search
        // frames.
        run(() -> {
            f.dispose();
            values.dispose();
        });
    }

    /**
     * Depth-first collection that also descends into each JTable found, because a JTable is itself
     * a Container.
     */
    private static void collect(java.awt.Container c, List<JTable> l) {
        for (java.awt.Component k : c.getComponents()) {
            if (k instanceof JTable) l.add((JTable) k);
            if (k instanceof java.awt.Container) collect((java.awt.Container) k, l);
        }
    }

    @Test
    public void unreachableServerSaysCouldNotConnect() throws Exception {
        BaseInternalFrame q = query();
        String server = q.server();
        // Binding port 0 and closing the socket yields a local port that was free a moment ago,
        // which serves as an address with no server behind it.
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        String closed = "http://localhost:" + s.getLocalPort() + "/demo/SkyQA.asp?";
        s.close();
        try {
            run(() -> {
                q.server(closed);
                frame().updateObjectBrowser();
            });
            // With no server reachable, the root's first child is a label containing "Connect"
            // instead of a database name.
            String db = onEdt(() -> children(new TreePath(tree().getModel().getRoot())).get(0));
            assertTrue(db, db.contains("Connect"));
            TreePath tables = expand(db, "Tables");
            JTree t = tree();
            // Selection opens a modal message, so it is queued with later; run would block the
            // test thread until the dialog closed.
            later(() -> t.setSelectionPath(tables));
            assertTrue(message().startsWith("Could not connect to "));
            press("OK");
        } finally {
            // Restores the server, a one-entry server list and the tree so that later tests see
            // demo and mini again.
            run(() -> {
                q.server(server);
                ServerOps.getInstance().setServerList(new LinkedList(List.of(URL)));
                frame().updateObjectBrowser();
            });
        }
    }

    @Test
    public void popupExpandsCollapsesRefreshesAndFinds() throws Exception {
        Obrowser b = browser();
        JTree t = tree();
        // Runs Expand All with nothing selected, which must return without an exception; run would
        // pass one on to the test thread.
        run(() -> {
            t.clearSelection();
            b.recursiveExpandAction.actionPerformed(null);
        });
        TreePath mini = expand("mini");
        run(() -> t.setSelectionPath(mini));
        run(() -> b.recursiveExpandAction.actionPerformed(null));
        // Expand All from mini has to reach at least mini's first child.
        waitFor(() -> t.isExpanded(mini.pathByAddingChild(((TreeNode) mini.getLastPathComponent()).getChildAt(0))));
        run(() -> b.recursiveCollapseAction.actionPerformed(null));
        waitFor(() -> !t.isExpanded(mini));

        // The popup menu is private, so it is read by reflection and its JMenuItem labels are
        // compared.
        java.lang.reflect.Field pf = Obrowser.class.getDeclaredField("popupMenu");
        pf.setAccessible(true);
        JPopupMenu popup = (JPopupMenu) pf.get(b);
        List<String> items = new ArrayList<String>();
        for (java.awt.Component c : popup.getComponents()) if (c instanceof JMenuItem) items.add(((JMenuItem) c).getText());
        assertTrue(items.toString(), items.containsAll(List.of("Expand All", "Collapse All", "Find", "Refresh")));

        TreePath demo = expand("demo");
        run(() -> t.setSelectionPath(demo));
        // Find opens a dialog, so it is queued without waiting and the dialog is then fetched with
        // dialog().
        later(() -> b.findAction.actionPerformed(null));
        javax.swing.JDialog find = dialog();
        run(() -> {
            findType(find.getContentPane(), JTextField.class).setText("Spec");
            find(find.getContentPane(), AbstractButton.class, "Find").doClick();
        });
        // The first hit for "Spec" under demo is SpecLine, and Next then moves to SpecObj, which
        // fixes the search order.
        waitFor(() -> t.getSelectionPath() != null && t.getSelectionPath().getLastPathComponent().toString().equals("SpecLine"));
        // The Next button appears only after a first hit, so the test polls for it.
        waitFor(() -> find(find.getContentPane(), AbstractButton.class, "Next") != null);
        run(() -> find(find.getContentPane(), AbstractButton.class, "Next").doClick());
        waitFor(() -> t.getSelectionPath().getLastPathComponent().toString().equals("SpecObj"));
        run(() -> find(find.getContentPane(), AbstractButton.class, "Cancel").doClick());
        waitFor(() -> !find.isShowing());

        // Refresh must remove every ".ob" file in TMP_HOME and rebuild the tree with the same two
        // databases.
        File ob = new File(Resources.TMP_HOME);
        run(() -> frame().getActions().get(edu.jhu.pha.sdss.gagan.MainFrame.actions.RefreshOBAction.class).actionPerformed(null));
        waitFor(() -> ob.listFiles((d, n) -> n.endsWith(".ob")).length == 0);
        assertEquals(List.of("demo", "mini"), onEdt(() -> children(new TreePath(t.getModel().getRoot()))));
    }

    @Test
    public void serverAndDatabaseMenusRebindTheActiveWindow() throws Exception {
        BaseInternalFrame q = query();
        ServerOps ops = ServerOps.getInstance();
        // A second server URL is made by changing the "/demo/" path segment to "/other/".
        String other = URL.replace("/demo/", "/other/");
        run(() -> ops.addServer(other));
        try {
            JMenu servers = onEdt(() -> frame().getServerMenu());
            // The menu is selected before its items are read and deselected before the click, the
            // way a user opens a menu and then picks from it.
            run(() -> servers.setSelected(true));
            JMenuItem item = onEdt(() -> servers.getItem(0));
            run(() -> {
                servers.setSelected(false);
                item.doClick();
            });
            // Choosing a server rebinds both the active query window and the browser.
            assertEquals(other, q.server());
            assertEquals(other, onEdt(() -> browser().server()));

            JMenu dbs = onEdt(() -> frame().getDBaseMenu());
            run(() -> dbs.setSelected(true));
            JMenuItem mini = onEdt(() -> dbs.getItem(0));
            assertEquals("mini", mini.getText());
            run(() -> {
                dbs.setSelected(false);
                mini.doClick();
            });
            assertEquals("mini", q.dbase());

            run(() -> {
                // A BAD_DBASE_STRING entry placed in the other server's cached database list must
                // disable Execute when it is chosen; it is removed again afterwards.
                ops.dbsCache(other).add(Resources.BAD_DBASE_STRING);
                dbs.setSelected(true);
            });
            JMenuItem bad = onEdt(() -> {
                for (int i = 0; i < dbs.getItemCount(); i++) if (dbs.getItem(i) != null && Resources.BAD_DBASE_STRING.equals(dbs.getItem(i).getText())) return dbs.getItem(i);
                return null;
            });
            run(() -> {
                dbs.setSelected(false);
                bad.doClick();
            });
            assertFalse(onEdt(() -> frame().getActions().get(ExecuteAction.class).isEnabled()));
            run(() -> ops.dbsCache(other).remove(Resources.BAD_DBASE_STRING));
        } finally {
            // Puts back the server, the database, the server list, the server choice pane and
            // Execute's enabled state, then rebuilds the tree.
            run(() -> {
                q.server(URL);
                q.dbase("demo");
                ops.setServerList(new LinkedList(List.of(URL)));
                frame().reinitServerChoicePane();
                frame().executeIsEnabled(true);
                frame().updateObjectBrowser();
            });
        }
    }

    @Test
    public void newQueryAtOpensAWindowOnTheChosenServerAndDatabase() throws Exception {
        // Starts the program before ServerOps is used.
        frame();
        ServerOps ops = ServerOps.getInstance();
        java.net.ServerSocket s = new java.net.ServerSocket(0);
        String closed = "http://localhost:" + s.getLocalPort() + "/demo/SkyQA.asp?";
        s.close();
        // Two servers are offered: the working URL and a closed local port.
        run(() -> ops.setServerList(new LinkedList(List.of(URL, closed))));
        try {
            JMenu file = onEdt(() -> frame().getJMenuBar().getMenu(0));
            // Turning the File menu off and then on selects it afresh before its items are read.
            run(() -> {
                file.setSelected(false);
                file.setSelected(true);
            });
            JMenu at = onEdt(() -> {
                for (int i = 0; i < file.getItemCount(); i++) if (file.getItem(i) instanceof JMenu) return (JMenu) file.getItem(i);
                return null;
            });
            assertEquals("New Query @", at.getText());
            List<JMenu> servers = new ArrayList<JMenu>();
            for (java.awt.Component c : at.getMenuComponents()) if (c instanceof JMenu) servers.add((JMenu) c);
            assertEquals(2, servers.size());
            // The order of the server submenus is not assumed; XOR with 1 gives the other index (0
            // to 1, 1 to 0).
            JMenu server = servers.get(0).getText().equals(URL) ? servers.get(0) : servers.get(1);
            assertEquals(closed, servers.get(servers.indexOf(server) ^ 1).getText());
            JMenuItem mini = onEdt(() -> {
                for (int i = 0; i < server.getItemCount(); i++) if (server.getItem(i) != null && "mini".equals(server.getItem(i).getText())) return server.getItem(i);
                return null;
            });
            // Clicking mini under the working server must open a query window bound to that server
            // and database.
            run(() -> {
                file.setSelected(false);
                mini.doClick();
            });
            BaseInternalFrame q = query();
            assertEquals("mini", q.dbase());
            assertEquals(URL, q.server());
            JMenu dbs = onEdt(() -> frame().getDBaseMenu());
            // Opening and closing the database menu must leave the new window on mini and the menu
            // text showing mini.
            run(() -> {
                dbs.setSelected(true);
                dbs.setSelected(false);
            });
            assertEquals("mini", q.dbase());
            assertEquals("mini", dbs.getText());
        } finally {
            run(() -> ops.setServerList(new LinkedList(List.of(URL))));
        }
    }

    @Test
    public void examplesAreListedDescribedAndOpened() throws Exception {
        perform(ExampleAction.class);
        waitFor(() -> frame().getExampleFrame() != null);
        ExamplesGui gui = onEdt(() -> frame().getExampleFrame());
        JList list = onEdt(() -> findType(gui.getContentPane(), JList.class));
        // The list holds 35 examples, with "Basic SELECT FROM WHERE" first.
        assertEquals(35, list.getModel().getSize());
        assertEquals("Basic SELECT FROM WHERE", list.getModel().getElementAt(0));
        int before = onEdt(() -> frame().getAllFrames().length);
        // Open with nothing selected must not add a frame.
        run(() -> find(gui.getContentPane(), AbstractButton.class, "Open").doClick());
        assertEquals(before, (int) onEdt(() -> frame().getAllFrames().length));

        // Entry 23 shows its description and opens a query window titled LRG_sample.sql.
        run(() -> list.setSelectedIndex(23));
        assertEquals(" A luminous red galaxy sample.", onEdt(() -> findType(gui.getContentPane(), JTextArea.class).getText()));
        run(() -> find(gui.getContentPane(), AbstractButton.class, "Open").doClick());
        BaseInternalFrame q = query();
        assertEquals("LRG_sample.sql", q.getTitle());
        assertTrue(onEdt(() -> q.getQuery()).contains("FROM Galaxy"));
        // perform queues the action with invokeLater, and the onEdt read below is queued after it,
        // so the comparison sees the action's result: the same ExamplesGui is reused.
        perform(ExampleAction.class);
        assertEquals(gui, onEdt(() -> frame().getExampleFrame()));
    }
}
