/*
 * Shows a Vector of String arrays in a Swing table: element 0 holds the column names and each
 * later element one row. Failed lookups yield text or zero instead of throwing.
 */
package edu.jhu.pha.sdss.gagan.models;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class QueryTableModel extends AbstractTableModel{
    Vector rs;
    String rsmd[];
    String data[];

    public String getColumnName(int column) {

        try{
            return rsmd[column];
        }catch(Exception e){}
        return "ERROR";
    }


    public int getColumnCount() {
        try{return rsmd.length;}
        catch(Exception e){return 0;}
    }

    // the first vector element holds the column names
    public Object getValueAt(int row, int column) {

        // Table row 0 is Vector element 1, skipping the header element.
        try { data = (String[])rs.get(row+1);
		return data[column];
	    } catch (Exception e) {
            return "Query did not produce any valid Results"; }
    }

    public int getRowCount() {
        try { return rs.size()-1; }
	catch (Exception e) {return 0;}

    }

    private final void initialize(){

    	rs =new Vector();


    }

    public QueryTableModel(Vector rs) {
    	initialize();
        this.rs = rs;
        try{
        // If element 0 is missing or not a String[], rsmd stays null and getColumnCount returns 0.
        rsmd = (String[])this.rs.get(0);
        }catch(Exception e){}
    }
}
