/*
 * Holds one table row as an ordered list of cells, filled from an array or by add, and returns
 * each cell cast to String.
 */
package edu.jhu.pha.sdss.gagan.models;

import java.util.LinkedList;

public class Row {
    private LinkedList columns=new LinkedList();

    public void add(Object o) {
        columns.add(o);
    }

    public String get(int i) {
        System.out.println(columns.get(i));
        return (String)columns.get(i);
    }

    public int size() {
        return columns.size();
    }

    public Row() {}
    public Row(Object [] o) {
        for(int i=0;i<o.length;i++)
            columns.add(o[i]);
    }
}
