/*
 * Builds a lazily loaded tree of database objects on one server. The events table, indexed by node
 * type, lists BabyEvent descriptors for the children each node type gets, and fetchChildren runs
 * inject once per node with its type's row. inject either adds a fixed category child or queries
 * the server and adds one child per returned row through the descriptor's createNode.
 * insertDatabases fills the root from getDatabases, and the TreeModel methods read NewTreeNode
 * children directly.
 */
package edu.jhu.pha.sdss.gagan.models;

import edu.jhu.pha.sdss.antriksh.gui.NewTreeNode;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.antriksh.xml.Qrytoxmlparser;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ObTreeModel extends DefaultTreeModel implements Serializable {
    /**
     * Host name last passed to insertDatabases, placed in each database node it creates.
     */
    private String server;
    NewTreeNode root;


    transient Qrytoxmlparser qxmlparser;
    /**
     * Codes that index the rows of events and set each NewTreeNode's type; rows no code fills hold
     * only nulls, so such nodes get no children.
     */
    private interface NodeType {
        int Database = 0;
        int Table = 1;
        int View = 2;
        int ViewProperties = 3;
        int Functions = 4;
        int Constants = 5;
        int VisualTable = 6; //for datagrid display of info
        int Properties = 7;
        int TableProperties = 8;
        int FunctionProperties = 9;
        int DataConstantsProperties = 10;
        int ProfileDefsProperties = 11;
        int SDSSConstsProperties = 12;
        int Column = 13;
        int StripeConstsProperties = 14;
        int Consts = 15;
        int Params = 16;
        int DataConstants = 17;
        int ProfileDefs = 18;
        int SDSSConsts = 19;
        int StripeConsts = 20;
        int NoType = 21;
    }

    /**
     * Fixed children are inserted at index 0 one after another, so filling the array backwards
     * (Constants first, then Functions, Views, Tables) gives the displayed order Tables, Views,
     * Functions, Constants.
     */
    private final BabyEvent[][] initTable(BabyEvent[][] table) {
        BabyEvent[] consts = new BabyEvent[4];
        consts[3] = new BabyEvent("","","Tables",NodeType.Table) {
            public final NewTreeNode createNode(String[] prop) {
                return new NewTreeNode(name, prop[0], prop[1], type, true);
            }
        };
        consts[2] = new BabyEvent("", "","Views",NodeType.View) {
            public final NewTreeNode createNode(String[] prop) {
                return new NewTreeNode(name, prop[0], prop[1], type, true);
            }
        };
        consts[1] = new BabyEvent("", "","Functions",NodeType.Functions) {
            public final NewTreeNode createNode(String[] prop) {
                return new NewTreeNode(name, prop[0], prop[1], type, true);
            }
        };
        consts[0] = new BabyEvent("", "","Constants",NodeType.Constants) {
            public final NewTreeNode createNode(String[] prop) {
                return new NewTreeNode(name, prop[0], prop[1], type, true);
            }
        };

        // 24 rows of 10 cover every NodeType code; unassigned rows keep ten nulls, which inject
        // skips.
        table = new BabyEvent[24][10];
        table[NodeType.Database] = consts;
        makeTableTree(table);
        makeViewTree(table);
        makeFunctionTree(table);
        makeConstantTree(table);
        return table;
    }

    public void makeTableTree(BabyEvent[][] table) {
        BabyEvent[] obobjs = new BabyEvent[1];
        // Queries the tables list and keeps only rows whose type column equals "table" exactly;
        // each becomes a VisualTable leaf whose columnURL asks for that table's columns.
        obobjs[0]= new BabyEvent("dbg=0&fnc=tables", "table","", NodeType.TableProperties) {
                public final NewTreeNode createNode(String[] prop) {
                    NewTreeNode ret = new NewTreeNode(
                        prop[2], prop[0], prop[1], NodeType.VisualTable, true);
                    // As in inject, parameters are appended directly to the node's URL; prop[1] is
                    // the database of the node being expanded.
                    ret.columnURL = ret.getURL() + 
                      "dbg=0&fnc=columns&tbl=" +
                      ret.getName()+ "&db=" + prop[1];
                    ret.setDescription(prop[4]);
                    ret.leaf(true);
                    return ret;
                }
            };

        table[NodeType.Table] = obobjs;

        BabyEvent[] obinstances = new BabyEvent[2];
        obinstances[0] = new BabyEvent("", "", "Constraints", NodeType.VisualTable) {
            public final NewTreeNode createNode(String[] prop) {
                return null;
            }
        };

    }

    public void makeViewTree(BabyEvent[][] table) {

        BabyEvent[] obobjs = new BabyEvent[1];
        // Same query as for tables, but only rows typed "view" are kept.
        obobjs[0]   = new BabyEvent("dbg=0&fnc=tables",
                "view","", NodeType.ViewProperties) {
                public final NewTreeNode createNode(String [] prop  ) {
                    NewTreeNode ret = new NewTreeNode(prop[2],
                        prop[0], prop[1], NodeType.VisualTable, true);
                    ret.columnURL = ret.getURL() +
                      "dbg=0&fnc=columns&tbl=" +
                      ret.getName() +  "&db=" + prop[1];
                    ret.setDescription(prop[4]);
                    ret.leaf(true);
                    return ret;
                }
        };

        table[NodeType.View] = obobjs;
    }

    public void makeFunctionTree(BabyEvent[][] table) {

        BabyEvent[] obobjs = new BabyEvent[1];
        // With an empty match every returned row is used, so a missing type column does no harm
        // here.
        obobjs[0]   = new BabyEvent("dbg=0&fnc=functions",
                "","", NodeType.FunctionProperties) {
                public final NewTreeNode createNode(String [] prop  ) {
                    // The display name gets a "dbo." prefix while realName and the parameter query
                    // keep the bare name.
                    NewTreeNode ret = new NewTreeNode("dbo." + prop[2], prop[0], prop[1],
                                            NodeType.VisualTable, true);
                    ret.realName = prop[2].toString();//no dbo.
                    ret.columnURL = ret.getURL() +
                      "dbg=0&fnc=functionparameters&fun=" +
                      prop[2] +  "&db=" + prop[1];
                    ret.setDescription(prop[4]);
                    ret.leaf(true);
                    return ret;
                }
        };

        table[NodeType.Functions] = obobjs;

    }

    public void makeConstantTree(BabyEvent[][] table) {

        // Named descriptors are added without a query; as in initTable, the reversed order
        // displays DataConstants, ProfileDefs, SDSSConsts, StripeDefs.
        BabyEvent[] consts = new BabyEvent[4];
        consts[3] = new BabyEvent("", "", "DataConstants", NodeType.DataConstants) {
            public final NewTreeNode createNode(String [] prop) {
                return new NewTreeNode(name, prop[0], prop[1], type, true);
            }
        };
        
        consts[2] = new BabyEvent("", "", "ProfileDefs", NodeType.ProfileDefs) {
            public final NewTreeNode createNode(String [] prop) {
                NewTreeNode ret = new NewTreeNode("ProfileDefs", prop[0], prop[1], NodeType.VisualTable, true);
                ret.columnURL = ret.getURL() + "dbg=0&fnc=freeformquery&fmt=2&qry=select%20"+
                                "*%20from%20ProfileDefs&db=" + prop[1];
                ret.setDescription(prop[4]);
                ret.leaf(true);
                return ret;
            }

        };
        consts[1] = new BabyEvent("", "", "SDSSConsts", NodeType.SDSSConsts) {
            public final NewTreeNode createNode(String [] prop) {
               NewTreeNode ret =new NewTreeNode("SDSSConsts", prop[0], prop[1], NodeType.VisualTable, true);
               ret.columnURL = ret.getURL() + "&dbg=0&fnc=freeformquery&fmt=GRID&qry=select%20"+
                                "*%20from%20sdssconstants&db=" + prop[1];
               ret.setDescription(prop[4]);
                ret.leaf(true);
                return ret;
            }
        };
        consts[0] = new BabyEvent("", "", "StripeDefs", NodeType.StripeConsts) {
            public final NewTreeNode createNode(String [] prop) {
               NewTreeNode ret = new NewTreeNode("StripeDefs", prop[0], prop[1],  NodeType.VisualTable, true);
                ret.columnURL = ret.getURL() + "&dbg=0&fnc=freeformquery&fmt=GRID&qry=select%20"+
                                "*%20from%20StripeDefs&db=" + prop[1];
                ret.setDescription(prop[4]);
                ret.leaf(true);
                return ret;
            }

        };
        table[NodeType.Constants] = consts;

        BabyEvent[] dataconst = new BabyEvent[1];
        // A complete freeform query pairing each distinct field with its description; inject
        // appends the &db parameter, and since no column is called "name", the first listed column
        // supplies the child names.
        dataconst[0] = new BabyEvent("dbg=0&fnc=freeformquery&fmt=2&qry=select%20distinct%20field,d.description%20" +
                        "from%20DataConstants,dbObjects%20d%20where%20d.type%20=%20'V'" +
                        "%20and%20field%20=%20d.name",
                        "", "", NodeType.DataConstantsProperties) {
            public final NewTreeNode createNode(String[] prop) {
                NewTreeNode ret = new NewTreeNode(prop[2], prop[0], prop[1], NodeType.VisualTable, true);
                // The child's columnURL lists name, value and description for just this field, in
                // CSV format.
                ret.columnURL = ret.getURL() + "&dbg=0&fnc=freeformquery&fmt=CSV&qry=select%20name%2cvalue%2cdescription%20from%20dataconstants%20"+
                                "where%20field%20%3d%20'" + prop[2]+ "'&db=" + prop[1];
                ret.setDescription(prop[4]);
                ret.leaf(true);
                return ret;
            }
        };
        table[NodeType.DataConstants] = dataconst;

    }

    /**
     * Describes one kind of child: a URL fragment to query, a value the type column must equal
     * (empty accepts all), a fixed label, and a node type.
     */
    private abstract class BabyEvent implements Serializable {

        public String url;
        public String match;
        public String name;
        public int type;
        public abstract NewTreeNode createNode(String[] prop);
        /**
         * A childLabel longer than one character makes inject create the child directly instead of
         * querying.
         */
        public BabyEvent(String url, String match, String childLabel, int type) {
            this.url = url;
            this.match = match;
            name = childLabel;
            this.type = type;
        }

    }


    public void fetchChildren(NewTreeNode node, NewTreeNode fakeroot, JTree tree)
    {
        fetchChildren(node, fakeroot, tree, true);
    }

    /**
     * The searched flag makes each node query only once; when recursive, each child is then
     * fetched one level further, so its own children exist before it is expanded.
     */
    public void fetchChildren(NewTreeNode node, NewTreeNode fakeroot, JTree tree, boolean recursive)
    {
        MainFrame.getInstance().showWaitCursor(true);
        if(!node.searched()) {
            node.searched(true);
            // The node's type must lie within 0 to 23 to index the events table.
            inject(node, events[node.getType()], tree);
        }

        if(!recursive) { 
            MainFrame.getInstance().showWaitCursor(false);
            return;
        }

        for(Enumeration e = node.children(); e.hasMoreElements();){
            NewTreeNode child = (NewTreeNode)e.nextElement();
            fetchChildren(child, (NewTreeNode)child.getParent(), tree, false);
        }
            MainFrame.getInstance().showWaitCursor(false); 
        
    }

    private BabyEvent[][] events;

    /**
     * prop carries the URL in slot 0, the database in 1, the child name in 2 and its description
     * in 4 to createNode.
     */
    private final void inject(NewTreeNode parent,
                                BabyEvent[] nestedTree, JTree tree)
    {
        String[] prop = new String[10];
        prop[0] = parent.getURL();
        prop[1] = parent.getDatabase();

        for(int i = 0; i < nestedTree.length; i++) {
            String value = "LKFD";
            NewTreeNode child;
            if(nestedTree[i] == null) continue;
            // Query branch; a descriptor with type -1 also appends the grandparent's name to the
            // URL fragment.
            if(nestedTree[i].name.length() <= 1) {
                String append = "";
                if(nestedTree[i].type == -1) {
                    append = ((NewTreeNode)parent.getParent()).getName();
                }
                // Any NullPointerException, such as from a missing column, marks the parent a leaf
                // and abandons the remaining descriptors of this row.
                try {
            String event = parent.getURL() + nestedTree[i].url+
                    append + "&db=" + parent.getDatabase();
            Hashtable table = new Hashtable();
            Hashtable set = Qrytoxmlparser.setURL(event, table);
            Vector order = (Vector)table.get("ORIGINAL_ORDER");
            // Names come from a column called "name" in any case, else from the first column in
            // ORIGINAL_ORDER.
            String qFirst = easyGet("name", set);
            if(qFirst == null) qFirst = order.get(0).toString();
            Vector names = (Vector)set.get(qFirst);
            Vector types = null;
            //can contain null pointer if we don't check
            if(easyGet("type", set) !=null)
            types = (Vector)set.get(easyGet("type", set));
            Vector desc = (Vector)set.get(easyGet("description", set));
            for(int j = 0; j < names.size(); j++) {
                // The empty-match test short-circuits, so types is read only when a match is
                // required; an empty name skips the row.
                if(nestedTree[i].match.length() < 1 ||
                    nestedTree[i].match.compareTo (types.get(j).toString()) == 0) {
                        value = names.get(j).toString();
                        if(value.length() < 1) continue;
                        prop[2] = value;
                        prop[4] = desc.get(j).toString();
                        child = nestedTree[i].createNode( prop);
                        // Queried children go to the end, keeping the server's order.
                        if(child !=null) insertNodeInto(child, parent, parent.getChildCount());
                }
            }
            }catch(NullPointerException ex) { parent.leaf(true); return;}
            }
            else {
                // Fixed children go to index 0, so later descriptors end up above earlier ones.
                child = nestedTree[i].createNode( prop);
                insertNodeInto(child, parent, 0);
            }
        }
    }


    /**
     * Returns the key as spelled in the table, so "name" finds "NAME"; null when nothing matches.
     */
    public static String easyGet(String match, Hashtable fromMe) {
        for(Enumeration set = fromMe.keys(); set.hasMoreElements();) {
            String contained = set.nextElement().toString();
            if(match.compareToIgnoreCase(contained) == 0)
                return contained;
        }
        return null;
    }

    /**
     * Appends one Database node per name to the root, with the server in the URL position and the
     * name in the database position that createNode fills from prop.
     */
    public void  insertDatabases(String hostname) {
        server = hostname;
        Vector names = getDatabases(server);
        for(int i = 0; i < names.size(); i++) {
            insertNode(root,new NewTreeNode(names.get(i), server,
                names.get(i).toString(), NodeType.Database, true),
                    root.getChildCount());

        }
    }

    /**
     * A cached list for the host is returned without querying; a fresh result is not stored in the
     * cache here.
     */
    public static Vector getDatabases(String hostname) {
        if(ServerOps.getInstance().dbsCacheExists(hostname)) {
            return ServerOps.getInstance().dbsCache(hostname);
        }

        String param = "dbg=0&fnc=database";
        Hashtable objects = Qrytoxmlparser.setURL(hostname + param);
        objects.keys();

        String name = "";
        // Prefers a "dbname" column, then an "ERROR" entry, which is returned as the list itself,
        // then "name"; a missing key yields null.
        if(objects.containsKey("dbname")) name = "dbname";
        else if(objects.containsKey("ERROR")) name = "ERROR";
        else name = "name";

        return (Vector) objects.get(name);
    }


    public String server() {
        return server;
    }

    public void insertNode(NewTreeNode parent, NewTreeNode child,int index){
        parent.insert(child, index);
    }

    public Object getRoot() {
        return root;
    }


    public int getChildCount(Object parent) {
        if(parent instanceof NewTreeNode)
        return ((NewTreeNode)parent).getChildCount();
        else return 0;
    }

    /**
     * A parent that is not a NewTreeNode gives 0, not -1.
     */
    public int getIndexOfChild(Object parent, Object child) {
        if(parent instanceof NewTreeNode)
        return ((NewTreeNode)parent).getIndex( (TreeNode)child);
        else return 0;
    }

    public Object getChild(Object parent, int index) {
        if(parent instanceof NewTreeNode)
        return ((NewTreeNode)parent).getChildAt(index);
        else return null;
    }

    public Object[] getAllChildren(Object node) {
        NewTreeNode []kids = new NewTreeNode[getChildCount(node)];
        for (int i = 0; i < getChildCount(node); i++)
            kids[i] = (NewTreeNode)getChild(node, i);
        return kids;
    }
    
    /**
     * Casts without checking, so every node must be a NewTreeNode.
     */
    public boolean isLeaf(Object node) {
        return ((NewTreeNode)node).isLeaf();
    }


    /**
     * Registrations are ignored, so the events insertNodeInto fires in inject reach no listener
     * through this model.
     */
    public void addTreeModelListener(TreeModelListener listener) {}
    public void removeTreeModelListener(TreeModelListener listener) {}

    /**
     * Edits from the tree are discarded.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {}


    /**
     * The superclass gets a placeholder root; getRoot returns the hostname node held in this
     * class's own root field.
     */
    public ObTreeModel(String hostname) {
        super(new NewTreeNode(""));
        // events must exist before fetchChildren is called; the field is still null here, and
        // initTable builds a new table.
        events = initTable(events);
        root = new NewTreeNode(hostname);

        setAsksAllowsChildren(true);
    }
}
