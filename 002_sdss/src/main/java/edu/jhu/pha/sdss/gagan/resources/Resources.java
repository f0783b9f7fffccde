package edu.jhu.pha.sdss.gagan.resources;

import edu.jhu.pha.sdss.gagan.Version;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

// singleton for the resources
public class Resources
{
	private static Resources s_instance=null;

	// education use?
	public static final boolean PUBLIC = true;

	// number of leading chars in the editor header tabs
	public static final int TAB_CHARS = 7;

	// object browser timeout
	public static final int OB_TIMEOUT = 300000;

	// server object timeout
	public static final int SERVER_TIMEOUT = 60*60*1000;

	// generic connection timeout
	public static final int CONNECTION_TIMEOUT = 3000;

	public static final Icon TABLE_ICON =
		Resources.getInstance().getIcon
		("action.ResultAsGridAction", "image");

	// example query button
	public static final Icon EXAMPLE_ICON =
		Resources.getInstance().getIcon("action.ExampleAction", "image");

	// stick / stuck toggle icons
	public static final Icon STICK_ICON =
		Resources.getInstance().getIcon("action.StickAction0", "image");
	public static final Icon STUCK_ICON =
		Resources.getInstance().getIcon("action.StickAction1", "image");
	// button for close tab
	public static final Icon CLOSE_TAB_ICON =
		Resources.getInstance().getIcon("action.CloseTabAction", "image");
	// button for save result
	public static final Icon SAVE_RESULT_ICON =
		Resources.getInstance().getIcon("action.SaveResultAction", "image");

	// icon for the main frame
	public static final Icon MAIN_ICON =
		Resources.getInstance().getIcon("MainFrame", "image");

	// default location for the config file
	public static String CONFIG_HOME=
		System.getProperty("user.home")
		+ System.getProperty("file.separator")
		+ ".sdssQA"
		+ System.getProperty("file.separator");

	// dump when creating etc
	public static final String TMP_HOME =
		CONFIG_HOME + "tmp"
		+ System.getProperty ("file.separator");

	// cache dir for the object browser
	public static final String OCACHE =
		CONFIG_HOME + ".ocache";

	public static String BAD_DBASE_STRING = "Invalid URL";

	// extensions for output
	public static String TXT_EXT = "dat";
	public static String XML_EXT = "xml";
	public static String CSV_EXT = "csv";
	public static String GRID_EXT = "XML";
	public static String VO_EXT = "XML";

	// ext of server object
	public static String SERVER_OBJ_EXT = ".srv";

	// ext for the profile obj
	public static String PROFILE_OBJ_EXT = ".prf";

	// debug flags
	public static final boolean DEBUG_OBROWSER = true & false;
	public static final boolean DEBUG_MAIN = true & false;
	public static final boolean DEBUG_MAINFRAME = true & false;

	private String numservers;
	private ResourceBundle bundle_;
	private Properties userProperties;
	private FileInputStream iostream;
	private FileOutputStream outstream ;
	private String _imagePath;
	private String home;
	private String seper;

	// current result view
	private int resultViewChoice;
	private boolean first;
        private boolean init;
        private String defaultServer;

	private interface Keys
	{
		public static final String ACTION = "action";
		public static final String MENU = "menu";
		public static final String MENU_ITEM = "menuitem";
	}

	private interface ActionProperties
	{
		public static final String IMAGE = "image";
		public static final String NAME = "name";
		public static final String TOOLTIP = "tooltip";
	}

	private interface MenuProperties
	{
		public static final String TITLE = "title";
		public static final String MNEMONIC = "mnemonic";
	}

	private interface MenuItemProperties extends MenuProperties
	{
		public static final String ACCELERATOR = "accelerator";
	}


	public static synchronized Resources getInstance()
	{
		if(s_instance == null)
			s_instance = new Resources();
		return s_instance;
	}

	// for new versions
	public static synchronized void reinit()
	{
		System.out.println("Current resource file is out of date.  Creating new...");
		// delete
		new File(CONFIG_HOME + "resources").delete();
		s_instance = new Resources();
	}

	public JRadioButtonMenuItem addActionToRadio(Action action,
							JMenu menu)
	{
		JRadioButtonMenuItem menuitem = new JRadioButtonMenuItem(action);
		menu.add(menuitem);
		addActionSettings(action,menu,menuitem);
		return menuitem;
	}


