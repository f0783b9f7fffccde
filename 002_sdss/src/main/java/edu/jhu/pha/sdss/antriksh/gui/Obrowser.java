/*
 * Shows a JTree of NewTreeNode objects from an ObTreeModel and reacts to its events. Expanding a
 * node first makes the model fetch its children, then is handled like a selection. Selecting a
 * node starts the shared TableLoader: for leaves it reads the node from a cache file or from the
 * server and passes its details to MainFrame, and for other nodes it shows the short description
 * in the status field. The switching flag is true from construction until setModel finishes, and
 * during setPath when the caller asks for it, so selections made by code start no loads. A popup
 * menu offers expand, collapse, find and refresh, and find steps through matches together with
 * FindDialog through a shared lock.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.SwingWorker;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.RefreshOBAction;
import edu.jhu.pha.sdss.gagan.models.ObTreeModel;
import edu.jhu.pha.sdss.gagan.resources.GuiText;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * OBrowser is the JTree GUI element. It also follows the tree during
 * construction (Expansion for example).
 */
public class Obrowser implements TreeWillExpandListener,
                                 TreeSelectionListener,
                                 TreeExpansionListener {

    private boolean debug;
    public final JTree obtree;
    private TreePath draggedValue;
    private ObTreeModel obtm;
    private JPopupMenu popupMenu;
    private JMenu menu;
    private boolean hack;
    transient FindDialog findDialog;
    /**
     * Holds this browser so the find action can hand it to FindDialog.
     */
    transient Obrowser once;
    private transient JTextField label;
    transient JTextField stsLbl;
    /**
     * While true, valueChanged ignores selection events, so no table is loaded.
     */
    private boolean switching;
    /**
     * One worker is reused for every selection; init replaces the event it reads before each
     * start.
     */
    private TableLoader tableLoader;

    /** ACTIONs */
    Action recursiveExpandAction;
    Action recursiveCollapseAction;
    Action findAction;

    /** Instance construction */
    private final void initialize() {
        debug = false;
        once = this;
        // Starts true so selections made before the first setModel load nothing.
        switching = true;
        tableLoader = new TableLoader();
        recursiveExpandAction = new AbstractAction() {
                {this.putValue(Action.NAME, "Expand All");}
                public final void actionPerformed(ActionEvent e) {
                    // The wait cursor stays on until the whole subtree has been fetched and
                    // expanded node by node.
                    GUIUtils.showWaitCursor(obtree, true);
                    recursiveExpand(obtree.getSelectionPath());
                    GUIUtils.showWaitCursor(obtree, false);
                }
            };
        recursiveCollapseAction =  new AbstractAction() {
                {this.putValue(Action.NAME, "Collapse All");}
                public final void actionPerformed(ActionEvent e) {
                    GUIUtils.showWaitCursor(obtree, true);
                    recursiveCollapse(obtree.getSelectionPath());
                    GUIUtils.showWaitCursor(obtree, false);
                }
            };
        
        findAction = new AbstractAction() {
                {this.putValue(Action.NAME, "Find");}
                public final void actionPerformed(ActionEvent e) {
                    // Each Find builds a new FindDialog from the tree, this browser and the status
                    // field; find later reads its flags through findDialog.
                    findDialog = new FindDialog(obtree, once, stsLbl);
                }
            };                
    }
    
    /** displays the constructed JTree */
    public JComponent getPane() {
        // Each call builds a new panel; a Swing component has one parent, so wrapping obtree in a
        // new scroll pane removes it from any earlier one.
        JPanel obrowser = new JPanel();
        obrowser.setLayout(new BorderLayout());
        JScrollPane sbrowse = new JScrollPane(obtree);
        obrowser.add(sbrowse, BorderLayout.CENTER);
        return obrowser;
    }

    /** These menus actually pop up with the JTree */
    public void createMenus() {
        // Needs the actions built by initialize and a MainFrame instance that already holds the
        // refresh action.
        popupMenu = new JPopupMenu();
        popupMenu.add(recursiveExpandAction);
        popupMenu.add(recursiveCollapseAction);
        popupMenu.add(findAction);
        popupMenu.addSeparator();
        popupMenu.add(MainFrame.getInstance().getActions().get(RefreshOBAction.class));
    }

    /**
     * We should always call setModel to change a treemodel.
     */
    public void setModel(ObTreeModel obtm) {
        // Swapping the model fires selection changes; switching keeps them from starting loads and
        // is cleared at the end so user selections load again.
        switching = true;
        this.obtm = obtm;
        obtree.setModel(obtm);
        stsLbl.setText("");
        switching = false;
    }

    public String server() {
        if (obtm != null)
            return obtm.server();
        else
            return "zzz";
    }
    
    public ObTreeModel getModel() {
        return obtm;
    }
    
    /** returns the current selection path of the JTree */
    public TreePath lastPath() {
        return obtree.getSelectionPath();
    }

    public Enumeration getExpanded() {
        // The root is hidden, so the parent of row 0 is the root path; this needs at least one
        // visible row, otherwise getPathForRow gives null.
        return obtree.getExpandedDescendants(obtree.getPathForRow(0).getParentPath());
    }

    public void setPath(TreePath path, boolean switching) {
        // The caller's flag decides whether this selection starts a load; afterwards switching is
        // always false, even if it was true before the call.
        this.switching = switching;
        obtree.setSelectionPath(path);
        obtree.scrollPathToVisible(path);
        this.switching = false;
    }

    public void expand(Vector vector) {
        for (int i=0; i<vector.size(); i++) {
            obtree.expandPath((TreePath)vector.get(i));
        }
    }

    public void treeWillExpand(TreeExpansionEvent e) throws ExpandVetoException {
        // With the root hidden, an expanding node always has a parent in its path, and both go to
        // fetchChildren before Swing shows the children.
        int length = e.getPath().getPathCount();
        obtm.fetchChildren((NewTreeNode)e.getPath().getPathComponent(length-1),
                           (NewTreeNode)e.getPath().getPathComponent(length-2),
                           obtree);
        // Calling valueChanged directly treats the expansion as a selection, so a leaf's table or
        // a branch's description loads.
        valueChanged(new TreeSelectionEvent(obtree, e.getPath(), false, null, null));
    }
    
    public void treeWillCollapse(TreeExpansionEvent e) { }

    public void treeExpanded(TreeExpansionEvent e) {
        setDescription(e.getPath());
    }
    
    public void treeCollapsed (TreeExpansionEvent e) { }

    public void valueChanged(TreeSelectionEvent e) {
        if (!switching) {
            NewTreeNode this_node = (NewTreeNode) e.getPath().getLastPathComponent();
            // Nodes named Resources.BAD_DBASE_STRING load nothing.
            if (this_node.realName.compareTo(Resources.BAD_DBASE_STRING)==0) {
                return;
            }
            else {
                tableLoader.init(e);
                // Loading runs on a thread of its own, so the window keeps painting meanwhile.
                tableLoader.start();
            }
        }
    }
    
    private class TableLoader extends SwingWorker {
        private TreeSelectionEvent e;
        public synchronized void init(TreeSelectionEvent e) {
            this.e = e;
        }

        public synchronized Object construct() {
            // Stays null unless a cached copy is found, and that decides whether the node is saved
            // afterwards.
            NewTreeNode stable = null;
            
            stsLbl.setText("loading info...");
            MainFrame.getInstance().showWaitCursor(true);
            String code=null;
            NewTreeNode node = (NewTreeNode)e.getPath().getLastPathComponent();
            // The cache name is taken before loadInfo replaces the long description, and the same
            // name is used when saving.
            code = getCode(node);
            if (node.isLeaf()) {
                // A cached node takes the place of node only for display; the node in the tree
                // keeps no loaded info.
                stable = (NewTreeNode)FileOps.loadObject(new File(code));
                
                if (stable == null) {
                    stsLbl.setText("fetching data from " + node.getDatabase() + "...");
                    node.loadInfo();
                } else {
                    node = stable;
                }
                final NewTreeNode shown = node;
                // Without valid info the error dialog is shown on the event thread, and the method
                // returns without saving or clearing the status text.
                if (!node.isValid()) {
                    MainFrame.getInstance().showWaitCursor(false);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            JOptionPane.showMessageDialog(MainFrame.getInstance(), GuiText.getText(GuiText.NO_CONNECTION_OB, shown.getDatabase()), GuiText.NET_ERROR_TITLE, JOptionPane.ERROR_MESSAGE);
                        }
                    });
                    return null;
                }
                // The info window is changed on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        MainFrame.getInstance().setOBInfo(shown.getName(), shown.getDescription(), shown.getLongDescription(), shown.getDatabase(), shown.getTable());
                    }
                });
            } else {
                // Branch nodes only put their short description in the status field.
                setDescription(e.getPath());
            }
            MainFrame.getInstance().showWaitCursor(false);
            // Anything not read from cache is saved, including non-leaf nodes, for which stable
            // stays null. Saving writes out the node's table, so it runs on the event thread too.
            if (stable == null) {
                final NewTreeNode saved = node;
                final File file = new File(code);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        FileOps.saveObjectNoOverwrite(saved, file);
                    }
                });
            }
            stsLbl.setText("");
            return null;
        }
    }
    
    private static class PopupListener extends MouseAdapter {
        final Obrowser browser;
        /**
         * Both press and release are checked because platforms differ in which one is the popup
         * trigger.
         */
        public void mousePressed(MouseEvent e) {
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private final void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                // popupMenu comes from createMenus, which the constructor runs before this
                // listener is added.
                browser.popupMenu.show(e.getComponent(),
                                       e.getX(), e.getY());
            }
        }

        private PopupListener(Obrowser browser) {
            this.browser = browser;
        }

    }

    private class TableLock {
        public boolean running;

        private final void initialize() {
            running = false;
        }

        private TableLock() {
            initialize();
        }
    }
    
    public void setDescription(TreePath path) {
        if (path == null) {
            return;
        }
        NewTreeNode node = (NewTreeNode)path.getLastPathComponent();
        // A null description shows a fixed notice instead.
        if (node.getDescription() != null) {
            stsLbl.setText(node.getDescription());
        } else {
            stsLbl.setText(" no info for this element");
        }
    }

    /** recursively expand the tree structure */
    final void recursiveExpand(TreePath path) {
        // A null path, when nothing is selected, is ignored.
        if (path == null) {
            return;
        }

        // Expanding fires treeWillExpand, which fetches the children, so children() below lists
        // the fetched nodes.
        obtree.expandPath(path);
        Enumeration enumeration = ((NewTreeNode)path.getLastPathComponent()).children();
        if (enumeration != null) {
            while (enumeration.hasMoreElements()) {
                // Depth-first: each child is expanded with its whole subtree before the next
                // child.
                recursiveExpand(path.pathByAddingChild(enumeration.nextElement()));
            }
        }
        else {
            return;
        }
    }
    
    /** collapse the tree structure below the path, giving up after 1001 passes */
    final void recursiveCollapse(TreePath path) {
        // Collapsing some paths can leave other expanded descendants, so passes repeat until none
        // remain or the limit is reached; the path itself is collapsed last.
        for (int i=0; obtree.getExpandedDescendants(path) != null; i++) {
            Enumeration expandedDescendants = obtree.getExpandedDescendants(path);
            while (expandedDescendants.hasMoreElements())
                obtree.collapsePath((TreePath)expandedDescendants.nextElement());
            if (i>=1000)
                break;
        }
        obtree.collapsePath(path);
    }
    
    /** recursively find a certain string, waiting on the lock object after each hit */
    public void find(TreePath path, final String find, final Object lock, final JButton button) {
        // open counts nested calls; completeFind runs when it falls back to zero. The search
        // blocks in wait() on lock after each hit until waitForClick is cleared and lock is
        // notified, so it has to run off the thread that delivers the Next click.
        findDialog.open++;
        // The node is tested before its children, so a tree a with children b and c is visited as
        // a, b, c.
        NewTreeNode lastPath = (NewTreeNode)path.getLastPathComponent();
        int length = path.getPathCount();
        if (findDialog.cancel) {
            return;
        }
        stsLbl.setText("Searching: " + lastPath.getName());
        // Children are fetched before the name test so the walk can go down into them; a
        // one-element path has no parent to pass.
        if (length > 1) {
            obtm.fetchChildren((NewTreeNode)path.getPathComponent(length-1),
                               (NewTreeNode)path.getPathComponent(length-2),
                               obtree);
        }
        
        synchronized (lock) {
            try {
                // Matching is a case-sensitive substring test on the name.
                if (lastPath.getName().indexOf(find) != -1) {
                    obtree.setSelectionPath(path);
                    obtree.scrollPathToVisible(path);
                    button.setText("Next");
                    button.setEnabled(true);
                    findDialog.addToHist(path);
                    findDialog.setHistToLast();
                    // From here each later step pauses until FindDialog clears waitForClick and
                    // notifies lock.
                    findDialog.waitForClick = true;
                }
                while (findDialog.waitForClick) {
                    setDescription(obtree.getSelectionPath());
                    if (findDialog.cancel) {
                        return;
                    }
                    // wait releases lock, so the thread handling Next can take it.
                    lock.wait();
                }
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        NewTreeNode node = (NewTreeNode)path.getLastPathComponent();
        Enumeration children = node.children();
        if (findDialog.cancel) {
            return;
        }
        if (children != null) {
            try {
                synchronized (lock) {
                    while (children.hasMoreElements()) {
                        // Waits before each child while a match is pending, so a hit in one
                        // subtree holds back the rest of the walk.
                        if (findDialog.waitForClick)
                            lock.wait();
                        find(path.pathByAddingChild(children.nextElement()), find, lock, button);
                    }
                }
            }
            catch (InterruptedException catchInterrupt) {
            }
        }
        // Only the outermost call brings open back to zero and ends the search.
        findDialog.open--;
        if (findDialog.open <= 0)
            findDialog.completeFind();
    }
    
    private final static String getCode(NewTreeNode node) {
        // Joins name, database, the hashCode of description plus long description, and ".ob" under
        // Resources.TMP_HOME; e.g. name T, database d and hash 42 give TMP_HOME + "Td42.ob". The
        // hash may be negative, and any change to either description gives a different file.
        String code = node.getName() + node.getDatabase();
        code = code + (node.getDescription() + node.getLongDescription()).hashCode() + ".ob";
        code = Resources.TMP_HOME + code;
        return code;
    }

    /** Creates a new instance of Obrowser */
    public Obrowser(JTextField text) {
        // initialize must run first, because createMenus below needs the actions it builds.
        initialize();
        obtree = new JTree();
        obtree.setRootVisible(false);
        obtree.addTreeWillExpandListener(this);
        obtree.addTreeSelectionListener(this);
        obtree.setExpandsSelectedPaths(true);
        obtree.getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        obtree.putClientProperty("JTree.lineStyle","Angled");
        obtree.setEditable(true);
        obtree.setShowsRootHandles(true);
        // The caller's status field gets an 11-point Times font and then shows progress and
        // descriptions.
        stsLbl = text;
        Font f = new Font("Times", Font.PLAIN, 11);
        stsLbl.setFont(f);
        createMenus();
        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        // Leaves are drawn with the table icon.
        renderer.setLeafIcon(Resources.TABLE_ICON);
        obtree.setCellRenderer(renderer);
        MouseListener popupListener = new PopupListener(this);
        obtree.addMouseListener(popupListener);
    }
}
