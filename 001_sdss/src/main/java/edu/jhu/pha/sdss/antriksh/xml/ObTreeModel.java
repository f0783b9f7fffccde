package edu.jhu.pha.sdss.antriksh.xml;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Object tree class.<br>
 * This is used to model the left object tree
 */
public class ObTreeModel extends DefaultTreeModel {
    /**
     * This creates the base version of the left database exploring tree
     */
    private final void createNodes() {
        // Catalogs become children of trRoot, and each catalog gets the dbObjs groups. Tables go
        // under group 0 and views under group 1.
        try {
            rs = md.getCatalogs();
            ctlgSep = md.getCatalogSeparator();
            insertAllChildren(trRoot, rs);
            DefaultMutableTreeNode[] dbs = (DefaultMutableTreeNode[]) getAllChildren(trRoot);
            for (int i = 0; i < dbs.length; i++) {
                insertAllChildren(dbs[i], dbObjs);
                String curDB = ((String) dbs[i].getUserObject());
                rs = md.getTables(curDB, null, null, new String[]{"TABLE", "VIEW"});
                int tblCnt = 0, viewCnt = 0;
                // Keyed by table name, so when a name repeats, the last type wins. Hashtable order
                // is unspecified, so tables are not added in sorted order.
                tables = new Hashtable();
                while (rs.next()) {
                    String curTbl = rs.getString("TABLE_NAME");
                    String curTblType = rs.getString("TABLE_TYPE");
                    tables.put(curTbl, curTblType);
                }
                rs.close();
                Enumeration tblEnum = tables.keys();
                while (tblEnum.hasMoreElements()) {
                    String tkey = (String) tblEnum.nextElement();
                    String t = (String) tables.get(tkey);
                    DefaultMutableTreeNode rt1 = new DefaultMutableTreeNode(tkey, true);
                    // Each helper inserts its node at a fixed index: 0, 1 and then 2. If an
                    // earlier helper fails before inserting, a later insert at a higher index
                    // throws and is swallowed.
                    insertCols(curDB, rt1);
                    insertIdxs(curDB, rt1);
                    if (t.equals("TABLE")) {
                        insertCons(curDB, rt1);
                        insertNode((DefaultMutableTreeNode) getChild(dbs[i], 0), rt1, (tblCnt++));
                    } else if (t.equals("VIEW")) {
                        insertNode((DefaultMutableTreeNode) getChild(dbs[i], 1), rt1, (viewCnt++));

                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the rest of the build, and nodes already inserted stay in the
            // tree.
            System.out.println("Exception1" + e);
        }
    }

    /**
     * This appends a subtree as the child of a table to be mounted on the tree
     *
     * @param catStr
     * @param pNode
     */
    public void insertCols(String catStr, DefaultMutableTreeNode pNode) {
        int j = 0;
        try {
            DefaultMutableTreeNode tempNode = new DefaultMutableTreeNode("Columns", true);
            rs = md.getColumns(catStr, null, (String) pNode.getUserObject(), null);
            while (rs.next()) {
                String msgStr = rs.getString("COLUMN_NAME") + '(' +
                        rs.getString("TYPE_NAME") + ',' +
                        rs.getString("COLUMN_SIZE") + ',';
                String msgStr1;
                // "NO" gives "Not null" and any other value gives "Null", for example
                // "ra(float,8,Null)". A null IS_NULLABLE throws, and then no Columns node is
                // attached.
                if (rs.getString("IS_NULLABLE").equals("NO"))
                    msgStr1 = msgStr + "Not null)";
                else
                    msgStr1 = msgStr + "Null)";
                insertNode(tempNode, new DefaultMutableTreeNode(msgStr1, false), j++);
            }
            insertNode(pNode, tempNode, 0);

            rs.close();
        } catch (Exception se) {
            System.out.println("Exception2 " + se);
        }
    }

    /**
     * This appends a subtree as the child of a table to be mounted on the tree
     *
     * @param catStr
     * @param pNode
     */
    public void insertIdxs(String catStr, DefaultMutableTreeNode pNode) {
        int j = 0;
        try {
            DefaultMutableTreeNode tempNode = new DefaultMutableTreeNode("Indexes", true);
            // unique=false lists all indexes, and approximate=false asks for exact values.
            rs = md.getIndexInfo(catStr, null, (String) pNode.getUserObject(), false, false);
            // The first row is never shown, so a table with one row gets an empty Indexes node.
            rs.next();
            while (rs.next()) {
                String msgStr = rs.getString("INDEX_NAME");
                insertNode(tempNode, new DefaultMutableTreeNode(msgStr, false), j++);
            }
            insertNode(pNode, tempNode, 1);

            rs.close();
        } catch (Exception e) {
        }
    }

    public void insertDeps(String catStr, DefaultMutableTreeNode pNode) {
        int j = 0;
    }

    /**
     * This appends a subtree as the child of a table to be mounted on the tree
     *
     * @param catStr
     * @param pNode
     */
    public void insertCons(String catStr, DefaultMutableTreeNode pNode) {
        int j = 0;
        try {
            DefaultMutableTreeNode tempNode = new DefaultMutableTreeNode("Constraints", true);
            // Primary keys are listed first, then imported keys as "col(FK references )tbl", all
            // numbered with one running j.
            rs = md.getPrimaryKeys(catStr, null, (String) pNode.getUserObject());
            while (rs.next()) {
                String msgStr = rs.getString("COLUMN_NAME") + "(PK)";
                insertNode(tempNode, new DefaultMutableTreeNode(msgStr, false), j++);
            }
            rs.close();
            rs = md.getImportedKeys(catStr, null, (String) pNode.getUserObject());
            while (rs.next()) {
                String pkTable = rs.getString("PKTABLE_NAME");
                String fkCol = rs.getString("FKCOLUMN_NAME");
                String msgStr = fkCol + "(FK references )" + pkTable;
                insertNode(tempNode, new DefaultMutableTreeNode(msgStr, false), j++);
            }
            rs.close();
            // Constraints is attached only to tables and only after both result sets are read. An
            // exception in either one drops the whole node.
            insertNode(pNode, tempNode, 2);
        } catch (Exception e) {
        }
    }

    /**
     * Root Accessor
     *
     * @return Returns the root
     */
    public Object getRoot() {
        return trRoot;
    }

    /**
     * This adds a node as child of another node at a given index
     *
     * @param pNode
     * @param cNode
     * @param k
     */
    public void insertNode(DefaultMutableTreeNode pNode, DefaultMutableTreeNode cNode, int k) {
        // A null child is ignored. k must be between 0 and the parent's child count, or insert
        // throws.
        if (cNode != null)
            pNode.insert(cNode, k);
    }

    /**
     * This appends the catalogs provided in a result set as nodes
     *
     * @param pNode
     * @param rs
     */
    public void insertAllChildren(DefaultMutableTreeNode pNode, ResultSet rs) {
        int j = 0;
        try {
            while (rs.next())
                insertNode(pNode, new DefaultMutableTreeNode(rs.getString("TABLE_CAT"), true), j++);
            rs.close();
        } catch (
                Exception e) {
        }
    }

    /**
     * Provides multiple children of a given a node
     *
     * @param pNode
     * @param names
     */
    public void insertAllChildren(DefaultMutableTreeNode pNode, String[] names) {
        for (int k = 0; k < names.length; k++)
            insertNode(pNode, new DefaultMutableTreeNode(names[k], true), k);
    }

    /**
     * Returns the number of childs for this node, infact can be applicaable for any object
     */
    public int getChildCount(Object object) {
        int childCount = 0;
        // Anything other than a DefaultMutableTreeNode reports zero children.
        if (object instanceof DefaultMutableTreeNode)
            return ((DefaultMutableTreeNode) object).getChildCount();
        return childCount;
    }

    /**
     * Returns the index position of a child within a parent
     *
     * @param parent
     * @param child
     * @return
     */
    public int getIndexOfChild(Object parent, Object child) {
        int index = 0;
        // getIndex returns -1 when child does not belong to parent. A parent that is not a
        // DefaultMutableTreeNode gives 0.
        if (parent instanceof DefaultMutableTreeNode)
            return (((DefaultMutableTreeNode) parent).getIndex((TreeNode) child));
        return index;
    }

    /**
     * Obtains the specified child
     */
    public Object getChild(Object parent, int index) {
        if (parent instanceof DefaultMutableTreeNode)
            return (((DefaultMutableTreeNode) parent).getChildAt(index));
        return null;
    }

    /**
     * This returns all children of a given a parent
     */
    public Object[] getAllChildren(Object parent) {
        // Returns a DefaultMutableTreeNode[] so that createNodes can cast the result.
        DefaultMutableTreeNode[] dbNames = new DefaultMutableTreeNode[getChildCount(parent)];
        for (int i = 0; i < this.getChildCount(parent); i++) {
            dbNames[i] = (DefaultMutableTreeNode) getChild(parent, i);
        }
        return dbNames;
    }

    /**
     * This returns back all the immediate database childern of the input root
     *
     * @return
     */
    public Vector getDatabaseVector() {
        Vector dbVec = new Vector();
        // The "<All>" entry comes first, so tree child i is at vector index i+1.
        dbVec.add("<All>");
        for (int i = 0; i < this.getChildCount(trRoot); i++) {
            dbVec.add((DefaultMutableTreeNode) getChild(trRoot, i));
        }
        return dbVec;
    }

    // we know which ones are non-leaves
    public boolean isLeaf(Object node) {
        // Leaf status follows allowsChildren, so an empty group still shows as a folder. A node
        // that is not a DefaultMutableTreeNode throws ClassCastException.
        return !((DefaultMutableTreeNode) node).getAllowsChildren();
    }

    /**
     * Null methods
     */
    public void addTreeModelListener(TreeModelListener l) {
    }

    /**
     * Listeners are never kept, so views get no change events. The whole tree is built in the
     * constructor before use.
     */
    public void removeTreeModelListener(TreeModelListener l) {
    }

    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * Connection object
     */
    private Connection dbConnection;
    /**
     * Statement objects
     */
    private Statement stmt, stmt1;
    /**
     * Resultset object
     */
    private ResultSet rs;
    /**
     * Metadata object
     */
    private DatabaseMetaData md;
    /**
     * Root of the object tree
     */
    private DefaultMutableTreeNode trRoot;
    private String ctlgSep;
    /**
     * Tables hashtable is only used in creating nodes
     */
    private Hashtable tables;
    private String[] dbObjs, tbObjs, spObjs;

    /**
     * Initialize local fields
     */
    private final void initFields() {
        // The order fixes the group indices used in createNodes: 0 for tables and 1 for views.
        dbObjs = new String[]{"User Tables", "Views", "Stored Procedures", "Functions"};
        tbObjs = new String[]{"Columns", "Indexes", "Constraints", "Dependencies"};
        spObjs = new String[]{"Params", "Dependencies"};
    }

    /**
     * Constructor does the main work
     */
    public ObTreeModel(Connection dbConnection) {
        // The root given to super is a separate node. getRoot returns trRoot, not this one.
        super(new DefaultMutableTreeNode("JHSKYSERVER"));
        initFields();
        try {
            this.dbConnection = dbConnection;
            stmt = this.dbConnection.createStatement();
            md = this.dbConnection.getMetaData();
            trRoot = new DefaultMutableTreeNode("JHUSKYSERVER", true);
            setAsksAllowsChildren(true);
            // A failure is printed. If it happens before trRoot is set, getRoot returns null.
            createNodes();
        } catch (Exception e) {
            System.out.println("Exception0 " + e);
        }
    }
}
