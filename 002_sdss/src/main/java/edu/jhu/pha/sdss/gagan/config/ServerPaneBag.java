/*
 * Couples ServerPane's list selections to the state of its controls through a
 * PropertyChangeSupport. ServerPane calls fire with a property name and YES or NO. Every
 * registered listener receives every event and acts only on its own name, changing the pane's
 * buttons, text field, default box and database model. Each fired value is also kept in a table
 * that get returns. The database list for a selected server comes from ServerOps and is wrapped in
 * a DBListModel.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class ServerPaneBag {
	public final static String SERVER_SELECTED = "schanged".intern();

	public final static String DB_SELECTED = "dchanged".intern();

	public final static String DEFAULT = "default".intern();

	/**
	 * The listeners cast new values to Integer, so these codes must be sent through the int
	 * overload of fire.
	 */
	public final static int YES = 0;

	public final static int NO = 1;

	private PropertyChangeSupport pcs;

	private ServerPane base;

	/**
	 * Last value fired for each property name; a Hashtable rejects null, so a null value throws
	 * here after the listeners have already run.
	 */
	private Hashtable lastProperties;

	/** Change a property */
	public void fire(String property, Object newValue) {
		// run through the property change listeners
		pcs.firePropertyChange(property, null, newValue);
		// remember the value
		lastProperties.put(property, newValue);
	}

	/** Change a boolean property */
	public void fire(String property, boolean newValue) {
		fire(property, newValue ? Boolean.TRUE : Boolean.FALSE);
	}

	/** Change an int property */
	public void fire(String property, int newValue) {
		// Boxed as Integer for the listeners' casts; because fire passes null as the old value,
		// PropertyChangeSupport delivers every call, even when the same value repeats.
		fire(property, new Integer(newValue));
	}

	/** Get the last value of a property */
	public Object get(String property) {
		// Null for a property that was never fired.
		return this.lastProperties.get(property);
	}

	private final PropertyChangeSupport addListeners(
			PropertyChangeSupport pcs) {
		// All three listeners receive every event and filter on the property name.
		pcs.addPropertyChangeListener(new ServerSelected());
		pcs.addPropertyChangeListener(new DBSelected());
		pcs.addPropertyChangeListener(new Default());
		return pcs;
	}

	private final DefaultListModel createDatabases(
			String s) {
		GUIUtils.showWaitCursor(base, true);

		// Reused when a null name is passed, so the caller still gets a model.
		if (base.databaseListModel == null) {
			base.databaseListModel = new DefaultListModel();
		}

		if (s == null) {
			return base.databaseListModel;
		}

		// Looks up the database names for the given server string through ServerOps with the true
		// flag; the wait cursor covers this call.
		Vector dbs = ServerOps.getInstance().dbsCache(s, true);
		GUIUtils.showWaitCursor(base, false);

		// Replaces the pane's model field as well as returning it, so databaseListModel names the
		// model just handed to the database list.
		return base.databaseListModel = new DBListModel(this, dbs);
	}

	public ServerPaneBag(ServerPane base) {
		this.base = base;
		pcs = new PropertyChangeSupport(this);
		pcs = addListeners(pcs);

		lastProperties = new Hashtable();
	}

	private class ServerSelected implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getPropertyName().compareTo(SERVER_SELECTED) == 0) {
				switch (((Integer) event.getNewValue()).intValue()) {
				case YES:
					// The pane's server list holds address strings, so the selected value's text
					// is the server name used for the lookup.
					base.databases.setModel(createDatabases(base.servers
							.getSelectedValue().toString()));
					base.removeSelected.setEnabled(true);
					base.currentSelection
							.setText(base.servers.getSelectedValue()
									.toString());
					base.changeButton.setEnabled(true);
					break;
				// Clears the edit field and turns off Change, Remove and Default?; the database
				// model is left as it was.
				case NO:
					base.changeButton.setEnabled(false);
					base.removeSelected.setEnabled(false);
					base.changeButton.setEnabled(false);
					base.currentSelection.setText("");
					base.defaultBox.setEnabled(false);
					base.removeSelected.setEnabled(false);
					break;
				}
			}
		}
	}

	private class DBSelected implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getPropertyName().compareTo(DB_SELECTED) == 0) {
				switch (((Integer) event.getNewValue()).intValue()) {
				case YES:
					base.defaultBox.setEnabled(true);

					// Checks the box only when both selected names equal the defaults stored in
					// ServerOps, ignoring case; setSelected then notifies the pane's
					// DefaultBoxListener.
					if (ServerOps.getInstance().getDefaultServer()
							.compareToIgnoreCase(
									base.servers.getSelectedValue()
											.toString()) == 0
							&& ServerOps.getInstance()
									.getDefaultDB().compareToIgnoreCase(
											base.databases
													.getSelectedValue()
													.toString()) == 0) {
						base.defaultBox.setSelected(true);
					} else
						base.defaultBox.setSelected(false);

					break;
				case NO:
					base.defaultBox.setEnabled(false);
					break;
				}
			}
		}
	}

	private class Default implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent event) {
			if (event.getPropertyName().compareTo(DEFAULT) == 0) {
				switch (((Integer) event.getNewValue()).intValue()) {
				case YES:
					// Only YES is handled, so a NO for DEFAULT leaves the pending default server
					// unchanged.
					base.defaultServer = base.servers.getSelectedValue()
							.toString();
					break;
				}
			}
		}
	}

	/*
	 * List model built from a Vector of database names
	 */
	private static class DBListModel extends DefaultListModel {
		Vector vec;

		final ServerPaneBag owner;

		public Vector getVector() {
			Vector v = new Vector();
			for (int i = 0; i < vec.size(); i++)
				v.add(vec.get(i));

			return v;
		}

		public DBListModel(ServerPaneBag owner, Vector v) {
			super();

			this.owner = owner;

			for (int i = 0; i < v.size(); i++) {
				// Each entry is cast to String, so the Vector from ServerOps must hold only
				// strings.
				addElement((String) v.get(i));
			}
		}
	}

}
