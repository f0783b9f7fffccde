/*
 * Serves a server query result, held as a hashtable of column Vectors keyed by title, as a Swing
 * table. The constructor orders the columns by the "ORIGINAL_ORDER" Vector of the fields table and
 * copies them into a row-major array. It then has loadEnum turn listed name cells into EnumCell
 * buttons, which build further query URLs from the owning model's tree node. A
 * NullPointerException during construction leaves isValid false.
 */
package edu.jhu.pha.sdss.gagan.models;

import edu.jhu.pha.sdss.antriksh.gui.NewTreeNode;
import edu.jhu.pha.sdss.antriksh.xml.Qrytoxmlparser;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.ListModel;
import javax.swing.table.AbstractTableModel;

public class InfoTableModel extends AbstractTableModel {
    private Object[] titles;
    private Object[][] data;
    /**
     * Maps a name cell's raw value to the text stored as EnumCell.enum_; when null, no cell is
     * converted.
     */
    private Hashtable enums;
    private NewTreeNode parent;
    /**
     * Stays true unless the constructor caught a NullPointerException, for example when the fields
     * table has no "ORIGINAL_ORDER" entry.
     */
    public boolean isValid;

    public Hashtable getEnums() {
        return enums;
    }


    /**
     * Each title and cell text serves as the regular expression that the whole search string must
     * match; hits are only printed, and null is returned.
     */
    public FoundPattern find(String match, ListModel selected) {
        for(int i = 0; i < titles.length; i++)
            if(match.matches(titles[i].toString())) System.out.println("titles[x]");

        for(int row = 0; row < data.length; row++)
            for(int col = 0;  col < getColumnCount(); col++)
                if(match.matches(data[row][col].toString())) System.out.println(data[row][col]);

        return null;
    }

    private final void loadEnum() {
        if(enums == null) return;
        String func = null;
        String field = null;
        // Conversion happens only when the first column is titled "name" in any case; the cast
        // requires that title to be a String.
        if(((String)titles[0]).compareToIgnoreCase("name") == 0) {
            for(int i = 0; i < data.length; i++) {
                String name = data[i][0].toString();
                // The key looked up is the cell object itself, not its string; a cell without an
                // entry is replaced by that string.
                if(enums.containsKey(data[i][0])) {
                    String function = enums.get(data[i][0]).toString();
                    data[i][0] = new EnumCell(InfoTableModel.this,
                        name, true, function);
                }
                else data[i][0] = name;
            }
        }
    }

    public int getRowCount() { 
        return data.length;
    }

    public int getColumnCount() {
        // Every row has one cell per title, so this holds also when there are no rows.
        return titles.length;
    }

    public Object getValueAt(int row, int col) {
        try{
        return data[row][col];
        }catch(ArrayIndexOutOfBoundsException ex) { return ""; }
    }

    public boolean isCellEditable(int row, int col){
        return true;
    }

    public String getColumnName(int col) {
        return titles[col].toString();
    } 

    public Vector getTitles() {
        Vector ret = new Vector();
        for(int i = 0; i < titles.length; i++) ret.add(titles[i]);
        return ret;
    }

	public InfoTableModel(Hashtable table, Hashtable fields, Hashtable enums, 
		NewTreeNode parent) {
        this.parent = parent;
        this.enums = enums;
        isValid = true;
        try{
        titles = ((Vector)fields.get("ORIGINAL_ORDER")).toArray();

        // The first column's length sets the row count: with 3 entries there and 2 in another
        // column, that column's third cell becomes an empty string through the catch below, and
        // extra entries are dropped.
        Vector col = (Vector)table.get(titles[0].toString());
        data = new Object[col.size()][titles.length];

        for(int i = 0; i < titles.length;i++) {
            // This lookup uses the title object, unlike the toString key above; a missing column
            // gives null, and each cell's exception is caught, filling the column with empty
            // strings.
            Vector column = (Vector)table.get(titles[i]);
            for(int j = 0; j < col.size(); j++)
                try{
                    data[j][i] = column.get(j);
                }
                catch(Exception ex) { data[j][i] = ""; }
        }

        // Runs after the array is filled because it rewrites the first column in place.
        loadEnum();
        }catch(NullPointerException ex) { isValid = false; }
     }

  
    /**
     * Button shown in a name cell; clicking it hands the cell to the main frame's setOBEnumInfo.
     */
    public static class EnumCell extends JButton implements Serializable {

        public String name;
        public String enum_;
        public String db;
        public boolean isEnum;
        public  boolean isOpen;
        final InfoTableModel model;

        public String toString() {
            return name;
        }

        /**
         * Selects every row of the table named by enum_, ordered by value, in db, and wraps the
         * result in a model with no enums, so none of its cells become buttons.
         */
        public InfoTableModel getDataValuesTable() {
          Hashtable fields = new Hashtable();
          Hashtable parsed = Qrytoxmlparser.setURL(model.parent.URL + 
                "&dbg=0&fnc=freeformquery&fmt=2&qry=" +
                "Select%20*%20from%20" +
                enum_ +
                "%20%20order%20by%20value&db=" + db, fields);
          return new InfoTableModel(parsed, fields, null, null);
        }

        /**
         * Lists the dbobjects rows of type 'F' whose name contains enum_, through the URL-encoded
         * LIKE pattern '%enum_%'.
         */
        public InfoTableModel getAccessFunctionsTable() {
          Hashtable fields = new Hashtable();
          Hashtable parsed = Qrytoxmlparser.setURL(model.parent.URL +
            "&dbg=0&fnc=freeformquery&fmt=GRID&qry=" +
            "select%20name%2ctype%2cdescription%20from%20dbobjects%20where%20name%20like%20'%25" + enum_  + "%25'"  +
            "%20%20%20%20and%20type%20%3d%20'F'" +
            "&db=" + db, fields);
          return new InfoTableModel(parsed, fields, null, null);
        }
           
        /**
         * The model's parent node must be set, since db is read from it here.
         */
        public EnumCell(final InfoTableModel model, String name, boolean isEnum, String enum_) {
            super(name);
            this.model  = model;
            setFont(new Font("Times", Font.PLAIN, 9));
            db = this.model.parent.database;
            isOpen = false;
            this.name = name;
            this.isEnum = isEnum;
            this.enum_ = enum_;
            addActionListener(new AbstractAction() {
                public final void actionPerformed(ActionEvent ev) {
                    MainFrame.getInstance().setOBEnumInfo(EnumCell.this);
                }
            });
        }
    }
}
