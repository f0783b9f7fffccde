package edu.jhu.pha.sdss.antriksh.gui;

import java.io.Serializable;
import java.util.Vector;

public class Server implements Serializable {
    /**
     * the fully qualified url of the object
     */
    private String fullURL;

    /**
     * the shortened url that displays in the pane
     */
    private String shortURL;

    /**
     * the current dbase chosen for this server
     */
    private String database;

    /**
     * the database that is chosen by default at this server
     */
    private String defaultDB;

    /** public vector that is used to keep the available databases at this server */
    public Vector dbs;

    /**
     * Stays null until opt(Vector) is called.
     */
    private Vector opt;

    public String database() {
	return database;
    }

    public void database(final String base) {
	database = base;
    }

    public String fullURL() {
	return fullURL;
    }

    /**
     * Keeps shortURL derived from fullURL. Both must change through this method to stay in step.
     */
    public void fullURL(final String nURL) {
	fullURL = nURL;
	shortURL = ServerOps.getShortServer(fullURL);
    }

    public String shortURL() {
	return shortURL;
    }

    public void defaultDB(final String db) {
	defaultDB = db;
    }

    public String defaultDB() {
	return defaultDB;
    }

    public void clearDbs() {
	// dbs is a public field and may have been replaced with null.
	if (dbs == null) return;
	dbs.clear();
    }

    public Vector opt() {
	return opt;
    }

    public void opt(Vector opt) {
	this.opt = opt;
    }

    public Server(final String url) {
	fullURL = url;
	shortURL = ServerOps.getShortServer(fullURL);
	dbs = new Vector();
	defaultDB = null;
	opt = null;
    }
}
