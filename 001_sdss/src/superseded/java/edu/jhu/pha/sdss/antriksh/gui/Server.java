/*
 * Serializable record of one server: its full URL, a short form derived from it, the chosen
 * database, a list of database names and a default database.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.io.Serializable;
import java.util.LinkedList;

public class Server implements Serializable
{
	private String fullURL;
    private String shortURL;
    private String database;
    private LinkedList dbs;
    private String defaultDB;
    
    public String database()
    {
        return database;
    }
    
    public void database(String db)
    {
        database = db;
    }
    
    public String fullURL()
    {
        return fullURL;
    }
    
    /**
     * Also recomputes shortURL so the two stay in step; the constructor does the same.
     */
    public void fullURL(String ful)
    {
        fullURL = ful;
        shortURL = ServerOps.getShortServer(fullURL);
    }
    
    public String shortURL()
    {
        return shortURL;
    }

    public void dbs(LinkedList dbs)
    {
        this.dbs = dbs;
    }
    
    public LinkedList dbs()
    {
        return dbs;
    }
    
    public void defaultDB(String db)
    {
        defaultDB = db;
    }
    
    /**
     * Returns the value stored by defaultDB(String), which is null until that method is called.
     */
    public String deafultDB()
    {
        return defaultDB;
    }
    
    public void clearDbs()
    {
        dbs.clear();
    }
    
    public Server(String fullUrl)
    {
        fullURL = fullUrl;
        shortURL = ServerOps.getShortServer(fullURL);
        dbs = new LinkedList();
        defaultDB = null;
    }
}
