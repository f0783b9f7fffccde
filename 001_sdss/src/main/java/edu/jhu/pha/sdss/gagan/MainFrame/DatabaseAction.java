package edu.jhu.pha.sdss.gagan.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class DatabaseAction extends AbstractAction {

    final MainFrameMenuBar menuBar;
    final String db; final String url;

    /** Invoked when the JMenuItem is pressed. This opens a new
     *  query window for the database on the server.
     *
     *  @param e The event that caused the action to be called.
     */
    public final void actionPerformed( ActionEvent e ) {
        // Opens a new query frame using the server URL and database captured when the menu was
        // built.
        MainFrame.getInstance().newQueryFrame(false,url,db);
    }

    private final void init() {
        // Only the database name is shown. The server is indicated by the submenu that contains
        // this item.
        putValue( AbstractAction.NAME, db);
    }

    DatabaseAction( MainFrameMenuBar menuBar,String db,String url ) {
	this.menuBar = menuBar;
	this.db = db;
        this.url=url;
	init();
    }
}
