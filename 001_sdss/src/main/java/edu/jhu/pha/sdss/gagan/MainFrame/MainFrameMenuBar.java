package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.antriksh.xml.TxtTools;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ChangeResultAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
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

	private ActionCollection _actions;
	/**
	 * These three menus are kept in fields so their listeners can clear and refill the same JMenu
	 * each time it opens, instead of replacing it in the bar.
	 */
	private JMenu fileMenu, windowsMenu,queryMenu;

	Resources resources;

	/** Creates the File Menu.
	 *
	 *  @return The File Menu for the main window.
	 */
	private final JMenu createFileMenu() {
		// The menu is created only once; later calls empty and refill it, so the listener added in
		// the constructor stays attached.
		if (fileMenu == null) {
			fileMenu = resources.createMenu(MenuResourceKeys.FILE);
		}

		JMenu menu = fileMenu;

		menu.removeAll();

		// Actions in _actions are looked up by class. Each class is resolved once by classForName
		// and then cached in its static field.
		resources.addActionToMenu(_actions.get(blankQryWindActionClass == null ? (blankQryWindActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.BlankQryWindAction;", false)) : blankQryWindActionClass), menu);

		// This submenu is rebuilt on every open, so the server and database lists are read again
		// each time.
		JMenu newMenu = new JMenu("New Query @");
		newMenu = addServers(newMenu);
		menu.add(newMenu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(openActionClass == null ? (openActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;", false)) : openActionClass), menu);

		resources.addActionToMenu(_actions.get(saveActionClass == null ? (saveActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;", false)) : saveActionClass), menu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(exampleActionClass == null ? (exampleActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ExampleAction;", false)) : exampleActionClass), menu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(exitActionClass == null ? (exitActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ExitAction;", false)) : exitActionClass), menu);

		menu.addSeparator();
                // addLastFiles appends to the fileMenu field, so it must run after the field is
                // set. Recent files always come after the last separator.
                addLastFiles();

		return menu;
	}

	/** Creates the Edit Menu.
	 *
	 *  @return The Edit Menu for the main window.
	 */
	private final JMenu createEditMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.EDIT);
		resources.addActionToMenu(_actions.get(cutActionClass == null ? (cutActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CutAction;", false)) : cutActionClass), menu);
		resources.addActionToMenu(_actions.get(copyActionClass == null ? (copyActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CopyAction;", false)) : copyActionClass), menu);
		resources.addActionToMenu(_actions.get(pasteActionClass == null ? (pasteActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.PasteAction;", false)) : pasteActionClass), menu);
		resources.addActionToMenu(_actions.get(clearActionClass == null ? (clearActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ClearAction;", false)) : clearActionClass), menu);
		resources.addActionToMenu(_actions.get(selectAllActionClass == null ? (selectAllActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.SelectAllAction;", false)) : selectAllActionClass), menu);

		resources.addActionToMenu(_actions.get(redoActionClass == null ? (redoActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.RedoAction;", false)) : redoActionClass), menu);
		resources.addActionToMenu(_actions.get(undoActionClass == null ? (undoActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.UndoAction;", false)) : undoActionClass), menu);

		return menu;
	}

	/** Creates the Options Menu.
	 *
	 *  @return The Options Menu for the main window.
	 */
	private final JMenu createOptionsMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.OPTIONS);
		resources.addActionToMenu(_actions.get(configActionClass == null ? (configActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ConfigAction;", false)) : configActionClass), menu);
		return menu;
	}

	/** Creates the Tools Menu.
	 *
	 *  @return The Tools Menu for the main window.
	 */
	private final JMenu createToolsMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.TOOLS);
		resources.addActionToMenu(_actions.get(objBrowserActionClass == null ? (objBrowserActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ObjBrowserAction;", false)) : objBrowserActionClass), menu);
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
		// Both flags stay false when there is no active query window.
		boolean abt = false;
		boolean ex = false;
		try {
			abt = MainFrame.getInstance().getActiveInternalFrame().abortEnabled();
			ex = MainFrame.getInstance().getActiveInternalFrame().execEnabled();
		} catch (NullPointerException e) {
			// no active query window: leave both disabled
		}
		// The flags are read before the menu is cleared. Clearing does not affect them.
		menu.removeAll();

		resources.addActionToMenu(_actions.get(executeActionClass == null ? (executeActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;", false)) : executeActionClass), menu);
		_actions.enableAction(executeActionClass == null ? (executeActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;", false)) : executeActionClass, ex);

		_actions.enableAction(cancelActionClass == null ? (cancelActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;", false)) : cancelActionClass, abt);
		resources.addActionToMenu(_actions.get(cancelActionClass == null ? (cancelActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;", false)) : cancelActionClass), menu);

		menu.addSeparator();

                // In save-to-file mode the menu offers ChangeResultAction. Otherwise a new
                // SaveResultAction is made on each open and is enabled only when execute is.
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


                // A fresh group is made on every rebuild, so only one of grid, text and XML can be
                // selected at a time.
                ButtonGroup group = new ButtonGroup();

		group.add(resources.addActionToRadio(_actions.get(resultAsGridActionClass == null ? (resultAsGridActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;", false)) : resultAsGridActionClass), menu));
		group.add(resources.addActionToRadio(_actions.get(resultAsTextActionClass == null ? (resultAsTextActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;", false)) : resultAsTextActionClass), menu));
                group.add(resources.addActionToRadio(_actions.get(resultAsXMLActionClass == null ? (resultAsXMLActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;", false)) : resultAsXMLActionClass), menu));

		// while a query can be aborted, the result format cannot be changed
		if (abt == true) {
			Enumeration<AbstractButton> i = group.getElements();
			while(i.hasMoreElements()) {

				// This cast expects addActionToRadio to return JRadioButtonMenuItem. Any other
				// button type throws ClassCastException here.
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

		// Clearing first drops the entries of windows that have closed since the last open.
		menu.removeAll();

		resources.addActionToMenu(_actions.get(blankQryWindActionClass == null ? (blankQryWindActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.BlankQryWindAction;", false)) : blankQryWindActionClass), menu);

		JMenu newMenu = new JMenu("New Query @");

		newMenu = addServers(newMenu);
		menu.add(newMenu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(disconnectActionClass == null ? (disconnectActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAction;", false)) : disconnectActionClass), menu);
		resources.addActionToMenu(_actions.get(disconnectAllActionClass == null ? (disconnectAllActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAllAction;", false)) : disconnectAllActionClass), menu);

		menu.addSeparator();

		resources.addActionToMenu(_actions.get(minimizeAllActionClass == null ? (minimizeAllActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.MinimizeAllAction;", false)) : minimizeAllActionClass), menu);

		resources.addActionToMenu(_actions.get(maximizeAllActionClass == null ? (maximizeAllActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.MaximizeAllAction;", false)) : maximizeAllActionClass), menu);

                resources.addActionToMenu(_actions.get(cascadeActionClass == null ? (cascadeActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.CascadeAction;", false)) : cascadeActionClass), menu);
                resources.addActionToMenu(_actions.get(flowActionClass == null ? (flowActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.FlowAction;", false)) : flowActionClass), menu);

		menu.addSeparator();
		// addWindows writes into the windowsMenu field, so the field must be set first.
		addWindows();

		return menu;
	}

	/** Creates the Help Menu.
	 *
	 *  @return The Help Menu for the main window.
	 */
	private final JMenu createHelpMenu() {
		JMenu menu = resources.createMenu(MenuResourceKeys.HELP);
		resources.addActionToMenu(_actions.get(aboutActionClass == null ? (aboutActionClass = classForName("[Ledu.jhu.pha.sdss.gagan.MainFrame.actions.AboutAction;", false)) : aboutActionClass), menu);
		return menu;
	}

	private final void addLastFiles() {
		// The "lastFiles" property is split into a list, and null entries are skipped.
		LinkedList v = TxtTools.string2List(Resources.getInstance().getProperties().getProperty("lastFiles"));
		for (int i = 0;i < v.size(); i++) {
			if(v.get(i) != null) {
				File F = new File((String) v.get(i));
				String fn = F.getName();
				// The label is only the file name, so files with the same name in different
				// folders show the same label.
				LastFileAction x = new LastFileAction(this, fn, F);
				fileMenu.add(x);
			}
		}
	}

	private final void addWindows() {
				// No window entries are added while MainFrame.getInstance() returns null.
				if (MainFrame.getInstance() != null) {
					JInternalFrame[]  n = MainFrame.getInstance().getAllFrames();
					for (int i = 0;i < n.length; i++) {
						JInternalFrame m = n[i];
						if (m != null) {
							WindowAction s = new WindowAction(this, m);
							windowsMenu.add(s);
						}
					}
				}
	}

	final JMenu addServers(JMenu menu) {
		// Each server URL becomes a submenu, listed in the order getURLS returns.
		LinkedList srvs = ServerOps.getInstance().getURLS();

		for(int k=0; k<srvs.size(); k++){
			String u = (String) srvs.get(k);
			JMenu s = new JMenu(u);

                        // dbsCache falls back to fetching the list, and never returns null.
                        Vector x = ServerOps.getInstance().dbsCache(u);

			for(int l=0; l<x.size(); l++){
				String dbname = x.get(l).toString();
				DatabaseAction a = new DatabaseAction(this, dbname, u);
				// The header goes in only before the first database, so a server with no databases
				// has no header.
				if (l == 0) {
					JLabel lbl1 = new JLabel("  Available Databases...");
					s.add(lbl1);
					s.addSeparator();
				}
				s.add(a);

			}
			// The server header is added once, just before the first submenu, and only if the list
			// is not empty.
			if(k == 0) {
				JLabel lbl = new JLabel("  Available Servers...");
				menu.add(lbl);
				menu.addSeparator();
			}

			menu.add(s);

		}
		return menu;
	}

	/** Loads a class by name; for an array descriptor the component type
	 *  is returned unless arr2Component is true.
	 */
	static Class classForName(String className,boolean arr2Component){
		try{
			Class cl =Class.forName(className);
			if(!arr2Component)
				return cl.getComponentType();
			return cl;
		}
		catch(ClassNotFoundException e){
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final void init() {
		resources = Resources.getInstance();
	}

        /**
         * These are shared by all menu bars. Each is null until classForName first fills it.
         */
        static Class blankQryWindActionClass,openActionClass,saveActionClass,exampleActionClass,exitActionClass,cutActionClass,copyActionClass,pasteActionClass,clearActionClass,selectAllActionClass,redoActionClass,undoActionClass,configActionClass,objBrowserActionClass,executeActionClass,cancelActionClass,resultAsGridActionClass,resultAsTextActionClass,resultAsXMLActionClass,disconnectActionClass,disconnectAllActionClass,minimizeAllActionClass,maximizeAllActionClass,cascadeActionClass,flowActionClass,aboutActionClass;

	/** Initializes and constructs a MainFrameMenuBar.
	 *  @param collection The action collection to use.
	 */
	public MainFrameMenuBar(ActionCollection collection) {
		// resources must be set before any create method runs, since they all use it.
		init();
		this._actions = collection;

		add(createFileMenu());
		add(createEditMenu());
		add(createQueryMenu());
		add(createOptionsMenu());
		add(createToolsMenu());
		add(createWindowsMenu());
		add(createHelpMenu());

		// Listeners are added only after the create calls have assigned these fields. Each time a
		// menu opens, its contents are rebuilt.
		fileMenu.addMenuListener(new LastFileListener());
		windowsMenu.addMenuListener(new WindowListener());
		queryMenu.addMenuListener(new QueryListener());

	}

	private final class LastFileListener implements MenuListener {
		public void menuCanceled(MenuEvent e) {
		}
		public void menuSelected(MenuEvent e) {
			createFileMenu();

		}
		public void menuDeselected(MenuEvent e) {
		}
	}

	private final class WindowListener implements MenuListener {

		public void menuCanceled(MenuEvent e) {

		}
		public void menuSelected(MenuEvent e) {

			createWindowsMenu();
		}
		public void menuDeselected(MenuEvent e) {
		}
	}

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
