/*
 * Shows query results in a JTable that is refreshed in batches rather than per row. A DBConnection
 * worker calls addElement for each result element, and accepted rows go into a ring buffer of
 * LIMIT slots, optionally thinned by the sampling settings in ServerOps. A java.util.Timer task
 * copies the buffer into the table model on the Swing event thread every five seconds, locking on
 * the pane so the worker's writes and the copy do not interleave. completeQuery runs one last
 * copy.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.DBConnection;
import edu.jhu.pha.sdss.gagan.models.ResultTableModel;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Font;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/*
 * Graphical display for tabular data
 */

public class TableResultPane extends ResultPane {

	private JTable table;
	private ResultTableModel model;
	/**
	 * Next slot of rows to write; wraps to 0 after LIMIT - 1 and is reset to 0 after each copy
	 * into the table.
	 */
	private int currentRow;
	/**
	 * Replaced for each query; on the first query it is still null, so the cancel in execQuery
	 * throws and the empty catch absorbs it.
	 */
	private Timer timer;
	private int over;
	// redraw period in milliseconds
	private final long DELAY = 5000;

	/**
	 * Ring buffer of the rows to display, one Vector per row.
	 */
	private Vector rows[];

	// //////////////////////////////////////////////////////
	// Query operations
	// //////////////////////////////////////////////////////

	public void execQuery(String server, String database, String query) {
		over = 0;
		currentRow = 0;
		// The buffer is emptied for each query, and the model is pre-sized to LIMIT blank rows.
		// It must exist before the worker starts, since its first rows can arrive at once.
		rows = new Vector[LIMIT];
		dbc = new DBConnection(this, bag);
		dbc.startWorker(server, database, query, 1);
		try {
			timer.cancel();
		} catch (Exception e) {
		}

		timer = new Timer();
		// The first copy runs after one second, then every DELAY milliseconds until completeQuery
		// or cancelQuery cancels the timer.
		timer.schedule(new TableUpdate(this), 1000, DELAY);

		DefaultTableModel model = (DefaultTableModel) table.getModel();
		model.setRowCount(LIMIT);
	}

	public boolean addElement(String element) {
		if (super.addElement(element)) {

			Vector dataset = new Vector();
			Object[] data = getAttributes(element);
			DefaultTableModel model = (DefaultTableModel) table.getModel();

			for (int i = 0; i < data.length; i++) {
				dataset.add(data[i]);
			}

			// if First add, then render the table, on the event thread
			if (cnt <= 1) {
				// Column titles are set once, when the first accepted element arrives, from
				// titles.
				final DefaultTableModel first = model;
				SwingUtilities.invokeLater(new Runnable() {
					public final void run() {
						first.setColumnIdentifiers(titles);
						first.fireTableStructureChanged();
					}
				});
			}

			// See if we qualify for swank display
			if (sampleOK()) {

				// Insert data for RealtimeTable; TableUpdate reads the buffer under the same lock
				synchronized (this) {
					rows[currentRow] = dataset;
					// With a LIMIT of 1000, the row after slot 999 goes into slot 0 and overwrites
					// the oldest buffered row.
					currentRow = (currentRow + 1) % LIMIT;
				}
			}

			// See that we aren't reading the root
			if (element.indexOf("root") == -1)
				cnt++;

			// cnt counts elements whose text has no "root"; the second argument turns true once
			// that count passes LIMIT.
			base.update(cnt, cnt > LIMIT);
			return true;
		} else
			return false;
	}

	public void addMouseListener(MouseListener e) {
		sPane.addMouseListener(e);
		table.addMouseListener(e);
	}

	/**
	 * With sampling off every row is kept. With it on and the defaults firstX 10 and sampleRate
	 * 1000, rows are kept while cnt is 0 to 10 and then only at cnt 1000, 2000 and so on; cnt is
	 * checked before it is raised for this row.
	 */
	private final boolean sampleOK() {
		if (!ServerOps.getInstance().sample())
			return true;

		if (cnt <= ServerOps.getInstance().firstX)
			return true;

		if (cnt % ServerOps.getInstance().sampleRate == 0)
			return true;

		return false;
	}

	public void completeQuery() {
		super.completeQuery();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		timer.cancel();
		timer = new Timer();
		// The periodic timer gives way to a single immediate run, so the rows buffered since the
		// last copy are shown.
		timer.schedule(new TableUpdate(this), 0);
	}

