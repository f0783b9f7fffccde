/*
 * Shows Component cell values as themselves and passes clicks on to them. getCellRenderer wraps
 * the table's default renderer so that a Component value is returned as its own renderer. The
 * mouse listener added in the constructor finds the clicked cell, calls doClick on a button value,
 * or re-sends the click to any other component value in that cell's coordinates.
 */
package edu.jhu.pha.sdss.ComponentTable;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose Component cells are drawn as themselves; a click on a button cell presses it.
 */
public class ComponentTable extends JTable {

    public ComponentTable() {
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int row = rowAtPoint(e.getPoint());
                int col = columnAtPoint(e.getPoint());
                if (row < 0 || col < 0) return;
                Object v = getValueAt(row, col);
                if (v instanceof AbstractButton) {
                    ((AbstractButton) v).doClick();
                } else if (v instanceof Component) {
                    Component c = (Component) v;
                    // The cell's rectangle gives the offset to subtract. A click at table point
                    // (120, 40) in a cell whose corner is at (100, 32) reaches the component at
                    // (20, 8), with the component as source and the popup-trigger flag false.
                    Rectangle r = getCellRect(row, col, false);
                    c.dispatchEvent(new MouseEvent(c, e.getID(), e.getWhen(), e.getModifiers(),
                            e.getX() - r.x, e.getY() - r.y, e.getClickCount(), false));
                }
            }
        });
    }

    /** a click presses a button cell itself; editing would hold the table in an unserializable state */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        final TableCellRenderer def = super.getCellRenderer(row, column);
        return new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable t, Object v, boolean sel, boolean focus, int r, int c) {
                if (v instanceof Component) return (Component) v;
                return def.getTableCellRendererComponent(t, v, sel, focus, r, c);
            }
        };
    }
}
