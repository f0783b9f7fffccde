/*
 * A Swing tree node for one database object, carrying the service URL, database name and display
 * name, plus text and table details fetched from that service on demand. Obrowser reads the node's
 * own leaf flag to decide whether selecting it loads table details. loadInfo fetches the long
 * description and enum values through Qrytoxmlparser and wraps them, with the column data, in an
 * InfoTableModel kept on the node. The node is Serializable, so a loaded node can be written to a
 * cache file and read back.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.Qrytoxmlparser;
import edu.jhu.pha.sdss.gagan.models.FoundPattern;
import edu.jhu.pha.sdss.gagan.models.InfoTableModel;
import edu.jhu.pha.sdss.gagan.models.ObTreeModel;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.tree.DefaultMutableTreeNode;

public class NewTreeNode extends DefaultMutableTreeNode implements Serializable {
    public String URL;
    public String database;
    public String columnURL;
    private String comment;
    private String longDescription;
    private int nodetype;
    /**
     * Own leaf flag that isLeaf returns in place of DefaultMutableTreeNode's child count test.
     */
    private boolean leaf;
    private boolean searched;
    public String realName;
    private InfoTableModel info;

    /**
     * tells if the loaded table info is valid
     * @return true if valid, false if no info is loaded
     */
    public boolean isValid() {
        // While info is still null the field read throws NullPointerException, which the catch
        // turns into false, so an unloaded node counts as invalid.
        try {
            return info.isValid;
        } catch (Exception e) {
            return false;
        }
    }

    public void find(String searchFor, ListModel model) {
        searchFor.matches(comment);
        searchFor.matches(longDescription);
        searchFor.matches(getName());
    }

    public synchronized void loadInfo() {
        Hashtable hash = new Hashtable();
        // hash goes to the parser with columnURL and is then given, together with the returned
        // table, to InfoTableModel; the parse runs on every call, even once info exists.
        Hashtable hash_1 = Qrytoxmlparser.setURL(columnURL, hash);
        // Only the first call that finds info null builds the model, and the long description is
        // loaded just before it.
        if (info == null) {
            loadLongDescription();
            info = new InfoTableModel(hash_1, hash, loadEnum(), this);
        }
    }
    
    private final synchronized void loadLongDescription() {
        // Runs a freeform query against the service at URL for the text of the object named by
        // getName() in database; the reply comes back as a Hashtable of columns.
        Hashtable hash_1 = Qrytoxmlparser.setURL(URL + "&dbg=0&fnc=freeformquery&fmt=2&qry=" +
                                                 "select%20text%20from%20dbObjects%20where%20name%20%3d%20%22" +
                                                 getName() + "%22&db=" + database);
        
        String key = ObTreeModel.easyGet("text", hash_1);                    
        // With no matching column the description becomes empty rather than keeping the
        // constructor's placeholder.
        if (key != null) {
            longDescription = (hash_1.get(key)).toString();
            longDescription = filter(longDescription);
        } else {
            longDescription = "";
        }
    }
        
    private final synchronized Hashtable loadEnum() {
        // Queries the column names and enum values of table getName() in database, keeping only
        // rows whose enum is not empty.
        Hashtable hash_1 = Qrytoxmlparser.setURL(URL + "&dbg=0&fnc=freeformquery&fmt=2&qry=" +
                                                 "select%20name%2cenum%20from%20dbcolumns%20where%20tablename%20%3d%20'" +
                                                 getName() + "'%20and%20enum%20!%3d%20''&db="
                                                 + database);
        try {
            String name_key = ObTreeModel.easyGet("name",hash_1);
            Vector name_data = (Vector) hash_1.get(name_key);
            String enum_key = ObTreeModel.easyGet("enum", hash_1);
            Vector enum_data = (Vector) hash_1.get(enum_key);
            Hashtable enum_hash = new Hashtable();
            // Pairs the two column vectors by index, e.g. names [a, b] and enums [x, y] give {a=x,
            // b=y}.
            for (int i=0; i<name_data.size(); i++) {
                enum_hash.put(name_data.get(i), enum_data.get(i));
            }
            return enum_hash;
        } catch (NullPointerException npe) {
            return null;
        }
    }
        
    public class FoundTextPattern implements FoundPattern {
        public String value() {return null;}
        public void setSelected() {
            
        }
    }

    /** strips the first and last character and indents the text */
    public static String filter(String text) {
        String new_text = null;

        // Needs at least two characters, otherwise substring throws; e.g. "(abc)" gives "    abc".
        new_text = text.substring(1,text.length()-1);
        new_text = "    " + new_text;
        return new_text;
    }


    public InfoTableModel getTable() {
        return info;
    }
    
    public void setDescription(String comment) {
        this.comment = comment;
    }
  
    public String getLongDescription() {
        return this.longDescription;
    }

    public void setLongDescription(String longDescription){
        this.longDescription = longDescription;
    }

    public String getDescription() {
        return this.comment;
    }

    public String getName() {
        return this.realName;
    }

    public String getURL() {
        return this.URL;
    }
    
    public String getDatabase() {
        return this.database;
    }

    public int getType() {
        return this.nodetype;
    }

    /**
     * Obrowser uses this flag to choose table loading over showing the short description.
     */
    public boolean isLeaf() {
        return this.leaf;
    }

    public void leaf(boolean leaf) {
        this.leaf = leaf;
    }
    
    public void searched(boolean searched) {
        this.searched = searched;
    }
    
    public boolean searched() {
        return this.searched;
    }

    /** Creates a new instance of NewTreeNode */
    public NewTreeNode(Object userObject) {
        super(userObject);
        leaf = false;
        searched = false;
        // userObject must not be null, since its toString gives realName; the node starts as a
        // non-leaf with no URL or database.
        this.realName = userObject.toString();
    }

    public NewTreeNode(Object userObject,
                       String URL,
                       String database,
                       int type,
                       boolean allowsChildren) {
        super(userObject, allowsChildren);
        this.URL = URL;
        this.database = database;
        this.realName = userObject.toString();
        this.nodetype = type;
        this.longDescription = "Long Description HERE";
        // Only the node named Resources.BAD_DBASE_STRING starts as a leaf here; other nodes stay
        // non-leaf until leaf(true) is called.
        if (realName.compareTo(Resources.BAD_DBASE_STRING)==0) {
            this.leaf = true;
        }
    }
}
