package edu.jhu.pha.sdss.gagan.resources;

import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class Resources {

////////////////////////////////////////////////////////////////
//
// 		DEBUGGING OPTIONS
//
// SHOULD DEFAULT TO FALSE at release time.
//
////////////////////////////////////////////////////////////////
    public static final boolean DEBUG_NET = false;
    public static final boolean DEBUG_OBROWSER = false;
    public static final boolean DEBUG_MAIN    = false;
    public static final boolean DEBUG_MAINFRAME    = false;
    public static final boolean PUBLIC = true;

    public static String TXT_EXT = "dat";
    public static String XML_EXT = "XML";
    public static String GRID_EXT = "xml";

    public static String CONFIG_HOME = System.getProperty("user.home") + System.getProperty("file.separator") + ".sdssQA" + System.getProperty("file.separator");
    private static Resources s_instance;
    private String numservers;

    private ResourceBundle bundle_;
    private Properties userProperties ;
    private FileInputStream iostream;
    private FileOutputStream outstream;
    private String _imagePath;

    private String home;
    private String seper;
    private int resultViewChoice;
    private boolean first;
    private boolean init;
    private String defaultServer;

    private interface Keys {
        String ACTION               = "action";

        String MENU                 = "menu";
        String MENU_ITEM            = "menuitem";
    }

    private interface ActionProperties {
        String IMAGE                = "image";
        String NAME                 = "name";
        String TOOLTIP              = "tooltip";
    }

    private interface MenuProperties {
        String TITLE                = "title";
        String MNEMONIC             = "mnemonic";
    }

    private interface MenuItemProperties extends MenuProperties {
        String ACCELERATOR          = "accelerator";
    }


    public static synchronized Resources getInstance() {
        if (s_instance == null)
            s_instance = new Resources();
        return s_instance;
    }

    public JRadioButtonMenuItem addActionToRadio(Action action, final JMenu menu) {
        JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
        switch (resultViewChoice){
            case Options.RESULTASGRID:
                if(action instanceof ResultAsGridAction)
 	            item.setSelected(true);
            break;
            case Options.RESULTASTEXT:
 	        if(action instanceof ResultAsTextAction)
 	            item.setSelected(true);
            break;
            case Options.RESULTASXML:
 	        if(action instanceof ResultAsXMLAction)
 	            item.setSelected(true);
            break;
        }
        menu.add(item);
        addActionSettings(action, menu, item);
        return item;
    }

    public String getResultExt(){
        String ext = null;
        switch (getResultChoice()){
            case Options.RESULTASGRID:
                ext = GRID_EXT;
                break;
            case Options.RESULTASTEXT:
                ext = TXT_EXT;
                break;
            case Options.RESULTASXML:
                ext = XML_EXT;
                break;
        }
        return ext;
    }

    public JMenuItem addActionToMenu(Action action, final JMenu menu) {
        JMenuItem item = menu.add(action);
        addActionSettings(action, menu, item);
        return item;
    }

    public JMenuItem addActionSettings(Action action, final JMenu menu, JMenuItem item) {
        String key = new StringBuffer(Keys.MENU_ITEM).append('.').append(getClassName(action.getClass())).toString();
        String property;

        property = getResourceString(key, MenuItemProperties.MNEMONIC);
        if (property.length() > 0)
       	    item.setMnemonic(property.charAt(0));

        property = EditorConfig.getPropertyAccelerator(getClassName(action.getClass()));
        if (property == null)
            property = getResourceString(key, MenuItemProperties.ACCELERATOR);
        if( property.length() > 1) {
            try {
		item.setAccelerator(KeyStroke.getKeyStroke(property));
                JTextComponent.getKeymap(JTextComponent.DEFAULT_KEYMAP).addActionForKeyStroke(KeyStroke.getKeyStroke(property), action);
            } catch (Exception e) { }
        }
        item.setToolTipText((String)action.getValue(Action.SHORT_DESCRIPTION));
        return item;
    }

    public JMenu createMenu(String name) {
        String property, key;
        JMenu menu = new JMenu();

        key = new StringBuffer(Keys.MENU).append('.').append(name).toString();

        property = getResourceString(key, MenuProperties.TITLE);
     	menu.setText(property);

        property = getResourceString(key, MenuProperties.MNEMONIC);
        if (property.length() >= 1)
            menu.setMnemonic(property.charAt(0));

      	return menu;
    }

    public void setupAction(Action action) {
        String key = new StringBuffer(Keys.ACTION).append('.').append(getClassName(action.getClass())).toString();
        action.putValue(Action.NAME, getResourceString(key, ActionProperties.NAME));
        action.putValue(Action.SHORT_DESCRIPTION, getResourceString(key, ActionProperties.TOOLTIP));
        setIconForAction(action, key);
    }

  
    public Icon getIcon(Class classname, String s) {
        return getIcon(getClassName(classname), s);
    }

    public String getString(Class classname, String s) {
        return getResourceString(getClassName(classname), s);
    }

    public Icon getIcon(String string, String key) {
        String name;
      	name = getResourceString(string, key);
      	if (name != null && name.length() > 0)
            return new ImageIcon( getClass().getResource(new StringBuffer().append(_imagePath).append(name).toString()));
	    return null;
    }

    private final void setIconForAction(Action action, String key) {
        Icon icon = getIcon(key, ActionProperties.IMAGE);
        if (icon != null)
            action.putValue(Action.SMALL_ICON, icon);
    }

    private final String getResourceString(String key, String which) {
    	try {
            return bundle_.getString(new StringBuffer(key).append('.').append(which).toString());
      	} catch (MissingResourceException e) {
	    JOptionPane.showMessageDialog(null, "Missing Resource property", "Error", JOptionPane.ERROR_MESSAGE);
	    e.printStackTrace();
 	    System.exit(0);
 	}
	return null;
    }

    public String getDefaultDatabase(){
	return userProperties.getProperty("dbdefault");
    }

    public String getDefaultServer(){
	return userProperties.getProperty("defaultserver");
    }

    public Properties getProperties() {
	return userProperties;
    }

    public boolean getFirst(){
	return init;
    }

    public Vector getServerList(){
        Vector list = new Vector();

	Enumeration enumStar = userProperties.propertyNames();
        while(enumStar.hasMoreElements()){
	    String key = (String)enumStar.nextElement();
	    // numbered entries only: server1, server2, ... ("servers" holds the list to merge)
	    if(key.matches("server[0-9]+")){
            list.add(userProperties.get(key));
            }
        }
  	return list;
    }

    public void saveProperties() {
	try {
 	    outstream = new FileOutputStream(CONFIG_HOME + "resources" );
	    userProperties.store(outstream, "This is user properties file. Please DO NOT edit");
	    outstream.close();
	} catch (IOException e) { System.out.println("Error in QA"+e); }
    }

    private final String getClassName(Class classname) {
        String name = classname.getName();
        int loc;
      	if ((loc = name.lastIndexOf(".")) != -1)
            name = name.substring(loc+1);
	return name;
    }

    public void setResultChoice(int i){
 	resultViewChoice = i;
    }

    public int getResultChoice(){
	return resultViewChoice;
    }

    private final void initialize(){
	userProperties = new Properties();
	resultViewChoice  = Options.RESULTASGRID;
	first = true; init = false;
    }

    private Resources() {
	initialize();
        try {
	    bundle_ = ResourceBundle.getBundle("edu.jhu.pha.sdss.gagan.resources.gagan", Locale.getDefault());
	    File res = new File(CONFIG_HOME + "resources");

	    //check config file exists , or else create it with default values.
	    if(res.exists() && res.canRead() && res.isFile()){
	    	iostream = new FileInputStream(CONFIG_HOME + "resources");
		userProperties.load(iostream);
		iostream.close();
	    }
	    else {
	        System.out.println("creating new config...");
		res.createNewFile();
		userProperties.setProperty("defaultserver" , bundle_.getString("defaultserver"));
		userProperties.setProperty("dbdefault", bundle_.getString("defaultdatabase"));

		userProperties.setProperty("server1",bundle_.getString("defaultserver"));
		userProperties .setProperty("database1",bundle_.getString("defaultdatabase"));

		userProperties.setProperty("indexserver","1"); 
		userProperties.setProperty("queryDir", System.getProperty("user.home") + File.separator + "QA_queries");
		userProperties.setProperty("dataDir", System.getProperty("user.home") + File.separator + "QA_data");
		userProperties.setProperty("lastFiles", "");
		userProperties.setProperty("servers", bundle_.getString("servers_pub"));
		userProperties.setProperty("resultBufferSize", "100");
		userProperties.setProperty("resultRowCount", "1000");
		saveProperties();
		userProperties.setProperty("sampleDir", userProperties.getProperty("queryDir") + File.separator +  "samples");
		saveProperties();
		init = true;
	    }
	    _imagePath = bundle_.getString("path.images");

	} catch (MissingResourceException er) {
            er.printStackTrace();
	    JOptionPane.showMessageDialog(null, "Missing Resource property", "Error", JOptionPane.ERROR_MESSAGE);
 	    System.exit(0);
        } catch (IOException e){
 	    JOptionPane.showMessageDialog(null, "Missing resource in .sdssQA", "Error", JOptionPane.ERROR_MESSAGE);
 	    e.printStackTrace();
 	    System.exit(0);
 	}

    }
}
