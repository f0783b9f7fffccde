/*
 * Builds a lazily loaded tree of a database's objects for a JTree, filling each node the first
 * time fetchChildren reaches it. Every node carries an integer type from NodeType, and
 * fetchChildren dispatches on it to an insert method. That method appends fnc and db parameters to
 * the node's URL, sends the request through the Qrytoxmlparser and turns each returned String[]
 * row into child nodes. Child types are computed from the parent's type, so a database node leads
 * to folders, then tables, views or functions, then their property folders, then columns,
 * constraints or parameters. insertDatabases has to run first to hang database nodes under the
 * root.
 */
package edu.jhu.pha.sdss.gagan.models;

import edu.jhu.pha.sdss.antriksh.gui.NewTreeNode;
import edu.jhu.pha.sdss.antriksh.xml.Qrytoxmlparser;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ObTreeModel extends DefaultTreeModel implements Serializable {

    /**
     * The codes resolve to Database 0, Table 1, View 2, Functions 4, Constants 5, Properties 7,
     * Column 13, Consts 15, Params 16, DataConstants 17, ProfileDefs 18, SDSSConsts 19,
     * StripeConsts 20 and NoType 21. The gaps let a folder's array index be added to a base code,
     * and Properties plus a folder code marks an object listed in that folder, e.g. 7+1=8 for a
     * table.
     */
    private interface NodeType {
        final static int Database = 0;
        final static int Table = NodeType.Database + 1;
        final static int View = NodeType.Table + 1;
        final static int Functions = NodeType.View + 2;
        final static int Constants = NodeType.Functions + 1;
        final static int Properties = NodeType.Constants + 2;
        final static int Column = NodeType.Properties + 6;
        final static int Consts = NodeType.Column + 2;
        final static int Params = NodeType.Consts + 1;
        final static int DataConstants = NodeType.Params + 1;
        final static int ProfileDefs = NodeType.DataConstants + 1;
        final static int SDSSConsts = NodeType.ProfileDefs + 1;
        final static int StripeConsts = NodeType.SDSSConsts + 1;
        final static int NoType = 21;
    }
    /**
     * Every request string is appended directly to this value, so it has to end where a query
     * parameter can follow.
     */
    String server;
    String database;
    String[] objectTypes;//folder names; "\n" marks a skipped slot
    String[] tblProp;//Columns,Constraints
    String[] spfnProp;//Parameters
    String[] constProp;//DataConstants,ProfileDefs,SDSSConstants,StripeDefs
    /**
     * getRoot returns this node, not the node given to the DefaultTreeModel constructor.
     */
    NewTreeNode root;

    /**
     * Being transient, this is null after deserialization, which is why fetchChildren recreates it
     * before any request.
     */
    transient Qrytoxmlparser qxmlparser;

    /**
     * Expands node and also prefetches the level below it.
     */
    public void fetchChildren(NewTreeNode node, NewTreeNode parent, JTree jTree) {
        fetchChildren(node, parent, jTree, true);
    }

//****************************************************************************************************************************************


        public void fetchChildren(NewTreeNode node, NewTreeNode parent,
                            JTree jTree, boolean include) {
            // The wait cursor is shown around this node's fetch; each prefetch call below switches
            // it on and off again.
            MainFrame.getInstance().showWaitCursor(true);
            if (qxmlparser == null) {
                qxmlparser = new Qrytoxmlparser();
            }
            // The searched flag makes each node query the server at most once; later expansions
            // reuse the children already inserted.
            if (node.searched() == false) {
                    node.searched(true);
                    // Example: a table node has type 8, which lies in [Properties, Column) = [7,
                    // 13), so insertAllChildren gives it the Columns and Constraints folders. The
                    // Columns folder itself (13) is filled by insertColumns.
                    if (node.getType() == NodeType.Database) {
                        insertAllChildren(node, jTree);
                    } else if (node.getType() == NodeType.Table) {
                        insertTables(node, jTree, "table");
                    } else if (node.getType() == NodeType.View) {
                        insertTables(node, jTree, "view");
                    }  else if (node.getType() == NodeType.Functions) {
                        insertFunctions(node, jTree);
                    } else if (node.getType() == NodeType.Constants) {
                        insertAllChildren(node, jTree);
                    }
                    else if ((node.getType()) >= NodeType.Properties &&
                        (node.getType()) < NodeType.Column) {
                        insertAllChildren(node, jTree);
                    } else if ((node.getType()) == NodeType.Column) {
                        insertColumns(node, parent, jTree);
                    } else if ((node.getType()) == NodeType.Consts) {
                        insertConstraints(node, parent, jTree);
                    } else if ((node.getType()) == NodeType.Params) {
                        insertParams(node, parent, jTree);
                    } else if ((node.getType()) == NodeType.DataConstants) {
                        insertDataConstants(node, jTree);
                    } else if ((node.getType()) == NodeType.ProfileDefs) {
                        insertProfileDefs(node, jTree);
                    } else if ((node.getType()) == NodeType.SDSSConsts) {
                        insertSDSSConstants(node, jTree);
                    } else if ((node.getType()) == NodeType.StripeConsts) {
                        insertStripeConstants(node, jTree);
                    }
                    // Leaf status is set only after the fetch, because until then the child count
                    // is not known.
                    if (node.getChildCount() == 0) {
                        node.leaf(true);
                    }
            }//end of outer if
            MainFrame.getInstance().showWaitCursor(false);
            // Recursive calls pass include=false, which stops the prefetch after one level.
            if (!include) return;
            // prefetch one level below the expanded node
            Enumeration tempEnum = node.children();
            while (tempEnum.hasMoreElements()) {
                NewTreeNode ntn = (NewTreeNode) tempEnum.nextElement();
                // Each child is fetched now, so its leaf flag is already decided when it is shown.
                fetchChildren(ntn, (NewTreeNode) ntn.getParent(), jTree,
                                                 false);
            }
        }
//****************************************************************************************************************************************

//***************************************************************************
        public void insertDatabases(String url, String db) {

                // Stores server and database for later server() and database() calls. Each
                // response row's first field becomes a Properties-type (7) node under root, at
                // positions 0, 1, 2 … in response order, inserted through NewTreeNode.insert.
                this.server = url;
                this.database = db;
                String tmpurl = this.server;
                tmpurl += "dbg=0&fnc=database&db=" + this.database;

                Enumeration res = qxmlparser.setURL(tmpurl).elements();
                int cnt = 0;
                String[] sa;
                NewTreeNode ntn = null;
                while (res.hasMoreElements()) {
                    sa = (String[]) res.nextElement();
                    ntn = new NewTreeNode(sa[0], this.server,this.database,NodeType.Properties,true);
                    insertNode(root, ntn, cnt++);
                }
        }//method ends

       public String server(){return server;}
       public String database(){return database;}
       public boolean insertTables(NewTreeNode node, JTree jTree,String objtype) {


               int i = 0;
               Enumeration res;
               String[] sa;
               String tmpurl;
               NewTreeNode ntn=null;
                   // One fnc=tables request lists every table-like object. Only rows of exactly
                   // four fields whose third field equals objtype are kept; e.g.
                   // {"dbo","Items","table",remark} under User Tables (type 1) becomes "dbo.Items"
                   // with type 7+1=8.
                   tmpurl=node.getURL();
                   tmpurl+="dbg=0&fnc=tables&db="+node.getDatabase();
                   res = qxmlparser.setURL(tmpurl).elements();
                   while (res.hasMoreElements()) {
                        sa = (String[]) res.nextElement();
                        if(sa.length == 4 && sa[2].equals(objtype)) {//keep only rows of the requested object type
                           ntn =new NewTreeNode(sa[0] + '.' + sa[1],node.getURL(),node.getDatabase(),NodeType.Properties+node.getType(),true);
                           ntn.setDescription(sa[3]);//REMARKS
                           insertNodeInto(ntn, node, i++);
                        }
                   }
                   // Returns true whatever the response; an empty result just leaves the folder
                   // without children.
                   return true;
     }

//******************************************************************************************************************************************
    public void insertSPs(NewTreeNode node,JTree jTree) {

       int i = 0;
       Enumeration res;
       String[] sa;
       String tmpurl;
       NewTreeNode ntn=null;
           // Type codes are compared as exact strings, so "P " matches only with its trailing
           // space.
           tmpurl=node.getURL();
           tmpurl+="dbg=0&fnc=storedprocedures&db="+node.getDatabase();
           res = qxmlparser.setURL(tmpurl).elements();
           while (res.hasMoreElements()) {
                sa = (String[]) res.nextElement();
                if(sa.length==4 && ( sa[2].equals("P ") || sa[2].equals("X") ) ) {//stored procedures and extended stored procedures only
                   ntn =new NewTreeNode(sa[0] + '.' + sa[1],node.getURL(),node.getDatabase(),NodeType.Properties+node.getType(),true);
                   ntn.setDescription(sa[3]);//REMARKS
                   insertNodeInto(ntn, node, i++);
                }
           }
   }
   public void insertFunctions(NewTreeNode node,JTree jTree) {
      int i = 0;
      Enumeration res;
      String[] sa;
      String tmpurl;
      NewTreeNode ntn=null;
          // Reads the storedprocedures listing and keeps types FN, IF and TF. Under the Functions
          // folder (type 4) each new node gets type 7+4=11, which insertAllChildren later gives a
          // Parameters folder.
          tmpurl=node.getURL();
          tmpurl+="dbg=0&fnc=storedprocedures&db="+node.getDatabase();
          res = qxmlparser.setURL(tmpurl).elements();
          while (res.hasMoreElements()) {
               sa = (String[]) res.nextElement();
               if(sa.length==4 && ( sa[2].equals("FN") || sa[2].equals("IF") || sa[2].equals("TF")) ) {
               ntn =new NewTreeNode(sa[0] + '.' + sa[1],node.getURL(),node.getDatabase(),NodeType.Properties+node.getType(),true);
               ntn.setDescription(sa[3]);
               insertNodeInto(ntn, node, i++);
               }
          }
  }

//*************************************************************************************************************************************
public void insertColumns(NewTreeNode node, NewTreeNode parent,JTree jTree) {
    int i = 0;
           NewTreeNode ntn;
           Enumeration res;
           String url;
           String[] sa;
           // drop the schema prefix of "schema.table"
           StringTokenizer st = new StringTokenizer(parent.getName(), ".");
           if (st.countTokens() == 2) st.nextToken();
           String tn = st.nextToken();
           // parent is the table node, not the Columns folder; e.g. a table named "dbo.Items"
           // sends tbl=Items.
           url = parent.getURL();
           url += "dbg=0&fnc=columns&tbl=" + tn + "&db="+parent.getDatabase();
           res = qxmlparser.setURL(url).elements();
           while (res.hasMoreElements()) {
               sa = (String[]) res.nextElement();
               // one of the fields is allows nulls
               if (sa.length == 5) {

                   // Five-field rows read as name, type, length, nullability and description; e.g.
                   // {"ra","float","8","no",d} becomes "ra(float,8,Not Null)". Any value other
                   // than exactly "no" is labelled Null.
                   if(sa[3].equals("no")){
                    ntn = new NewTreeNode(sa[0] + '('+sa[1]+','+ sa[2]+",Not Null)",parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
                   }else {
                       ntn = new NewTreeNode(sa[0] + '('+sa[1]+','+ sa[2]+",Null)",parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
                   }
                   ntn.setDescription(sa[4]);
                   ntn.setAllowsChildren(true);
                   insertNodeInto(ntn, node, i++);
               }
           }
}
   public void insertConstraints(NewTreeNode node, NewTreeNode parent,JTree jTree) {

       int i = 0;
       NewTreeNode ntn;
       Enumeration res;
       String url;
       String[] sa;
       // Classifies each one-field row by name pattern in this order: FK_/fk_ as foreign key, then
       // DF_/df_ as default, then a _pk/_PK suffix or pk_/PK_ prefix as primary key. Other names
       // are shown unchanged, and a name matching two patterns takes the first, e.g. "FK_x_pk" is
       // labelled foreign key.
       StringTokenizer st = new StringTokenizer(parent.getName(), ".");
       if (st.countTokens() == 2) st.nextToken();
       String tn = st.nextToken();
       url = parent.getURL();
       url += "dbg=0&fnc=constraints&tbl=" + tn + "&db="+parent.getDatabase();;
       res = qxmlparser.setURL(url).elements();
       while (res.hasMoreElements()) {
           sa = (String[]) res.nextElement();
           if (sa.length == 1) {
                if(sa[0].startsWith("FK_")||sa[0].startsWith("fk_")){
                    ntn = new NewTreeNode(sa[0]+"(Foreign Key constraint)",parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
                }else if(sa[0].startsWith("DF_")||sa[0].startsWith("df_")){
                    ntn = new NewTreeNode(sa[0]+"(Default Constraint)",parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
                }else if(sa[0].endsWith("_pk")||sa[0].endsWith("_PK")||sa[0].startsWith("pk_")||sa[0].startsWith("PK_")){
                   ntn = new NewTreeNode(sa[0]+"(Primary Key constraint)",parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
               }else{
                   ntn = new NewTreeNode(sa[0],parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
               }
               ntn.setAllowsChildren(true);
               insertNodeInto(ntn, node, i++);
           }
       }
   }
   public void insertIndexes(NewTreeNode node, NewTreeNode parent,JTree jTree) {
       int i = 0;
       NewTreeNode ntn;
       Enumeration res;
       String url;
       String[] sa;
       // Same table-name handling as insertConstraints, but with fnc=indices and the bare index
       // name as the label.
       StringTokenizer st = new StringTokenizer(parent.getName(), ".");
       if (st.countTokens() == 2) st.nextToken();
       String tn = st.nextToken();
       url = parent.getURL();
       url += "dbg=0&fnc=indices&tbl=" + tn + "&db="+parent.getDatabase();;
       res = qxmlparser.setURL(url).elements();
       while (res.hasMoreElements()) {
           sa = (String[]) res.nextElement();
           if (sa.length == 1) {
               ntn = new NewTreeNode(sa[0],parent.getURL(),parent.getDatabase(),NodeType.NoType,true);
               ntn.setAllowsChildren(true);
               insertNodeInto(ntn, node, i++);
           }
       }
   }
   public void insertParams(NewTreeNode node, NewTreeNode parent,JTree jTree) {
       int i = 0;
       NewTreeNode ntn;
       Enumeration res;
       String url;
       String[] sa;
       // parent is the function node; its name without the schema goes into fun=.
       StringTokenizer st = new StringTokenizer(parent.getName(), ".");
       if (st.countTokens() == 2) st.nextToken();
       String tn = st.nextToken();
       url = parent.getURL();
       url += "dbg=0&fnc=functionparameters&fun=" + tn + "&db="+parent.getDatabase();;
       res = qxmlparser.setURL(url).elements();
       while (res.hasMoreElements()) {

           StringBuffer pName=new StringBuffer();
           sa = (String[]) res.nextElement();
           // Seven-field rows are read as name, type, length, nullable, input flag and output
           // flag. For example, {"@x","int","4","no","yes","no",…} gives "@x(int(4),Not
           // Nullable,Input)".
           if (sa.length == 7) {
            if(sa[0].trim().length()>0){
            pName.append(sa[0]);
            }else{
                // Example: a row whose name field is blank becomes "RETURN VALUE(int(4),…".
                pName.append("RETURN VALUE");//a function's return value has no parameter name
            }
            pName.append((new StringBuffer("(")).append(sa[1]).toString()).append((new StringBuffer("(")).append(sa[2]).append("),").toString());
            if(sa[3].equals("yes")){pName.append("Nullable,");}else{pName.append("Not Nullable,");}
            if(sa[4].equals("yes")){pName.append("Input)");}
            if(sa[5].equals("yes")){pName.append("OutPut)");}
            ntn = new NewTreeNode(pName.toString(),parent.getURL(),parent.getDatabase(),NodeType.NoType,true);

            insertNodeInto(ntn, node, i++);
           }
       }
   }

   public void insertDataConstants(NewTreeNode node,JTree jTree){

       int i = 0;
       int j=0;
       NewTreeNode ntn=null;
       NewTreeNode ntn3=null;
       Enumeration res;
       Enumeration res1;
       String url;
       String[] sa,sa1;
       url=node.getURL();
       // The first query lists each distinct field of DataConstants that also names a 'V'-type
       // dbObjects entry, with that entry's description. The SQL is sent %20-encoded inside the
       // qry parameter.
       url+="dbg=0&fnc=freeformquery&fmt=2&qry=select%20distinct%20field,d.description%20from%20DataConstants,dbObjects%20d%20where%20d.type%20=%20'V'%20and%20field%20=%20d.name&db="+node.getDatabase();
       res=qxmlparser.setURL(url).elements();
       while(res.hasMoreElements()){
           sa=(String[])res.nextElement();
           if(sa.length==2){
           // One group node is created per field, with type 7 plus this folder's 17, i.e. 24.
           // fetchChildren has no branch for 24, so the children built here are the only ones the
           // group gets.
           ntn3=new NewTreeNode(sa[0],node.getURL(),node.getDatabase(),NodeType.Properties+node.getType(),true);
           url=node.getURL();
           // A second query per field fetches name and value pairs; the field text goes through
           // sqlStringContent before being placed inside the quoted literal.
           url+="dbg=0&fnc=freeformquery&fmt=2&qry=select%20name,value%20from%20DataConstants%20where%20field='"+sqlStringContent(sa[0])+"'&db="+node.getDatabase();
           res1=qxmlparser.setURL(url).elements();
           while(res1.hasMoreElements()){
               sa1=(String[])res1.nextElement();
           if(sa1.length==2){
            ntn=new NewTreeNode(sa1[0],node.getURL(),node.getDatabase(), NodeType.NoType ,true);
           }

           insertNodeInto(ntn, ntn3, j++);
           }
           // Child positions restart at 0 for the next group.
           j=0;
           ntn3.setDescription(sa[1]);
           // The group is attached to the folder only after its children are in place, and through
           // insertNode rather than insertNodeInto.
           insertNode(node, ntn3, i++);
        }
       }
   }
   private static String sqlStringContent(String value) {
       // Doubling single quotes keeps the value inside one SQL string literal, and URL-encoding
       // then fits it into the query parameter; e.g. a'b becomes a''b and then a%27%27b.
       String quoted = value.replaceAll("'", "''");
       try {
           return URLEncoder.encode(quoted, "UTF-8");
       } catch (UnsupportedEncodingException e) {
           // Every Java platform has to support UTF-8, so this branch is not expected to run.
           throw new IllegalStateException(e.getMessage());
       }
   }

   public void insertProfileDefs(NewTreeNode node,JTree jTree){

       int i = 0;
       Enumeration res;
       String url;
       String[] sa;
       NewTreeNode ntn=null;
       url=node.getURL();
       // Reads all of ProfileDefs and keeps four-field rows, labelled by column order; e.g.
       // {"3","a","b","c"} becomes "aperture3(r:a,r2:b,ar:c)".
       url+="dbg=0&fnc=freeformquery&fmt=2&qry=select%20*%20from%20ProfileDefs&db="+node.getDatabase();
       res=qxmlparser.setURL(url).elements();
       while(res.hasMoreElements()){

           sa=(String[])res.nextElement();
           if(sa.length==4){
        	   StringBuffer tmp=new StringBuffer("aperture");
        	   tmp.append(sa[0]);
        	   tmp.append("(r:").append(sa[1]);
        	   tmp.append(",r2:").append(sa[2]);
        	   tmp.append(",ar:").append(sa[3]).append(')');
            ntn=new NewTreeNode(tmp.toString(),node.getURL(),node.getDatabase(), NodeType.NoType ,true);
           insertNodeInto(ntn, node, i++);
           }

       }
   }
   public void insertSDSSConstants(NewTreeNode node,JTree jTree){

       int i = 0;
       Enumeration res;
       String url;
       String[] sa;
       NewTreeNode ntn=null;
       url=node.getURL();
       // Four-field rows become "name(value=v u)" with the fourth field as the description; e.g.
       // {"n","1.5","u",t} gives "n(value=1.5 u)".
       url+="dbg=0&fnc=freeformquery&fmt=2&qry=select%20*%20from%20SDSSConstants&db="+node.getDatabase();
       res=qxmlparser.setURL(url).elements();
       while(res.hasMoreElements()){
           sa=(String[])res.nextElement();
           if(sa.length==4){
        	   StringBuffer tmp=new StringBuffer().append(sa[0]);
        	   tmp.append("(value=").append(sa[1]).append(' ').append(sa[2]).append(')');
        	   ntn=new NewTreeNode(tmp.toString(),node.getURL(),node.getDatabase(), NodeType.NoType ,true);
            ntn.setDescription(sa[3]);//Remarks
           insertNodeInto(ntn, node, i++);
           }

	   }

   }
   public void insertStripeConstants(NewTreeNode node,JTree jTree){

       int i = 0;
       Enumeration res;
       String url;
       String[] sa;
       NewTreeNode ntn=null;
       url=node.getURL();
       // Six-field rows become one label with no description; e.g. a row starting {"10","N",…}
       // gives "Stripe10(Hem:N,…".
       url+="dbg=0&fnc=freeformquery&fmt=2&qry=select%20*%20from%20StripeDefs&db="+node.getDatabase();
       res=qxmlparser.setURL(url).elements();
       while(res.hasMoreElements()){
           sa=(String[])res.nextElement();
           if(sa.length==6){
        	   StringBuffer tmp=new StringBuffer("Stripe");
        	   tmp.append(sa[0]);
        	   tmp.append("(Hem:").append(sa[1]); 
        	   tmp.append(",eta:").append(sa[2]);
        	   tmp.append(",Min:").append(sa[3]);
        	   tmp.append(",Max:").append(sa[4]);
        	   tmp.append(",htmArea:").append(sa[5]).append(')');          	
            ntn=new NewTreeNode(tmp.toString(),node.getURL(),node.getDatabase(), NodeType.NoType ,true);
           insertNodeInto(ntn, node, i++);
           }

	   }

   }
  public void insertAllChildren(NewTreeNode node, JTree jTree) {
     NewTreeNode ntn=null;

      // Adds fixed folder nodes from the arrays set in initialize instead of sending a request.
      // The array index is added to a base code, and "\n" entries are skipped while still
      // counting. So under a database node, objectTypes yields types 1, 2, 4 and 5 for User
      // Tables, Views, Functions and Constants.
      if (node.getType() == NodeType.Properties) {
           int i = 0;
           for (int l = 0; l < objectTypes.length; l++) {
               if (objectTypes[l].equals("\n")) continue;
               ntn=(new NewTreeNode(objectTypes[ l],node.getURL(),node.getDatabase(),NodeType.Table+l,true));
               insertNodeInto(ntn, node, i++);
           }
      }
      // Tables (8) and views (9) get Columns as 13 and Constraints as 15, which fetchChildren
      // sends to insertColumns and insertConstraints.
      if (node.getType() == NodeType.Properties + NodeType.Table || node.getType() == NodeType.Properties + NodeType.View) { //for tables and views
           int i = 0;
           for (int l = 0; l < tblProp.length; l++) {
               if (tblProp[l].equals("\n")) continue;
               ntn=(new NewTreeNode(tblProp[ l],node.getURL(),node.getDatabase(),NodeType.Column+l,true));
               insertNodeInto(ntn, node, i++);
           }
       }
       // Type 10 or 11 gets one Parameters folder of type 16, filled later by insertParams.
       if (node.getType() == NodeType.Properties + 3 || node.getType() == NodeType.Properties + NodeType.Functions) { //for Functions
           int i = 0;
           for (int l = 0; l < spfnProp.length; l++) {
               if (spfnProp[l].equals("\n")) continue;
               ntn=(new NewTreeNode(spfnProp[ l],node.getURL(),node.getDatabase(),NodeType.Params+l,true));
               insertNodeInto(ntn, node, i++);
           }
       }

       // The Constants folder (5) gets types 17 to 20, each routed by fetchChildren to its own
       // insert method.
       if (node.getType() == NodeType.Constants) { //for constants
           int i = 0;
           for (int l = 0; l < constProp.length; l++) {
               if (constProp[l].equals("\n")) continue;
               ntn=(new NewTreeNode(constProp[ l],node.getURL(),node.getDatabase(),NodeType.DataConstants+l,true));
               insertNodeInto(ntn, node, i++);
           }
       }
  }
//***************************************************************************************************************************************
   public void insertAllChildren(NewTreeNode root, String[] str) {
       // Builds plain named nodes with the two-argument NewTreeNode constructor, at positions
       // equal to their array index; nothing is skipped here.
       NewTreeNode ntn;
       for (int l = 0; l < str.length; l++) {
           ntn = new NewTreeNode(str[l], true);
           insertNode(root, ntn, l);
       }
   }

   public void insertNode(NewTreeNode root, NewTreeNode ntn, int pos) {
       // Calls NewTreeNode.insert directly rather than DefaultTreeModel.insertNodeInto.
       root.insert(ntn, pos);
   }

   public Object getRoot() {
       // Returns the titled root built in the constructor.
       return (root);
   }

   public int getChildCount(Object parent) {
       // Objects that are not NewTreeNode count as childless.
       if (parent instanceof NewTreeNode)
           return ((NewTreeNode) parent).getChildCount();
       else
           return 0;
   }

   public int getIndexOfChild(Object parent, Object child) {
       if (parent instanceof NewTreeNode)
           return ((NewTreeNode) parent).getIndex((TreeNode) child);
       else
           return 0;
   }

   public Object getChild(Object parent, int i) {
       if (parent instanceof NewTreeNode)
           return ((NewTreeNode) parent).getChildAt(i);
       else
           return null;
   }

   public Object[] getAllChildren(Object parent) {
       NewTreeNode ntn;
       // Copies parent's children into a new array in index order; a parent that is not a
       // NewTreeNode yields an empty array.
       Object[] objs = new NewTreeNode[getChildCount(parent)];
       for (int l = 0; l < getChildCount(parent); l++) {
           ntn = (NewTreeNode) getChild(parent, l);
           objs[l] = ntn;
       }
       return (objs);
   }

   public boolean isLeaf(Object node) {
       // Casts without a check, so node has to be a NewTreeNode.
       return ((NewTreeNode) node).isLeaf();
   }

   /**
    * Listeners are not recorded by this model.
    */
   public void addTreeModelListener(TreeModelListener l) {

   }

   public void removeTreeModelListener(TreeModelListener l) {

   }

   public void valueForPathChanged(TreePath path, Object newValue) {}

   private final void initialize() {
	// A "\n" entry reserves an index without making a folder, keeping each folder at its NodeType
	// offset. For example, Functions at index 3 gives 1+3=4, and Constraints at tblProp index 2
	// gives 13+2=15.
	objectTypes=new String[]{ "User Tables", "Views", "\n", "Functions", "Constants" };
        tblProp=new String[]{ "Columns", "\n", "Constraints" };
    spfnProp=new String[]{ "Parameters" };
    constProp=new String[]{ "DataConstants","ProfileDefs", "SDSSConstants","StripeDefs" };
    qxmlparser = new Qrytoxmlparser();
   }

   public ObTreeModel(String title) {
       // getRoot returns the titled node built next, not the node passed here.
       super(new NewTreeNode(""));
       initialize();
       root = new NewTreeNode(title);
       setAsksAllowsChildren(true);
   }
}
