/*
 * Builds the main window's menu bar from a shared ActionCollection and the Resources helper, which
 * creates each menu and attaches actions looked up by class. The constructor creates seven menus
 * in a fixed order. File, Query and Windows are kept in fields and rebuilt by menu listeners each
 * time they are selected, so recent files, open windows, server and database lists and the enabled
 * state of query actions are recomputed on every opening. A rebuild reuses the same JMenu object
 * and clears it with removeAll first, so entries never accumulate. The Edit, Options, Tools and
 * Help menus are built once.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.antriksh.xml.TxtTools;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.AboutAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.BlankQryWindAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CascadeAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ChangeResultAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ClearAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ConfigAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CopyAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CutAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExampleAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExitAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.FlowAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.MaximizeAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.MinimizeAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ObjBrowserAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.PasteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.RedoAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SelectAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.UndoAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/** Supports menus for the MainFrame
 *
 *  @see JMenuBar
 */
public final class MainFrameMenuBar extends JMenuBar {

	/**
	 * Set by the constructor before any menu is built; each rebuild fetches the same action
	 * objects from it rather than creating new ones.
	 */
	private ActionCollection _actions;
	/**
	 * Created lazily on first build and then reused, so the listeners added in the constructor
	 * stay attached across rebuilds.
	 */
	private JMenu fileMenu, windowsMenu,queryMenu;

	/**
	 * Must be set by init before any create method runs, since every menu is created through it.
	 */
	Resources resources;

	/** Creates the File Menu.
	 *
	 *  @return The File Menu for the main window.
	 */
	private final JMenu createFileMenu() {
		if (fileMenu == null) {
			fileMenu = resources.createMenu(MenuResourceKeys.FILE);
		}

		JMenu menu = fileMenu;

		// Clears the entries from the previous opening; without this, each selection of the menu
		// would append another copy of every item.
		menu.removeAll();

		// Actions in _actions are looked up by class.
		resources.addActionToMenu(_actions.get(BlankQryWindAction.class), menu);

		// A fresh submenu is made on each rebuild, so an outdated server list is dropped along
		// with the cleared items.
		JMenu newMenu = new JMenu("New Query @");
		newMenu = addServers(newMenu);
		menu.add(newMenu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(OpenAction.class), menu);

		resources.addActionToMenu(_actions.get(SaveAction.class), menu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(ExampleAction.class), menu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(ExitAction.class), menu);

		menu.addSeparator();
                // Appends recent files after the final separator; it writes to the fileMenu field,
                // so it works only once that field has been set above.
                addLastFiles();

		return menu;
	}

	/** Creates the Edit Menu.
	 *
	 *  @return The Edit Menu for the main window.
	 */
	private final JMenu createEditMenu() {
		// Built once; no listener rebuilds it, so its contents are fixed after construction.
		JMenu menu = resources.createMenu(MenuResourceKeys.EDIT);
		resources.addActionToMenu(_actions.get(CutAction.class), menu);
		resources.addActionToMenu(_actions.get(CopyAction.class), menu);
		resources.addActionToMenu(_actions.get(PasteAction.class), menu);
		resources.addActionToMenu(_actions.get(ClearAction.class), menu);
		resources.addActionToMenu(_actions.get(SelectAllAction.class), menu);

		resources.addActionToMenu(_actions.get(RedoAction.class), menu);
		resources.addActionToMenu(_actions.get(UndoAction.class), menu);

		return menu;
	}

