/*
 * Configuration panel for editing a list of proxy profiles and choosing the one in use. The left
 * list holds ProxyProfile objects loaded from ServerOps. Selecting one copies the text fields back
 * into the previously shown profile and then loads the new profile into the fields, so edits are
 * stored on the profile objects themselves. New, Remove and Use act on the list model. save writes
 * the whole list and the active profile back to ServerOps, then asks MainFrame to rebuild and
 * refresh.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.ProxyProfile;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ProxyPane extends ConfigPane implements ListSelectionListener {
	/**
	 * Backing model of the profile list; save reads the profiles back from here in display order.
	 */
	DefaultListModel listModel;

	JList profiles;

	private JTextField host;

	private JTextField port;

	private JTextField user;

	private JTextField pass;

	private JTextField title;

	/**
	 * Profile that save commits as active; it starts as the one ServerOps reports and changes only
	 * through the Use action.
	 */
	ProxyProfile activeProfile;

	JLabel activeProfileLabel;

	/**
	 * Profile whose values the text fields currently show, so initSelection knows where to store
	 * edits before loading another; null until the first selection.
	 */
	private ProxyProfile lastActiveProfile;

	private final String ACTIVE_LABEL = "Currently using: ";

	Action newAction;

	Action removeAction;

	Action setActiveAction;

	/**
	 * Events while the selection is still moving, and selections that became empty, are ignored;
	 * only a settled, non-empty selection reloads the fields.
	 */
	public void valueChanged(ListSelectionEvent e) {
		try {
			if (!e.getValueIsAdjusting()) {
				if (profiles.getSelectedIndex() == -1) {
				} else {
					initSelection();
				}
			}
		} catch (ArrayIndexOutOfBoundsException aiouofe) {
		}
	}

	private final void initSelection() {
		try {
			// The edits for the profile being left must be stored first; doing it after the
			// setText calls below would copy the new profile's values into the old one.
			if (lastActiveProfile != null) {
				lastActiveProfile.host = host.getText();
				lastActiveProfile.port = port.getText();
				lastActiveProfile.user = user.getText();
				lastActiveProfile.pass = pass.getText();
				lastActiveProfile.title = title.getText();
			}

			// With no selection this value is null, the next line throws, and the catch leaves
			// lastActiveProfile unchanged.
			ProxyProfile profile = (ProxyProfile) profiles.getSelectedValue();
			host.setText(profile.host);
			port.setText(profile.port);
			user.setText(profile.user);
			pass.setText(profile.pass);
			title.setText(profile.title);

			lastActiveProfile = profile;
		} catch (NullPointerException npe) {
		}
	}

	public JSplitPane createSplitPane() {
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		JPanel proxyPane = createProxyPane(new JPanel());
		JPanel right = createRightPane(new JPanel());
		split.setLeftComponent(proxyPane);
		split.setRightComponent(right);
		split.setDividerLocation(250);
		split.setPreferredSize(new Dimension(400, 200));
		return split;
	}

	public JPanel createProxyPane(JPanel bigPane) {
		bigPane.setBorder(BorderFactory.createTitledBorder("Profiles"));
		bigPane.setLayout(new BorderLayout());
		bigPane.add(createProxyList(), BorderLayout.CENTER);
		return bigPane;
	}

	private final JList createProxyList() {
		listModel = new DefaultListModel();

		// The model holds the same ProxyProfile objects found in this Vector, so edits written
		// into them are what save later passes back to ServerOps.
		Vector proxies = ServerOps.getInstance().getProfiles();
		int size = proxies.size();
		for (int i = 0; i < size; i++) {
			listModel.addElement(proxies.get(i));
		}

		profiles = new JList(listModel);
		profiles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		profiles.addListSelectionListener(this);
		return profiles;
	}

	private final JPanel createRightPane(JPanel bigPane) {
		activeProfile = ServerOps.getInstance().getActiveProfile();
		// Requires ServerOps to return a non-null active profile.
		activeProfileLabel = new JLabel(ACTIVE_LABEL + activeProfile.toString());

		host = new JTextField(15);
		port = new JTextField(8);
		user = new JTextField(15);
		pass = new JTextField(15);
		title = new JTextField(15);

		host.setBorder(BorderFactory.createTitledBorder("Host"));
		port.setBorder(BorderFactory.createTitledBorder("Port"));
		user.setBorder(BorderFactory.createTitledBorder("User"));
		pass.setBorder(BorderFactory.createTitledBorder("Pass"));
		title.setBorder(BorderFactory.createTitledBorder("Title"));

		JPanel portPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		portPanel.add(host);
		portPanel.add(port);

		JPanel gridBag = new JPanel();
		// Five rows, with the column count derived from the number of components, giving one field
		// per row.
		gridBag.setLayout(new GridLayout(5, 0));
		gridBag.setBorder(BorderFactory.createTitledBorder("Details"));
		gridBag.add(title);
		gridBag.add(host);
		gridBag.add(port);
		gridBag.add(user);
		gridBag.add(pass);

		JPanel buttonPanel = new JPanel();
		JButton newButton = new JButton("New");
		// The action fields are read here, so initActions must already have run.
		newButton.addActionListener(newAction);
		JButton removeButton = new JButton("Remove");
		removeButton.addActionListener(removeAction);
		JButton setActiveButton = new JButton("Use");

		setActiveButton.addActionListener(this.setActiveAction);

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(newButton);
		buttonPanel.add(removeButton);
		buttonPanel.add(setActiveButton);

		bigPane.setLayout(new BorderLayout());
		bigPane.add(activeProfileLabel, BorderLayout.NORTH);
		bigPane.add(gridBag, BorderLayout.CENTER);
		bigPane.add(buttonPanel, BorderLayout.SOUTH);
		return bigPane;
	}

	public void save() {
		try {
			// for the event that the active profile is still selected
			ProxyProfile newProfile = (ProxyProfile) profiles
					.getSelectedValue();
			// Fields are written back to a profile only when the selection moves away, so the
			// still-selected profile takes them here; with no selection the null value throws and
			// the catch skips this step.
			newProfile.host = host.getText();
			newProfile.port = port.getText();
			newProfile.user = user.getText();
			newProfile.pass = pass.getText();
			newProfile.title = title.getText();
		} catch (NullPointerException npe) {
		}
		// pump out the proxy list to persist it
		Vector profiles = new Vector();
		int size = listModel.size();
		for (int i = 0; i < size; i++)
			profiles.add((ProxyProfile) listModel.get(i));
		ServerOps.getInstance().setProfiles(profiles);

		// commit the active profile
		ServerOps.getInstance().setActiveProfile(activeProfile);

		// Called after both ServerOps updates, so anything these MainFrame calls read from
		// ServerOps already holds the new values.
		MainFrame.getInstance().reinitServerChoicePane();

		// refresh now that the proxy settings have changed
		MainFrame.getInstance().lazyOBRefresh();
	}

	private final void initActions() {
		newAction = new AbstractAction() {

			public final void actionPerformed(ActionEvent e) {
				// Selecting the new last index fires valueChanged, which stores the form in the
				// profile being left and loads this blank one.
				ProxyProfile newProfile = new ProxyProfile("New Profile", "", "",
						"", ""); // placeholder values to initialise
				listModel.addElement(newProfile);
				profiles.setSelectedIndex(listModel.getSize() - 1);
			}
		};

		removeAction = new AbstractAction() {

			public final void actionPerformed(ActionEvent e) {
				int index = profiles.getSelectedIndex();
				// With no profile selected there is nothing to remove.
				if (index == -1)
					return;
				listModel.removeElementAt(index);
				// Selects the entry before the removed one: removing index 3 selects index 2,
				// while removing index 0 passes -1 and leaves no profile selected.
				profiles.setSelectedIndex(--index);
			}
		};

		setActiveAction = new AbstractAction() {

			public final void actionPerformed(ActionEvent e) {
				// Without a selection nothing happens; otherwise save runs at once, so Use also
				// persists every other pending edit in the list.
				if (profiles.getSelectedIndex() != -1) {
					activeProfile = (ProxyProfile) profiles
							.getSelectedValue();
					activeProfileLabel.setText(ACTIVE_LABEL
							+ activeProfile.toString());
					save(); // Save the choice
				}
			}
		};
	}

	public ProxyPane(String s) {
		super(s);
		// Must come before createSplitPane, whose buttons register these actions as listeners.
		initActions();

		setLayout(new BorderLayout());
		add(createSplitPane(), BorderLayout.CENTER);

		// Selecting the first profile fires valueChanged and fills the fields.
		profiles.setSelectedIndex(0);
	}
}
