/*
 * Keeps the list of query servers, their cached database lists, proxy profiles and query display
 * settings for the application, and writes them under the config directory. getInstance builds the
 * single shared instance from the serialized "sconfig" file or from property defaults. It then
 * fills the two transient lists, servers and profiles, from their own per-object files, so those
 * lists are null until loadServers and loadProfiles run. The methods that add a server, set the
 * default server or fetch database names call save, which rewrites the main file and replaces
 * every server and profile file. Database names are fetched per server on demand and kept on each
 * Server object until a hard refresh clears them.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.antriksh.xml.TxtTools;
import edu.jhu.pha.sdss.gagan.models.ObTreeModel;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.Vector;

public class ServerOps implements Serializable {

	// Singleton and save location
	private static transient ServerOps instance = null;
	/**
	 * The main serialized settings file; the server and profile lists are stored beside it as
	 * separate files because their fields are transient.
	 */
	private static final File saveFile = new File(Resources.CONFIG_HOME + "sconfig");

	// Defaults
	private int defaultServer; // index of default server
	private String defaultDB; // What DB is selected

	// States
	private boolean proxy, save2File, sample;
	private int frameType;

	// int val
	public int firstX, sampleRate;

	// Objects
	private ProxyProfile activeProfile;
	/**
	 * Both lists are skipped by serialization: getInstance reloads them through loadServers and
	 * loadProfiles, and save writes them out one file per element.
	 */
	private transient Vector profiles;
	private transient Vector servers;

	public boolean proxy() {
		return proxy;
	}

	public Vector getServers() {
		return servers;
	}

	/**
	 * Builds a new list of each server's full URL in list order, so changing the result leaves
	 * servers untouched.
	 */
	public LinkedList getURLS() {
		LinkedList s = new LinkedList();
		for (int i = 0; i < servers.size(); i++) {
			s.add(((Server) servers.get(i)).fullURL());
		}
		return s;
	}

	/**
	 * Matching is exact and case-sensitive through indexOf; only a new URL is appended and written
	 * to disk.
	 */
	public void addServer(String url) {
		if (indexOf(url) == -1) {
			servers.add(new Server(url));
			save();
		}
	}

	public Vector getProfiles() {
		return profiles;
	}

	public void setProfiles(Vector profiles) {
		this.profiles = profiles;
	}

	/**
	 * A profile with the same title is removed first, so the new one goes to the end of the list;
	 * nothing is saved here.
	 */
	public void addProfile(String title, String host, String port, String user,
			String pass) {
		int index;
		if ((index = indexOfProfileTitle(title)) != -1) {
			profiles.removeElementAt(index);
		}
		profiles.add(new ProxyProfile(title, host, port, user, pass));
	}

	/**
	 * An unknown title leaves the active profile and the system proxy properties unchanged.
	 */
	public void setActiveProfile(String title) {
		int index;
		if ((index = indexOfProfileTitle(title)) != -1) {
			setActiveProfile((ProxyProfile) profiles.get(index));
		}
	}

	// ///////////////////////////////////////////////////////////
	// UTILITY
	// ///////////////////////////////////////////////////////////

	public void setActiveProfile(ProxyProfile profile) {
		// A null profile reloads the profiles from disk and reapplies whichever profile is then
		// active, the first one if none was set.
		if (profile == null) {
			loadProfiles();
			profile = getActiveProfile();
		}
		// The profile's values go into the JVM-wide system properties, so every later HTTP
		// connection in the process sees this proxy.
		System.getProperties().put("proxySet", profile.proxySet);
		System.getProperties().put("http.proxyHost", profile.host);
		System.getProperties().put("http.proxyPort", profile.port);
		System.getProperties().put("http.proxyUser", profile.user);
		System.getProperties().put("http.proxyPassword", profile.pass);
		this.activeProfile = profile;
	}

	/**
	 * Titles are compared exactly and the first match wins.
	 */
	public int indexOfProfileTitle(String title) {
		for (int i = 0; i < profiles.size(); i++) {
			if (((ProxyProfile) profiles.get(i)).title.compareTo(title) == 0) {
				return i;
			}
		}
		return -1;
	}

	public ProxyProfile getActiveProfile() {
		return activeProfile;
	}

	/**
	 * The url must already be listed: for an unknown url indexOf gives -1 and Vector.get throws.
	 */
	public void setDatabase(String url, String database) {
		((Server) servers.get(indexOf(url))).database(database);
	}

	// ///////////////////////////////////////////////////////////
	// DATABASE OPERATIONS
	// ///////////////////////////////////////////////////////////

	public Vector dbsCache(String url) {
		return dbsCache(url, false);
	}

	/**
	 * A hard refresh clears the cached lists of every server, not only the one for this url. A
	 * non-empty cached list is returned as is; otherwise the list is fetched. On an IOException
	 * a new list of the two message strings is returned in place of database names, and nothing
	 * is cached, so the next call tries again.
	 */
	public Vector dbsCache(String url, boolean hardRefresh) {
		Vector databases;
		if (hardRefresh) {
			clearDbs();
		}
		// Try inMemory
		int index;
		databases = new Vector();
		if ((index = indexOf(url)) != -1) {
			// A url not in the list keeps the empty vector and is fetched below; getDbs stores the
			// result only for listed servers.
			databases = ((Server) servers.get(index)).dbs;
		}

		if (databases == null || databases.size() == 0) {
			try {
				databases = getDbs(url);
			} catch (IOException ioe) {
				databases = new Vector();
				databases.add("Error retrieving databases!");
				databases.add("This URL may not work.");
			}
		}
		return databases;
	}

	public boolean dbsCacheExists(String url) {
		int index;
		boolean exists = false;
		Vector databases = new Vector();
		if ((index = indexOf(url)) != -1) {
			databases = ((Server) servers.get(index)).dbs;
			if (databases != null && databases.size() > 0)
				exists = true;
		}
		return exists;
	}

	/**
	 * Empties the cached names on every server without saving.
	 */
	private final void clearDbs() {
		for (int i = 0; i < servers.size(); i++) {
			((Server) servers.get(i)).clearDbs();
		}
	}

	/**
	 * A successful fetch for a listed server is cached on it and written to disk at once; a url
	 * not in the list is fetched but not kept.
	 */
	private final Vector getDbs(String url) throws IOException {
		if (url == null)
			return null;

		Vector databases = ObTreeModel.getDatabases(url);
		int index = indexOf(url);

		if (index != -1) {
			((Server) servers.get(index)).dbs = databases;
			save();
		}
		return databases;
	}

	// ///////////////////////////////////////////////////////////
	// Getters/Setters
	// ///////////////////////////////////////////////////////////

	public boolean sample() {
		return sample;
	}

	public void sample(boolean sample) {
		this.sample = sample;
	}

	public boolean save2File() {
		return save2File;
	}

	public void save2File(boolean save) {
		save2File = save;
	}

	/**
	 * An index past the end of the list falls back to the first server and retries; an empty
	 * list gives null.
	 */
	public String getDefaultServer() {
		try {
			return ((Server) servers.get(defaultServer)).fullURL();
		} catch (NullPointerException npe) {
			if (servers.size() > 0) {
				setDefaultServer(0);
				return getDefaultServer();
			}
			return null;
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			if (servers.size() == 0)
				return null;
			setDefaultServer(0);
			return getDefaultServer();
		}
	}

	public String getDefaultDB() {
		return defaultDB;
	}

	public void defaultDB(String db) {
		defaultDB = db;

	}

	/**
	 * If several entries match, the last one becomes the default; an unknown url is appended and
	 * made the default. Either way the settings are saved.
	 */
	public void setDefaultServer(String url) {
		boolean exists = false;
		for (int i = 0; i < servers.size(); i++) {
			if (((Server) servers.get(i)).fullURL().compareTo(url) == 0) {
				defaultServer = i;
				exists = true;
			}
		}
		if (!exists) {
			servers.add(new Server(url));
			defaultServer = servers.size() - 1;
		}
		save();
	}

	/**
	 * The index is not checked here; getDefaultServer falls back to 0 when it is out of range.
	 */
	public void setDefaultServer(int index) {
		defaultServer = index;
		save();
	}

	// ///////////////////////////////////////////////////////////
	// UTILITY FUNCTIONS
	// ///////////////////////////////////////////////////////////

	public String getServer(int index) {
		return ((Server) servers.get(index)).fullURL();
	}

	/**
	 * Turns a base address into the query endpoint: "a/b" and "a/b/" both give "a/b/SkyQA.asp?",
	 * and a string already ending in "SkyQA.asp?" is returned as is.
	 */
	public static String getServer(String s) {
		String addendum = "SkyQA.asp?";
		String ret;

		if (s.endsWith(addendum)) {
			ret = s;
		} else if (s.endsWith("/")) {
			ret = s + addendum;
		} else {
			ret = s + "/" + addendum;
		}
		return ret;
	}

	/**
	 * Unlike updateServers, this match is case-sensitive, so two URLs differing only in case count
	 * as different here.
	 */
	public int indexOf(String url) {
		for (int i = 0; i < servers.size(); i++) {
			if (((Server) servers.get(i)).fullURL().compareTo(url) == 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Replaces the whole list with fresh Server objects, dropping any cached database lists;
	 * nothing is saved.
	 */
	public void setServerList(LinkedList serverLinkedList) {
		servers = new Vector();
		for (int i = 0; i < serverLinkedList.size(); i++) {
			servers.add(new Server((String) serverLinkedList.get(i)));
		}
	}

	/**
	 * Prints each server's short URL and cached database count between marker lines on standard
	 * output.
	 */
	public void wtfDumpServers() {
		System.out.println("***********************");
		for (int i = 0; i < servers.size(); i++) {
			System.out.println(((Server) servers.get(i)).shortURL());
			System.out.println(((Server) servers.get(i)).dbs.size());
		}
		System.out.println("***********************");

	}

	// ///////////////////////////////////////////////////////////
	// Constructor and Misc
	// ///////////////////////////////////////////////////////////
	public static ServerOps getInstance() {
		// The instance is created on the first call; both load calls must follow deserialization
		// because the server and profile lists are not stored in sconfig.
		if (instance == null) {
			if ((instance = (ServerOps) FileOps.loadObject(saveFile)) == null) {
				instance = new ServerOps();
			}
			instance.loadServers();
			instance.loadProfiles();
		}
		return instance;
	}

	/**
	 * Adds each server from the "servers" property that is missing, compared ignoring case,
	 * without removing any or saving.
	 */
	public void updateServers() {
		LinkedList s = TxtTools.string2List(Resources.getInstance()
				.getProperties().getProperty("servers"));
		for (int i = 0; i < s.size(); i++) {
			String url = s.get(i).toString();

			boolean exists = false;
			for (int j = 0; j < servers.size(); j++) {
				if (url
						.compareToIgnoreCase(((Server) servers.get(j))
								.fullURL()) == 0)
					exists = true;
			}
			if (!exists) {
				servers.add(new Server(url));
			}
		}
	}

	/**
	 * Reads every server object file in the config directory; if none exist, the list is built
	 * from the "servers" property.
	 */
	public void loadServers() {
		Vector v = FileOps.loadFiles(Resources.CONFIG_HOME,
				Resources.SERVER_OBJ_EXT);
		servers = new Vector();
		for (int i = 0; i < v.size(); i++) {
			servers.add((Server) FileOps.loadObject((File) v.get(i)));
		}
		if (servers.size() == 0) {
			setServerList(TxtTools.string2List(Resources.getInstance()
					.getProperties().getProperty("servers")));
		}

	}

	/**
	 * With no profile files, a single "No Proxy" profile with empty values is created and made
	 * active; an active profile still null after loading is set to the first one.
	 */
	public void loadProfiles() {
		Vector v = FileOps.loadFiles(Resources.CONFIG_HOME,
				Resources.PROFILE_OBJ_EXT);
		profiles = new Vector();
		for (int i = 0; i < v.size(); i++) {
			profiles.add((ProxyProfile) FileOps.loadObject((File) v.get(i)));
		}
		if (profiles.size() == 0) {
			profiles = new Vector();
			addProfile("No Proxy", "", "", "", "");
			activeProfile = (ProxyProfile) profiles.get(0);
		}
		if (activeProfile == null) {
			activeProfile = (ProxyProfile) profiles.get(0);
		}
	}

	public static String getShortServer(String url) {
		try {
			StringTokenizer st = new StringTokenizer(url, "/");
			st.nextToken("/"); // throw away protocol
			String server = st.nextToken("/");
			String dir = st.nextToken("/");
			return (server + '/' + dir.substring(0, dir.length()));
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * Writes the shared instance, deletes every old profile and server file, then writes one file
	 * per element: profiles as "P_" plus title, servers as "S_" plus the hash of their full URL.
	 * Deleting first keeps removed entries from being reloaded.
	 */
	public void save() {
		FileOps.saveObject(instance, saveFile);
		Vector f;
		f = FileOps.loadFiles(Resources.CONFIG_HOME, Resources.PROFILE_OBJ_EXT);
		for (int i = 0; i < f.size(); i++) {
			((File) f.get(i)).delete();
		}

		f = FileOps.loadFiles(Resources.CONFIG_HOME, Resources.SERVER_OBJ_EXT);
		for (int i = 0; i < f.size(); i++) {
			((File) f.get(i)).delete();
		}

		for (int i = 0; i < profiles.size(); i++) {
			ProxyProfile p = (ProxyProfile) profiles.get(i);
			FileOps.saveObject(p, new File(Resources.CONFIG_HOME + "P_"
					+ p.title + Resources.PROFILE_OBJ_EXT));
		}

		for (int i = 0; i < servers.size(); i++) {

			Server s = (Server) servers.get(i);
			FileOps.saveObject(s, new File(Resources.CONFIG_HOME + "S_"
					+ s.fullURL().hashCode() + Resources.SERVER_OBJ_EXT));
		}

	}

	/**
	 * The defaultserver property must parse as an int, or Integer.parseInt throws
	 * NumberFormatException. firstX and sampleRate feed the row sampling in TableResultPane.
	 */
	public ServerOps() {
		defaultServer = Integer.parseInt(Resources.getInstance()
				.getProperties().getProperty("defaultserver"));
		defaultDB = Resources.getInstance().getProperties().getProperty(
				"dbdefault");

		proxy = false;
		save2File = false;
		sample = false;

		firstX = 10;
		sampleRate = 1000;
	}
}