	public String getResultExt()
	{
		String ret = null;
		switch(getResultChoice())
		{
			case Options.RESULTASGRID:
				ret = GRID_EXT;
				break;
			case Options.RESULTASTEXT:
				ret = TXT_EXT;
				break;
			case Options.RESULTASXML:
				ret = XML_EXT;
				break;
			case Options.RESULTASVO:
				ret = VO_EXT;
				break;
			default:
				break;
		}
		return ret;
	}


	public JMenuItem addActionToMenu(Action action, JMenu menu)
	{
		JMenuItem item = menu.add(action);
		addActionSettings(action, menu, item);
		return item;
	}


	public JMenuItem addActionSettings(Action action,
							JMenu menu,
							JMenuItem menuitem)
	{
		String itemKey = Keys.MENU_ITEM + '.' + getClassName(action.getClass());

		String mnemonic = getResourceString(itemKey, MenuItemProperties.MNEMONIC);
		if (mnemonic.length() > 0)
			menuitem.setMnemonic(mnemonic.charAt(0));

		String accelerator = EditorConfig.getPropertyAccelerator(getClassName(action.getClass()));
		if(accelerator==null)
			accelerator = getResourceString(itemKey, MenuItemProperties.ACCELERATOR);

		if(accelerator.length()>1)
		{
			// show the accelerator and bind it in the default keymap
			try{
				menuitem.setAccelerator(KeyStroke.getKeyStroke(accelerator));
				JTextComponent.getKeymap("default").addActionForKeyStroke(KeyStroke.
					getKeyStroke(accelerator),action);
			}catch(Exception e){/*bad selection*/}

		}

		menuitem.setToolTipText((String)action.getValue(Action.SHORT_DESCRIPTION));
		return menuitem;
	}

	public JMenu createMenu(String name)
	{
		JMenu menu = new JMenu();
		String key = Keys.MENU + '.' + name;
		menu.setText(getResourceString(key, MenuProperties.TITLE));

		String mnemonic = getResourceString(key, MenuProperties.MNEMONIC);
		if (mnemonic.length() >= 1)
			menu.setMnemonic(mnemonic.charAt(0));

		return menu;
	}

	public void setupAction(Action action)
	{
		String key = Keys.ACTION + '.' + getClassName(action.getClass());
		action.putValue(Action.NAME, getResourceString(key, ActionProperties.NAME));
		action.putValue(Action.SHORT_DESCRIPTION, getResourceString(key, ActionProperties.TOOLTIP));

		setIconForAction(action, key);
	}

	// lookup an icon via its class
	public Icon getIcon(Class someClass, String whichIcon)
	{
		return getIcon(getClassName(someClass),whichIcon);
	}

	public String getString(Class someClass, String whichString)
	{
		return getResourceString(getClassName(someClass),whichString);
	}

	public Icon getIcon(String actionName, String property)
	{
		Icon icon = null;
		String iconName = getResourceString(actionName, property);
		if (iconName != null && iconName.length() > 0)
		{
			URL iconURL = getClass().getResource(_imagePath + iconName);
			icon = new ImageIcon(iconURL);
		}
		return icon;
	}

	private final void setIconForAction(Action action, String actionName)
	{
		Icon icon = getIcon(actionName, ActionProperties.IMAGE);
		if (icon != null)
			action.putValue(Action.SMALL_ICON, icon);
	}

	// returns a string corresponding to key
	private final String getResourceString (String key, String property)
	{
		try
		{
			return bundle_.getString(key + '.' + property);
		}
		catch (java.util.MissingResourceException mre)
		{
			JOptionPane.showMessageDialog(null,
				"Missing Resource property",
				"Error", JOptionPane.INFORMATION_MESSAGE);
			mre.printStackTrace();
			System.exit(0);
			return null;
		}
	}

	// self explanatory.
	public String getDefaultDatabase()
	{
		return userProperties.getProperty("dbdefault");
	}

	public String getDefaultServer()
	{
		return userProperties.getProperty("defaultserver");
	}

	public Properties getProperties(){
		return userProperties;
	}

	public String getProperty(String property){
		return userProperties.getProperty(property);
	}

	public void setProperty(String property, String value){
		userProperties.setProperty(property,value);
	}
	public boolean getFirst()
	{
		return init;
	}

