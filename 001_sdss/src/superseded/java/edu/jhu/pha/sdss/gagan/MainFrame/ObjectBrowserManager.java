/*
 * Keeps one cached tree model per server and database pair for an Obrowser, so switching back to a
 * database restores its earlier model, selected path and expanded nodes instead of rebuilding
 * them. A single instance comes from load, which reads it from a file under the config home or
 * makes a fresh one. save stores the current tree and writes the instance back. setObjectBrowser
 * stores the tree being left before showing the one asked for, and refresh drops a cached entry so
 * it is rebuilt. getInstance returns null until load has run.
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
import java.util.LinkedList;

import javax.swing.tree.TreePath;

/**
 * This is the object browser manager class.
 * Object browsers are cached and serialized.
 */
public class ObjectBrowserManager implements Serializable
{

    private transient static ObjectBrowserManager    instance             = null;
    private final static File saveFile = new File(Resources.CONFIG_HOME + ".ocache");
    private final static boolean debug = false;
    /**
     * Maps keys of the form server + '_' + database to DBTree snapshots; this is the state written
     * to the cache file, since tree is transient.
     */
    private Hashtable hash = new Hashtable();
    /**
     * The live browser being managed; it is transient, so after loading from file it is set again
     * by setTree.
     */
    private transient Obrowser tree;

    public static ObjectBrowserManager load(Obrowser t)
    {
        // The file is read only on the first call; later calls ignore their argument and return
        // the cached instance with its existing tree.
        if( instance == null )
        {
            instance = (ObjectBrowserManager) FileOps.loadObject( saveFile );
            // A deserialized instance arrives with tree unset, so both the loaded and the fresh
            // instance get the tree right after.
            if( instance == null )
                instance = new ObjectBrowserManager( t );
            (instance).setTree( t );
        }
        
        return instance;
    }
    
    public static void save() 
    {
        // Does nothing before load has run.
        if( instance != null )
        {
            (instance).hashCurrentTree();
            FileOps.saveObject( instance, saveFile );
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //// Implement singleton pattern.
    ///////////////////////////////////////////////////////////////////////////
    public static ObjectBrowserManager getInstance()
    {
        return instance;
    }
    
    ///////////////////////////////////////////////////////////////////////////
    ////  ObjectBrowserManager methods;
    ///////////////////////////////////////////////////////////////////////////
    
    public void setObjectBrowser(String server, String database)
    {
        setObjectBrowser( server, database, false);        
    }
    
    public void setObjectBrowser( String server, String database, boolean force )
    {
         // Acts only when the pair differs from what the tree now shows or force is set; otherwise
         // the call returns with no change.
         if ((server.compareTo(tree.server()) != 0 || database.compareTo(tree.database()) != 0 || force))
        {
            //  Do we have this tree?
                Object old = hash.get( server +'_'+ database );
                // On a cache miss a new model is built from the pair; on a hit the stored model,
                // path and expanded nodes are put back.
                if( old == null )
                {
                    // Stores the tree being left under its own pair before the model is replaced.
                    hashCurrentTree();
                    ObTreeModel newModel = new ObTreeModel( "" );
                    newModel.insertDatabases( server, database );
                    setModel( newModel, server, database );
                }
                else
                {
                    hashCurrentTree();
                    // Looked up again after hashCurrentTree, so a forced call for the pair already
                    // showing gets back the snapshot just stored.
                    DBTree dbt = (DBTree) hash.get(server + '_' + database);
                    setModel( dbt.obtm(), server, database );
                    tree.setPath( dbt.lastPath() );
                    tree.expand(dbt.expanded());
                }
            }
        }
    
    public void refresh( String server, String database )
    {
        // Removing the entry first sends the forced call down the rebuild branch, so a fresh
        // ObTreeModel is made even for the pair now showing.
        hash.remove( server +'_'+ database);
        setObjectBrowser( server, database, true);
    }
    
    public void hashCurrentTree()
	{
    	// Skips storing when the tree has no model, so an empty browser never enters the cache.
    	if (tree.getModel() != null)
	    	      addToHash( tree.server(), tree.database(), new DBTree( tree.getModel(), tree.lastPath(), tree.getExpanded()));	
	}
    
    public void setObjectBrowser()
    {
        // Follows the pair of the active internal frame, so one must exist when this is called.
        setObjectBrowser( MainFrame.getInstance().getActiveInternalFrame().server(),
                          MainFrame.getInstance().getActiveInternalFrame().dbase() );
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //// Inner class that stores database info.
    ///////////////////////////////////////////////////////////////////////////
    private class DBTree implements Serializable
    {
        /**
         * Snapshot of one database's browser: its model, last selected path and expanded nodes.
         */
        private ObTreeModel obtm;
        private TreePath lastPath;
        private LinkedList expanded;
       
        public ObTreeModel obtm() { return obtm; }
        public TreePath lastPath() { return lastPath; }
        public LinkedList expanded() { return expanded; }
        
        public DBTree( ObTreeModel o, TreePath lp, Enumeration expanded )
        {
            this.expanded = new LinkedList();
            this.obtm = o;
            this.lastPath = lp;
            // The enumeration is drained into a new list, so the snapshot keeps its own list of
            // the expanded entries.
            while( expanded.hasMoreElements() )
                this.expanded.addLast( expanded.nextElement());
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //// Private methods.
    ///////////////////////////////////////////////////////////////////////////
    private final void addToHash( String sD, String db, DBTree dbt )
    {
        // Uses the same server_database key form as the lookups in setObjectBrowser and refresh.
        hash.put( sD + "_" + db, dbt );
    }
    
    private final void setModel( ObTreeModel model, String server, String db )
    {
        tree.setTitle( server, db );
        tree.setModel( model );
    }
    
    ///////////////////////////////////////////////////////////////////////////
    //// Additional methods.
    ///////////////////////////////////////////////////////////////////////////
    public void storeObjectBrowser( )
    {
        // Does the same work as hashCurrentTree but without the null-model check, so a tree with
        // no model is stored as well.
        hash.put( tree.server()+ "_" + tree.database(), 
                   new DBTree( tree.getModel(), tree.lastPath(), tree.getExpanded()) );
    }
    
    private final void setTree( Obrowser t )
    {
        tree = t;
    }
    
    /**
     * Private, so instances come only from load or from reading the cache file.
     */
    private ObjectBrowserManager( Obrowser t )
    {
        tree = t;
    }
}
