/*
 * Keeps one saved browser tree per server in a Hashtable keyed by server name. Each entry holds
 * that server's tree model, last selected path and expanded nodes. Switching to another server
 * stores the current tree and then either restores the saved entry or builds a fresh model. The
 * table is read from a cache file when the instance is created and written back only by save.
 * getInstance(Obrowser) creates the single shared instance, and the no-argument getInstance
 * returns null until that has happened.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.FileOps;
import edu.jhu.pha.sdss.antriksh.gui.Obrowser;
import edu.jhu.pha.sdss.gagan.models.ObTreeModel;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreePath;

public class ObjectBrowserManager implements Serializable
{
	private static transient ObjectBrowserManager	instance = null;
	private static final File 			saveFile = new File(Resources.OCACHE);
	private static final boolean debug = false;
	
	
	
	/**
	 * The initializer calls load, which also assigns hash itself, so the table is filled before
	 * the constructor body runs.
	 */
	private Hashtable hash = load();
	
	public Hashtable load() {
		hash = (Hashtable)FileOps.loadObject(saveFile);
		
		// A missing or unreadable cache gives an empty table instead of null, so later get/put
		// calls need no null check.
		if(hash == null) hash = new Hashtable();
		
		return hash;
	}

	public void save() {
		FileOps.saveObject(hash, saveFile);
	}

	/**
	 * Snapshot of one server's tree; the expanded nodes are copied into its own Vector when it is
	 * built.
	 */
	private class DBTree implements Serializable {
		private ObTreeModel obtm;
		private TreePath lastPath;
		private Vector expanded;

		public ObTreeModel obtm() {return obtm;}
		public TreePath lastPath() {return lastPath;}	
		public Vector expanded() {return expanded;}
		
		public DBTree(ObTreeModel o, TreePath l, Enumeration e) {
			obtm = o;
			lastPath = l;
			expanded = new Vector();
			while(e.hasMoreElements()) expanded.add(e.nextElement());
		}
	}
	
	public static ObjectBrowserManager getInstance(Obrowser _O)
        {
                if(instance==null)
                        instance=new ObjectBrowserManager(_O);

                return instance;
        }

        public static ObjectBrowserManager getInstance()
        {
                return instance;
        }
	
	private transient Obrowser tree;

	public void setObjectBrowser(String server) {
		setObjectBrowser(server, false);
	}

	/**
	 * Does nothing when server matches the tree's current server, unless force is set. Example:
	 * the tree shows "A" and "B" is cached; the call stores A's snapshot, then installs B's model,
	 * path and expanded nodes. A null server throws at compareTo.
	 */
	public void setObjectBrowser(String server, boolean force) {
		if(server.compareTo(tree.server())!=0 || force) {
			if(hash.get(server)==null) {
				// A forced call skips storing the tree being replaced, since the refresh callers
				// have just cleared the table.
				if (!force) hashCurrentTree();
				ObTreeModel obtm = new ObTreeModel("");
				obtm.insertDatabases(server);				
				setModel(obtm, server);
			} else {
				if(!force) hashCurrentTree();
				DBTree d = (DBTree)hash.get(server);
				setModel(d.obtm(), server);	
				// The path and expansions are restored after the model is installed, because they
				// refer to nodes of that model.
				tree.setPath(d.lastPath(),true);
				tree.expand(d.expanded());
			}
		} 
	}

	public void refresh() {
		refresh(tree.server());
	}
	
	/**
	 * Clears both the in-memory table and FileOps' browser info; lazyRefresh below clears only the
	 * table.
	 */
	public void refresh(String server) {
		hash.clear();
		FileOps.clearOBInfo();
		setObjectBrowser(server,true);
	}

	public void lazyRefresh() {
		hash.clear();
		setObjectBrowser(tree.server(),true);
	}

	/**
	 * Stores nothing when the tree has no model yet.
	 */
	public void hashCurrentTree() {
		if(tree.getModel()!=null) {
			addToHash(tree.server(),new DBTree(tree.getModel(),tree.lastPath(),tree.getExpanded()));
		}
	}

	public void setObjectBrowser() {
		setObjectBrowser(MainFrame.getInstance().getActiveInternalFrame().server());
	}

	private final void addToHash(String key, DBTree obt) {
		hash.put(key,obt);
	}

	private final void setModel(ObTreeModel m, String server) {
		tree.setModel(m);
	}

	/**
	 * Same snapshot as hashCurrentTree, but without the null-model check.
	 */
	public void storeObjectBrowser() {
		hash.put(tree.server(),new DBTree(tree.getModel(),tree.lastPath(),tree.getExpanded()));
	}

	private final void setTree(Obrowser OB) {
		tree = OB;
	}

	private ObjectBrowserManager(Obrowser _O) 
	{
		tree = _O;
	}
}