	public Vector getServerList(){
		Vector v = new Vector();
		Enumeration e = userProperties.propertyNames();
		String temp;
		while(e.hasMoreElements()){
			temp = (String)e.nextElement();
			// numbered entries only: server1, server2, ... ("servers" holds the list to merge)
			if(temp.matches("server[0-9]+")){
				v.add(userProperties.get(temp));
			}
		}
		return v;
	}

	// save any changes to the properties file
	public void saveProperties()
	{
		try
		{
			outstream = new FileOutputStream(CONFIG_HOME + "resources");
			userProperties.store(outstream,"This is user properties file. Please DO NOT edit");
			outstream.close();
		}
		catch(IOException e)
		{
			System.out.println("Error in QA" + e);
		}
	}

	private final String getClassName(Class someClass)
	{
		String className = someClass.getName();
		int index = className.lastIndexOf(".");
		if (index != -1)
			className = className.substring(index + 1);
		return className;
  }

	public void setResultChoice(int position)
	{
		resultViewChoice = position;
	}

	public int getResultChoice()
	{
		return resultViewChoice;
	}

	private final void initFields()
	{
		userProperties = new Properties();
		// default to grid
		resultViewChoice = Options.RESULTASGRID;
		first = true;
		init = false;
	}

	private Resources()
	{
		initFields();

		try
		{
			// static icons may create the instance before CONFIG_HOME is set
			if (CONFIG_HOME == null)
			{
				CONFIG_HOME = System.getProperty("user.home")
				+ System.getProperty ("file.separator")
				+ ".sdssQA"
				+ System.getProperty ("file.separator");

			}

			bundle_ = ResourceBundle.getBundle
				("edu.jhu.pha.sdss.gagan.resources.gagan",
				Locale.getDefault());

			File f = new File(CONFIG_HOME + "resources");
			if(f.exists() && f.canRead() && f.isFile())
			{
				userProperties.load(iostream =
					new FileInputStream(CONFIG_HOME + "resources"));
				iostream.close();
			}
			else
			{
				// fill the properties
				System.out.println("creating new config...");
				try
				{
					File dir = new File(CONFIG_HOME) ;
					// remove!
					dir.delete();
					dir.mkdir();
				}
				catch(Exception e)
				{
					// this is no error
				}
				f.createNewFile();
				// default new check for text
				userProperties.setProperty("current_text", "1");
				// test the net connection status
				userProperties.setProperty("debug_net", "false");
				// current release
				userProperties.setProperty("current_release", "2.2");
				// current obj cache
				userProperties.setProperty("current_ob_cache", "1");
				// current # of servers
				userProperties.setProperty("current_servers",
					Version.getServersVersion());
				// default server
				userProperties.setProperty("defaultserver",
						bundle_.getString("defaultserver"));
				// default dbase string
				userProperties.setProperty("dbdefault",
						bundle_.getString("defaultdatabase"));
				// default to server1
				userProperties.setProperty("server1",
					bundle_.getString("defaultserver"));
				// default dbase string goes with the above
				userProperties.setProperty("database1",
					bundle_.getString("defaultdatabase"));
				userProperties.setProperty("indexserver",
					"1");
				userProperties.setProperty("queryDir", System.getProperty ("user.home")
					+File.separator+"QA_queries"); // directory to store the queries
				userProperties.setProperty("dataDir", System.getProperty ("user.home")
					+File.separator+"QA_data"); // directory for data
				userProperties.setProperty("lastFiles","" ); //list of last used files
				userProperties.setProperty("servers", bundle_.getString("servers_pub"));//defaults
				userProperties.setProperty("resultBufferSize","30"); //Result buffer size in MB
				userProperties.setProperty("resultRowCount","20"); //result row count
				userProperties.setProperty("sampleDir", userProperties.getProperty("queryDir")
					+File.separator+"samples"); //in QA_queries dir
				saveProperties();
                                init = true;
			}
			_imagePath = bundle_.getString("path.images");

		}
		catch (MissingResourceException mre)
		{
			mre.printStackTrace();
			JOptionPane.showMessageDialog(null,
				"Missing Resource property",
				"Error",
				JOptionPane.INFORMATION_MESSAGE);
			System.exit(0);
		}
		catch (IOException e)
		{
			JOptionPane.showMessageDialog(null,
				"Missing resource in .sdssQA",
				"Error", JOptionPane.INFORMATION_MESSAGE);
			e.printStackTrace();
			System.exit(0);
		}
	}

}