	public void cancelQuery() {
		super.cancelQuery();
		// The timer is stopped without a last copy, so rows buffered since the last refresh are
		// not shown.
		timer.cancel();
	}

	private static class TableUpdate extends TimerTask {
		final TableResultPane pane;

		public void run() {
			// The model is changed on the event thread, while the worker adds no rows.
			SwingUtilities.invokeLater(new Runnable() {
				public final void run() {
					synchronized (pane) {
						DefaultTableModel model = (DefaultTableModel) pane.table.getModel();

						try {
							// Delete the first n records.
							for (int i = 0; i < pane.rows.length; i++) {
								// Removing at index 0 up to rows.length times clears the model;
								// once it is empty removeRow throws and the catch ends the loop.
								model.removeRow(0);
							}
						} catch (ArrayIndexOutOfBoundsException e) {
						}

						// Insert records
						for (int i = 0; i < pane.rows.length; i++) {
							// Rows are added in slot order and the first empty slot ends the copy;
							// setRowCount(i) then trims the model to i rows.
							if (pane.rows[i] == null) {
								model.setRowCount(i);
								break;
							}
							model.addRow(pane.rows[i]);
						}
						model.fireTableRowsUpdated(0, pane.rows.length);

						try {
							// With last set, only the final model row is measured, so widths grow
							// to fit new data without a scan of the whole table.
							TableResultPane.resize(pane.table, pane.titles, false, true);
						} catch (Exception e) {
						}

						// The scroll is queued as a further event so it runs after the table has
						// handled the model changes.
						SwingUtilities.invokeLater(new Runnable() {
							public final void run() {
								pane.table.scrollRectToVisible(pane.table.getCellRect(
										pane.table.getRowCount(), 0, true));
							}
						});

						// Writing restarts at slot 0, so the next batch overwrites the slots just
						// shown.
						pane.currentRow = 0;
					}
				}
			});
		}

		private TableUpdate(TableResultPane p) {
			pane = p;
		}
	}

	public static void resize(JTable table) {
		resize(table, null, false, false);
	}

	public static void resize(JTable table, Vector cols) {
		resize(table, cols, false, false);
	}

	public static void resize(JTable table, Vector cols, boolean fixFirst) {
		resize(table, cols, fixFirst, false);
	}

	/**
	 * For each measured row, every cell's text is measured in the table font, and so is the
	 * matching title when cols is given. The wider one plus 10 percent becomes the column width
	 * only if it beats the current preferred width, so columns never shrink: a cell 80 and a title
	 * 50 pixels wide give 88.
	 */
	public static void resize(JTable table, Vector cols, boolean fixFirst,
			boolean last) {

		Font f = table.getFont();
		Vector data;
		TableColumnModel cModel = table.getColumnModel();
		TableModel tModel = table.getModel();

		data = new Vector();

		int starti = 0;
		int i = tModel.getRowCount();
		if (last == true) {
			starti = tModel.getRowCount() - 1;
		}

		for (int k = starti; k < i; k++) {
			data.clear();
			for (int j = 0; j < tModel.getColumnCount(); j++) {
				data.add(tModel.getValueAt(k, j));
			}

			// Fix the width of columns
			FontRenderContext frc = new FontRenderContext(null, false, false);
			for (int j = 0; j < data.size(); j++) {
				double a = 0, b = 0;
				a = f.getStringBounds(data.get(j).toString(), frc).getWidth();
				if (cols != null) {
					b = f.getStringBounds(cols.get(j).toString(), frc)
							.getWidth();
				}
				double rsum = 0;
				rsum = (a > b) ? a : b;

				// Increase size by a bit 10%
				rsum += 0.1 * rsum;
				if (rsum > cModel.getColumn(j).getPreferredWidth()) {
					cModel.getColumn(j).setPreferredWidth((int) rsum);
					cModel.getColumn(j).setWidth((int) rsum);
				}
			}
		}
	}

	// //////////////////////////////////////////////////////
	// Constructor
	// //////////////////////////////////////////////////////

	private final void init() {
	}

	public TableResultPane(JScrollPane pane, BaseInternalFrame base, File saveF,
			BaseInternalFrameBag parent) {
		super(pane, base, saveF, parent);
		init();
		sPane = new JScrollPane(table = new JTable());
		this.base.updateResultPane();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		type = Resources.GRID_EXT;
	}
}
