/*
 * Configuration panel for the list of server addresses and for the default server and database.
 * The server list holds address strings. Each selection change is reported to a ServerPaneBag,
 * whose listeners load that server's databases and enable or clear the buttons, the text field and
 * the Default? box. Add and Change edit the list from the text field, Remove deletes the selected
 * entry, and checking Default? records the selected server and database. save writes the list and
 * that default pair to ServerOps.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.Server;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ServerPane extends ConfigPane implements ListSelectionListener {

	protected JList servers;

	protected JList databases;

	protected DefaultListModel listModel;

	protected DefaultListModel databaseListModel;

	protected JLabel defaultConnection;

	protected JTextField currentSelection;

	protected JButton changeButton;

	protected JButton newButton;

	protected JButton removeSelected;

	protected JCheckBox defaultBox;

	/**
	 * Pending default server: seeded from ServerOps in the constructor, replaced when Default? is
	 * checked, written by save.
	 */
	protected String defaultServer;

	protected String defaultDB;

	/**
	 * Created only after the components exist, because its listeners read and change them.
	 */
	private ServerPaneBag bag;

	Action newAction;

	Action removeServerAction;

	Action okAction;

	/**
	 * Reports the settled selection state to the bag; an empty selection fires NO so the edit
	 * controls get disabled.
	 */
	public void valueChanged(ListSelectionEvent e) {
		try {
			if (!e.getValueIsAdjusting()) {
				if (servers.getSelectedIndex() == -1) {
					bag.fire(ServerPaneBag.SERVER_SELECTED, ServerPaneBag.NO);
				} else
					bag.fire(ServerPaneBag.SERVER_SELECTED, ServerPaneBag.YES);
			}
		} catch (ArrayIndexOutOfBoundsException aiouofe) { // just pretend nothing
			// happened!
		}
	}

	public JPanel createServerPane(JPanel bigPane) {

		bigPane.setBorder(BorderFactory
				.createTitledBorder("Configure Databases"));
		bigPane.setLayout(new BorderLayout());

		JSplitPane nthPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		bigPane.add(createNorthServerPane(nthPanel), BorderLayout.CENTER);

		// initializeEditPane creates changeButton and newButton, which the bag's listeners later
		// enable or disable.
		bigPane.add(initializeEditPane(), BorderLayout.SOUTH);

		return bigPane;
	}

	public JSplitPane createNorthServerPane(JSplitPane pane) {

		// set up remove button
		removeSelected = new JButton("Remove Selected");
		removeSelected.addActionListener(removeServerAction);
		// Enabled by the bag only while a server is selected.
		removeSelected.setEnabled(false);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(removeSelected);

		// ---------------------------------------
		// set up the left component
		JPanel left = new JPanel(new BorderLayout());
		// createServerList also creates the databases list, so it has to run before that list is
		// wrapped in a scroll pane below.
		JScrollPane scroller = new JScrollPane(createServerList());
		left.add(scroller, BorderLayout.CENTER);
		left.setBorder(BorderFactory.createTitledBorder("Servers"));
		left.add(buttonPanel, BorderLayout.SOUTH);

		// ---------------------------------
		// right part
		// default stuff
		defaultBox = new JCheckBox("Default?");
		JPanel dBoxPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		dBoxPanel.add(defaultBox);
		// Enabled by the bag only while a database is selected.
		defaultBox.setEnabled(false);
		defaultBox.addItemListener(new DefaultBoxListener());

		// create the database panel
		JPanel dbs = new JPanel(new BorderLayout());
		dbs.setBorder(BorderFactory.createTitledBorder("Databases"));
		dbs.add(new JScrollPane(databases), BorderLayout.CENTER);

		JPanel right = new JPanel();
		right.setLayout(new BoxLayout(right, BoxLayout.Y_AXIS));
		right.add(dBoxPanel); // this is the checkbox
		JLabel warnText = new JLabel("(must open a new window)");
		warnText.setFont(new Font("Times", Font.PLAIN, 10));
		right.add(warnText);
		right.add(dbs);

		pane.setLeftComponent(left);
		pane.setRightComponent(right);
		pane.setDividerLocation(250);
		pane.setPreferredSize(new Dimension(400, 200));

		return pane;
	}

	private final JPanel initializeEditPane() {
		JPanel pane = new JPanel(new GridLayout(0, 2));
		changeButton = new JButton("Change");
		changeButton.addActionListener(okAction);
		// Enabled once a server is selected, since okAction edits the selected index.
		changeButton.setEnabled(false);
		newButton = new JButton("Add");
		newButton.addActionListener(newAction);
		pane.add(changeButton);
		pane.add(newButton);

		JPanel newVenture = new JPanel(new BorderLayout());
		currentSelection = new JTextField(30);
		newVenture.add(currentSelection, BorderLayout.CENTER);
		newVenture.add(pane, BorderLayout.EAST);
		newVenture.setBorder(BorderFactory.createLoweredBevelBorder());
		return newVenture;
	}

	private final JList createServerList() {
		listModel = new DefaultListModel();

		Vector servers = ServerOps.getInstance().getServers();
		int size = servers.size();
		for (int i = 0; i < size; i++) {
			Server serv = (Server) servers.get(i);
			// Only the address string from fullURL is kept, not the Server object; save hands
			// these strings back to ServerOps.
			listModel.addElement(serv.fullURL());
		}

		this.servers = new JList(listModel);
		this.servers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		this.servers.setLayout(new BorderLayout());
		this.servers.addListSelectionListener(this);

		databases = new JList();
		// Database selections reach the bag as DB_SELECTED; the bag sets this list's model each
		// time a server is selected.
		databases.addListSelectionListener(new DBListSelectionListener());

		return this.servers;
	}

	private final void reset(String state) {
		changeButton.setText("Change");
		changeButton.setEnabled(true);
		newButton.setText("New");
		newButton.setEnabled(true);
	}

	public void save() {

		LinkedList servers = new LinkedList();
		// Entries are copied in display order.
		int limitServers = listModel.size();
		for (int i = 0; i < limitServers; i++) {
			servers.add(listModel.get(i));
		}

		// perform save
		ServerOps.getInstance().setServerList(servers);
		// The default pair is whatever checking Default? last recorded, or the stored values if
		// the box was never checked.
		ServerOps.getInstance().setDefaultServer(defaultServer);
		ServerOps.getInstance().defaultDB(defaultDB);
	}

	private final void initActions() {
		newAction = new AbstractAction() {
			public final void actionPerformed(ActionEvent e) {
				// Blank or whitespace-only text adds nothing.
				String server = currentSelection.getText().trim();
				int size = listModel.size();
				if (server != null && !server.equalsIgnoreCase("")) {
					listModel.addElement(server);
					// size was read before the add, so it is the new entry's index: with four
					// entries the new one lands at index 4 and is selected.
					servers.setSelectedIndex(size);
				}
			}
		};

		removeServerAction = new AbstractAction() {
			public final void actionPerformed(ActionEvent e) {
				int oldIndex = servers.getSelectedIndex();
				// Remove is enabled only while a server is selected, so oldIndex points at a real
				// entry.
				listModel.removeElementAt(oldIndex);
				// Whatever followed the removed entry now sits at oldIndex. For example, removing
				// index 2 of 5 selects the former index 3.
				// After the last entry nothing is selected.
				if (listModel.size() > oldIndex)
					servers.setSelectedIndex(oldIndex);
				else
					bag.fire(ServerPaneBag.SERVER_SELECTED,
							ServerPaneBag.NO);
			}
		};

		okAction = new AbstractAction() {
			public final void actionPerformed(ActionEvent e) {
				String server = currentSelection.getText().trim();
				// Change is enabled only while a server is selected, so selectedIndx is the entry
				// being edited.
				int selectedIndx = servers.getSelectedIndex();
				if (server != null && !server.equalsIgnoreCase("")) {
					// replace the old server name with the new name
					listModel.set(selectedIndx, server);
				} else {
					// an empty name removes the server
					listModel.remove(selectedIndx);
					// Selects the entry before the removed one, or the new first entry when index
					// 0 was removed: removing index 0 of 3 selects the former index 1, now at 0.
					if (selectedIndx > 0) {
						servers
								.setSelectedIndex(selectedIndx - 1);
					} else if (listModel.size() > 0) {
						servers.setSelectedIndex(0);
					}
					// An emptied list leaves nothing selected.
					bag.fire(ServerPaneBag.SERVER_SELECTED,
							servers.getSelectedIndex() == -1 ? ServerPaneBag.NO : ServerPaneBag.YES);
				}
			}
		};
	}

	public ServerPane(String s) {
		super(s);
		// Actions come first, because the buttons built next register them.
		initActions();

		setLayout(new BorderLayout());
		add(createServerPane(new JPanel()), BorderLayout.CENTER);

		bag = new ServerPaneBag(this);

		// get the default db settings
		defaultServer = ServerOps.getInstance().getDefaultServer();
		defaultDB = ServerOps.getInstance().getDefaultDB();
	}

	/**
	 * Checking the box records the selected database and server as the pending default; unchecking
	 * only fires DEFAULT NO, which the bag's Default listener does not handle, so the previous
	 * pending pair stays.
	 */
	private class DefaultBoxListener implements ItemListener {

		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				bag.fire(ServerPaneBag.DEFAULT, ServerPaneBag.NO);
			} else {
				// The box is enabled only while a database is selected; the bag also checks it
				// itself when the selection matches the stored default, and that change arrives
				// here too.
				defaultDB = databases.getSelectedValue().toString();
				defaultServer = servers.getSelectedValue().toString();

				bag.fire(ServerPaneBag.DEFAULT, ServerPaneBag.YES);
			}
		}
	}

	public class DBListSelectionListener implements ListSelectionListener {

		/**
		 * Fires DB_SELECTED with YES or NO for the settled database selection, so the bag enables
		 * Default? and sets its check state.
		 */
		public void valueChanged(ListSelectionEvent e) {
			try {
				if (!e.getValueIsAdjusting()) {
					if (databases.getSelectedIndex() == -1) {
						bag.fire(ServerPaneBag.DB_SELECTED,
								ServerPaneBag.NO);
					} else
						bag.fire(ServerPaneBag.DB_SELECTED,
								ServerPaneBag.YES);
				}
			} catch (ArrayIndexOutOfBoundsException aiouofe) { // just pretend
				// nothing happened!
			}
		}
	}
}
