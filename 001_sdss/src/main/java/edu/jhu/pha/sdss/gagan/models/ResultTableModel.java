/*
 * Read-only Swing table model over a LinkedList of Row objects. The first row's width sets the
 * column count, and every cell is fetched as a String through Row.get.
 */
package edu.jhu.pha.sdss.gagan.models;

import java.util.LinkedList;

import javax.swing.table.AbstractTableModel;

public class ResultTableModel extends AbstractTableModel{

    String rsmd[];
    String data[];
    private LinkedList rows = new LinkedList();


    public String getColumnName(int column) {

        return "SomeColumnName";
    }


    public int getColumnCount() {
        // Column count is taken from row 0 only; with no rows it is 0.
        if(rows.size()>0)
	    return ((Row)rows.get(0)).size();
        else return 0;
    }



    public Object getValueAt(int row, int column) {
        return ((Row)rows.get(row)).get(column);
    }

    public int getRowCount() {
        return rows.size();
    }




    // inserts row at the end
    public void addRow( Row r) {
        addRow(new String [] {"a","b"});
    }
    public void addRow( Object [] r) {
        rows.add(new Row(r));
   }

   /**
    * Writes every cell to standard output as "row,column: value", one table row per line.
    */
   public void print() {
        System.out.println("************");
        for(int i=0;i<rows.size();i++) {
            for(int j=0;j<getColumnCount();j++) {
                System.out.print(i+","+j+": "+getValueAt(i,j)+'\t');
            }
            System.out.println();
        }
        System.out.println("************");
    }

    public boolean isCellEditable(int row, int col) {return false;}
    public void setValueAt(Object value, int row, int col) {
    }
    public ResultTableModel() {
        // Seeds one two-cell row, so a new model reports 1 row and 2 columns.
        addRow(new String [] {"a","b"});
    }
}