	/** Creates the Options Menu.
	 *
	 *  @return The Options Menu for the main window.
	 */
	private final JMenu createOptionsMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.OPTIONS);
		resources.addActionToMenu(_actions.get(ConfigAction.class), menu);
		return menu;
	}

	/** Creates the Tools Menu.
	 *
	 *  @return The Tools Menu for the main window.
	 */
	private final JMenu createToolsMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.TOOLS);
		resources.addActionToMenu(_actions.get(ObjBrowserAction.class), menu);
		return menu;
	}

	/** Creates the Query Menu.
	 *
	 *  @return The Query Menu for the main window.
	 */
	private final JMenu createQueryMenu() {
		if (queryMenu == null) {
			queryMenu = resources.createMenu(MenuResourceKeys.QUERY);
		}

		JMenu menu = queryMenu;
		boolean abt = false;
		boolean ex = false;
		// Both flags default to false, so a failure here leaves Execute, Cancel and the
		// save-result entry disabled.
		try {
			abt = MainFrame.getInstance().getActiveInternalFrame().abortEnabled();
			ex = MainFrame.getInstance().getActiveInternalFrame().execEnabled();
		} catch (NullPointerException e) {
			// no active query window: leave both disabled
		}
		menu.removeAll();

		resources.addActionToMenu(_actions.get(ExecuteAction.class), menu);
		// Enabled state is pushed onto the shared action objects on every opening, reflecting the
		// active window at that moment.
		_actions.enableAction(ExecuteAction.class, ex);

		_actions.enableAction(CancelAction.class, abt);
		resources.addActionToMenu(_actions.get(CancelAction.class), menu);

		menu.addSeparator();

                // The server setting chooses the result item: with saving to file on, a
                // ChangeResultAction is offered; otherwise a SaveResultAction that is enabled only
                // when execution is. Both are new objects on each rebuild.
                if(ServerOps.getInstance().save2File()){
                    menu.add(new ChangeResultAction());
                    menu.addSeparator();
                }
                else{
                    Action save = new SaveResultAction();
                    save.setEnabled(ex);
                    menu.add(save);
                    menu.addSeparator();
                }


                // A new group on each rebuild makes the three result-format items mutually
                // exclusive; the old group goes away with the cleared items.
                ButtonGroup group = new ButtonGroup();

		group.add(resources.addActionToRadio(_actions.get(ResultAsGridAction.class), menu));
		group.add(resources.addActionToRadio(_actions.get(ResultAsTextAction.class), menu));
                group.add(resources.addActionToRadio(_actions.get(ResultAsXMLAction.class), menu));

		// while a query can be aborted, the result format cannot be changed
		if (abt == true) {
			// Disables every item in the group; the cast assumes addActionToRadio produced
			// JRadioButtonMenuItem entries.
			Enumeration<AbstractButton> i = group.getElements();
			while(i.hasMoreElements()) {

				JRadioButtonMenuItem m = (JRadioButtonMenuItem) i.nextElement();
				m.setEnabled(false);

			}
		}

		return menu;
	}

	/** Creates the Windows Menu.
	 *
	 *  @return The Windows Menu for the main window.
	 */
	private final JMenu createWindowsMenu() {

		if (windowsMenu == null) {
			windowsMenu = resources.createMenu(MenuResourceKeys.WINDOWS);
		}

		JMenu menu = windowsMenu;

		// Same clearing as the File menu, so open windows are not listed twice after repeated
		// openings.
		menu.removeAll();

		resources.addActionToMenu(_actions.get(BlankQryWindAction.class), menu);

		JMenu newMenu = new JMenu("New Query @");

		newMenu = addServers(newMenu);
		menu.add(newMenu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(DisconnectAction.class), menu);
		resources.addActionToMenu(_actions.get(DisconnectAllAction.class), menu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(MinimizeAllAction.class), menu);

		resources.addActionToMenu(_actions.get(MaximizeAllAction.class), menu);

                resources.addActionToMenu(_actions.get(CascadeAction.class), menu);
                resources.addActionToMenu(_actions.get(FlowAction.class), menu);

		menu.addSeparator();
		// Lists one entry per internal frame, labelled with the frame's title as it was at this
		// rebuild.
		addWindows();

		return menu;
	}

	/** Creates the Help Menu.
	 *
	 *  @return The Help Menu for the main window.
	 */
	private final JMenu createHelpMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.HELP);
		resources.addActionToMenu(_actions.get(AboutAction.class), menu);
		return menu;
	}

	private final void addLastFiles() {
		// The lastFiles property is turned into a list by TxtTools.string2List; each non-null
		// entry is treated as a file path.
		LinkedList v = TxtTools.string2List(Resources.getInstance().getProperties().getProperty("lastFiles"));
		for (int i = 0;i < v.size(); i++) {
			if(v.get(i) != null) {
				File F = new File((String) v.get(i));
				// Only the last path component is shown, so two files with the same name in
				// different folders get identical labels but each still opens its own path.
				String fn = F.getName();
				LastFileAction x = new LastFileAction(this, fn, F);
				fileMenu.add(x);
			}
		}
	}

	private final void addWindows() {
				// If MainFrame.getInstance() returns null, no windows are listed.
				if (MainFrame.getInstance() != null) {
					JInternalFrame[]  n = MainFrame.getInstance().getAllFrames();
					for (int i = 0;i < n.length; i++) {
						JInternalFrame m = n[i];
						if (m != null) {
							// Null slots in the frame array are skipped.
							WindowAction s = new WindowAction(this, m);
							windowsMenu.add(s);
						}
					}
				}
	}

	/**
	 * Fills the given menu with one submenu per server URL and returns that same menu. Example:
	 * with two servers, the first with three databases and the second with none, the menu gets a
	 * label, a separator, the first submenu (label, separator, three database items) and an empty
	 * second submenu. With no servers, the menu is returned unchanged.
	 */
	final JMenu addServers(JMenu menu) {
		LinkedList srvs = ServerOps.getInstance().getURLS();

		for(int k=0; k<srvs.size(); k++){
			String u = (String) srvs.get(k);
			JMenu s = new JMenu(u);

                        // dbsCache falls back to fetching the list, and never returns null.
                        Vector x = ServerOps.getInstance().dbsCache(u);

			// Each database becomes a DatabaseAction carrying both the database name and the
			// server URL, which it passes to newQueryFrame when chosen.
			for(int l=0; l<x.size(); l++){
				String dbname = x.get(l).toString();
				DatabaseAction a = new DatabaseAction(this, dbname, u);
				// The heading is added only before the first database, so a server with none gets
				// no heading.
				if (l == 0) {
					JLabel lbl1 = new JLabel("  Available Databases...");
					s.add(lbl1);
					s.addSeparator();
				}
				s.add(a);

			}
			// The servers heading goes in once, ahead of the first server submenu.
			if(k == 0) {
				JLabel lbl = new JLabel("  Available Servers...");
				menu.add(lbl);
				menu.addSeparator();
			}

			menu.add(s);

		}
		return menu;
	}

	private final void init() {
		resources = Resources.getInstance();
	}

	/** Initializes and constructs a MainFrameMenuBar.
	 *  @param collection The action collection to use.
	 */
	public MainFrameMenuBar(ActionCollection collection) {
		// init runs first because every create method uses resources.
		init();
		this._actions = collection;

		// The add order fixes the left-to-right order of the menus on the bar.
		add(createFileMenu());
		add(createEditMenu());
		add(createQueryMenu());
		add(createOptionsMenu());
		add(createToolsMenu());
		add(createWindowsMenu());
		add(createHelpMenu());

		// Listeners are attached only after the menus exist, since these fields stay null until
		// the create methods have run.
		fileMenu.addMenuListener(new LastFileListener());
		windowsMenu.addMenuListener(new WindowListener());
		queryMenu.addMenuListener(new QueryListener());

	}

	/**
	 * Only menuSelected acts, rebuilding the File menu so the recent-file list reflects the
	 * property at that moment; cancel and deselect leave the menu as built.
	 */
	private final class LastFileListener implements MenuListener {
		public void menuCanceled(MenuEvent e) {
		}
		public void menuSelected(MenuEvent e) {
			createFileMenu();

		}
		public void menuDeselected(MenuEvent e) {
		}
	}

	/**
	 * Rebuilds the Windows menu on selection so it lists the frames open at that moment.
	 */
	private final class WindowListener implements MenuListener {

		public void menuCanceled(MenuEvent e) {

		}
		public void menuSelected(MenuEvent e) {

			createWindowsMenu();
		}
		public void menuDeselected(MenuEvent e) {
		}
	}

	/**
	 * Rebuilds the Query menu on selection so enabled states follow the currently active query
	 * window.
	 */
	private final class QueryListener implements MenuListener {

		public void menuCanceled(MenuEvent e) {

		}
		public void menuSelected(MenuEvent e) {
			createQueryMenu();
		}
		public void menuDeselected(MenuEvent e) {
		}
	}

	/** Menu Keys for loading out of resources.
	 */
	private interface MenuResourceKeys {
		/** New Menu
		 */
		final String NEW = "new";
		/** Edit Menu
		 */
		final String EDIT = "edit";
		/** Options Menu
		 */
		final String OPTIONS = "options";
		/** Tools Menu
		 */
		final String TOOLS = "tools";
		/** File Menu
		 */
		final String FILE = "file";
		/** Query Menu
		 */
		final String QUERY = "query";
		/** Help Menu
		 */
		final String HELP = "help";
		/** Windows Menu
		 */
		final String WINDOWS = "window";
	}
}
