/*
 * A small menu bar with one menu for choosing the server and one for choosing the database of the
 * active internal frame. The server menu lists the configured URLs other than the active frame's
 * server. Picking one sets that server on the frame, rebuilds the database menu from the server's
 * cached list, refreshes the object browser and turns execute on or off. The database menu puts
 * the requested or remembered database first, makes it the frame's database and lists the others.
 * Listeners rebuild each menu every time it is opened. All reads and writes go through whichever
 * frame is active at that moment.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class ServerChoicePane extends JPanel {
    private boolean running;

    private JButton button;

    /*
     * the menus for choosing the server and the database
     */
     JMenu serverMenu;
     JMenu dbaseMenu;

    /**
     * sets the server URL for the internal frame passed to the function;
     * @param nServer - the URL of the server
     */
    public void setServer(String nServer) {
	setServer(nServer, getActive());
    }
    public void setServer(String nServer, BaseInternalFrame fr) {
	fr.server(nServer);
	// The menu is rebuilt from the active frame, not from fr, so it shows fr's server only when fr
	// is the active frame.
	createServerMenu();
    }

    /**
     * Every menu build and action reads through this, so an active internal frame must exist
     * whenever they run.
     */
    final BaseInternalFrame getActive() {
	return MainFrame.getInstance().getActiveInternalFrame();
    }

    /**
     * changes the database for an internal frame
     */
    public void setDbase(final String dbase) {
	setDbase(dbase, getActive());
    }
    public void setDbase(final String dbase, BaseInternalFrame fr) {
	fr.dbase(dbase);
	// Passing dbase moves it to the front, but if it is not in the server's cached list, the first
	// cached name becomes the frame's database instead.
	createDBaseMenu(dbase);
    }

    /**
     * reinitializes the server pane
     */
    public void reinit() {
	createServerMenu();
	createDBaseMenu();
    }

    public JMenu serverMenu() { return serverMenu; }
    public JMenu dbaseMenu() {return dbaseMenu; }

    /**
     * Returns the menu for the server chooser
     */
    private final JMenu createServerMenu() {
	if (serverMenu == null) {
	    serverMenu = new JMenu();
	}
	// Entries are removed on every build, so each call rebuilds the choices rather than appending
	// to the old ones.
	serverMenu.removeAll();
	serverMenu.setBorder(BorderFactory.createLoweredBevelBorder());

	LinkedList urls = ServerOps.getInstance().getURLS();
	String currentserver = getActive().server();
	serverMenu.setText(ServerOps.getShortServer(currentserver));

	/**
	 * if only one server has been configured, there is nothing else to offer
	 */
	if (urls.size() == 1) {
	    // This branch returns before the loop, so only the database menu is refreshed, and a label
	    // replaces the server choices.
	    createDBaseMenu();
	    serverMenu.add(new JLabel(" No other servers configured! "));
	    return serverMenu;
	}

	for (int i = 0; i < urls.size(); i++) {
	    final String url = (String) urls.get(i);
	    // The active server is left out, so the menu lists only alternatives. compareTo is
	    // case-sensitive, so a URL differing only in case is still listed.
	    if (url.compareTo(getActive().server()) != 0) {
		serverMenu.add(new AbstractAction() {
		    {
			putValue(NAME, ServerOps.getShortServer(url));
		    }
		    
		    public final void actionPerformed(ActionEvent evt) {
			// The server must change first so that createDBaseMenu reads the new server's cached
			// databases. executeIsEnabled then tests the rebuilt menu label against
			// BAD_DBASE_STRING.
			getActive().server(url);
			createDBaseMenu();
			serverMenu.setText(ServerOps.getShortServer(url));
			MainFrame.getInstance().updateObjectBrowser();
			MainFrame.getInstance().
			    executeIsEnabled(dbaseMenu.getText().compareTo(
					     Resources.BAD_DBASE_STRING) != 0);
		    }
		});
	    }
	}

	return serverMenu;
    }

    /**
     * Sets the dbase menu
     */
    final JMenu createDBaseMenu() {
	return createDBaseMenu(null);
    }

    /**
     * Returns the menu for the database chosen
     */
    private final JMenu createDBaseMenu(String defaultBase) {
	// Stays null on the first build, when there is no earlier menu and no database to keep first.
	String oldbase = null;

	if (dbaseMenu == null) {
	    dbaseMenu = new JMenu();
	} else {
	    // The active frame's database is remembered so that it stays first after a rebuild.
	    oldbase = getActive().dbase();
	}
	
	dbaseMenu.removeAll();
	dbaseMenu.setBorder(BorderFactory.createLoweredBevelBorder());

	String server = getActive().server();
	Vector dbs = ServerOps.getInstance().dbsCache(server);

	// An explicit defaultBase takes precedence over the active frame's database.
	if (defaultBase != null) {
	    // moveOldToFirst reorders this vector in place and returns the same vector.
	    dbs = moveOldToFirst(defaultBase, dbs);
	} else if (oldbase != null) {
	    dbs = moveOldToFirst(oldbase, dbs);
	}

	// With an empty list, the menu keeps its previous label with no entries, and the frame's
	// database is left as it was.
	if (dbs.size() > 0) {
	    dbaseMenu.setText(dbs.get(0).toString());
	    getActive().dbase(dbs.get(0).toString());

	    if (dbs.size() == 1) {
		dbaseMenu.add(new JLabel(" No other databases available! "));
		return dbaseMenu;
	    }

	    for (int i = 0; i < dbs.size(); i++) {
		final String db = (dbs.get(i)).toString();
		// This match ignores case, while moveOldToFirst matches exactly, so a name equal to the
		// current one apart from case is not offered.
		if (db.compareToIgnoreCase(getActive().dbase()) != 0) {
		    dbaseMenu.add(new AbstractAction() {
			{
			    putValue(NAME, db);
			}
		    
			public final void actionPerformed(ActionEvent evt) {
			    getActive().dbase(db);
			    dbaseMenu.setText(db);
			    MainFrame.getInstance().updateObjectBrowser();
			    // Execute is enabled only when the chosen name differs from BAD_DBASE_STRING.
			    MainFrame.getInstance().
				executeIsEnabled(db.compareTo(
						 Resources.BAD_DBASE_STRING) != 0);
			}
		    });
		}
	    }
	}

	return dbaseMenu;
    }

    /**
     * moves the old to first in the vector to trigger it being the default
     */
    private final Vector moveOldToFirst(String base, Vector src) {
	// Swaps the first exact match with index 0. For [a, b, c] and base c, the result is [c, b, a].
	// With no match, or a match already at index 0, the vector is returned unchanged.
	for (int i = 0; i < src.size(); i++) {
	    if (src.get(i).toString().compareTo(base) == 0) {
		//this is the default item
		if (i == 0) return src;
		else {
		    src.set(i, src.get(0).toString());
		    src.set(0, base);
		    return src;
		}
	    }
	}

	return src;
    }

    private class DBaseListener implements MenuListener {
	public void menuCanceled(MenuEvent event) {}
	public void menuSelected(MenuEvent evt) {
	    // The no-argument build keeps the frame's current database first, so reopening the menu
	    // does not change the selection.
	    createDBaseMenu();
	}
	public void menuDeselected(MenuEvent event) {}
    }

    private class ServerListener implements MenuListener {
	public void menuCanceled(MenuEvent event) {}
	public void menuSelected(MenuEvent evt) {
	    createServerMenu();
	}
	public void menuDeselected(MenuEvent event) {}
    }

    public ServerChoicePane(JMenu server, JMenu db) {
	super(new FlowLayout(FlowLayout.RIGHT));

	serverMenu = server;
	dbaseMenu = db;

	button = new JButton();
	Font font = new Font("Times", Font.BOLD, 10);
	button.setFont(font);
	running = false;

	// Null menus passed to the constructor are created here. Menus that are passed in are reused
	// and cleared, and the listeners below attach to whichever menus result.
	createServerMenu();
	createDBaseMenu();

	serverMenu.addMenuListener(new ServerListener());
	dbaseMenu.addMenuListener(new DBaseListener());
	
	JMenuBar mBar = new JMenuBar();
	serverMenu.setFont(font);
	dbaseMenu.setFont(font);
	mBar.add(serverMenu);
	mBar.add(dbaseMenu);

	add(mBar);

	serverMenu.setToolTipText("Click to change server.  (You can add additional servers from \"Options->Config\")");
	dbaseMenu.setToolTipText("Click to choose from databases that are available at the chosen server");
    }
}
