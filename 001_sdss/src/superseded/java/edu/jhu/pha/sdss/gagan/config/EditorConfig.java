/*
 * Lazily created singleton that loads two key-binding property files from Resources.CONFIG_HOME:
 * application accelerators into keyProps and text-editing bindings into txtProps. When a file is
 * missing or unreadable, loadFile creates it, fills the Properties with defaults from getHash and
 * writes them out with a header comment. After both loads, the constructor calls overRideKeys,
 * which installs every non-empty text binding into the shared default keymap. The static getters
 * call getInstance first, so the first lookup triggers the loading, and getPropertyAccelerator
 * maps an action name onto whichever file holds its key.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;
import javax.swing.text.JTextComponent.KeyBinding;

/** <p><strong>NOTES-></strong>file based resource manager</p>
* <p><strong>NOTES-></strong>The key file is created with either user keys or 
  default keys.  The key file is the main application keyfile.</p>
* <p><strong>NOTES-></strong>The text file is used to overide swingEditor keys.
  If it is empty the swing editor uses defaults.</p>
*/
public class EditorConfig{
	
	final public static String FILE = Resources.CONFIG_HOME+"app.keys";
	final public static String TXTFILE = Resources.CONFIG_HOME+"txt.keys";
	final public String appComment = "These are application specific keys.  Case sensitive.  Modifiers are always lower-case, keys are always upper.\n#Feel free to edit.   Delete this file to restore defaults."; 
	final public String txtComment = "These keys overide java keymappings.  "+
		"Blank fields will use default."+ 
		"Changes affect all text fields in the QA.  Case sensitive.  Modifiers are always lower-case, keys are always upper.\n#Feel free to edit.   Delete this file to restore defaults."; 
	/**
	 * Static, but filled only by the constructor; the static accessors call getInstance first, so
	 * they read these only after loading.
	 */
	protected static Properties keyProps;
	protected static Properties txtProps;
	private static EditorConfig me = null;
	
	/**
	 * Any failure, including a read or create error, prints the trace and ends the program with
	 * exit status 0.
	 */
	private final void loadFile(File myfile,Properties props,String comment){
		try{
			//LOAD
			if (myfile.exists() && myfile.isFile()&& myfile.canRead()){
				FileInputStream in = new FileInputStream(myfile);
				props.load(in);
				in.close();
			}else{ // make our own
				
				// Creates an empty file, then fills props from the defaults and writes them into
				// it.
				myfile.createNewFile();
				 // getHash picks the defaults by comparing this path string with FILE and TXTFILE.
				 Hashtable myhash = this.getHash(myfile.toString());
				
				 Enumeration enu;
				 enu = myhash.keys();
				 if(enu != null){
				 	
				 	String mykey;
				 	while (enu.hasMoreElements()){
				 		mykey = (String)enu.nextElement();
				 		props.setProperty(mykey,(String)myhash.get(mykey));
					}//end of while(enu.hasmore)
					this.saveProperties(myfile,props,comment);
					
				}
			}
		}catch(Exception ex){ex.printStackTrace();System.exit(0);} //no point in continuing.
	}

	/**
	* tries to interpret key bindings and put
	* them into the JTextcomponent keymaps.
	*/
	public void overRideKeys(){
		// get all the available actions
                JTextField text = new JTextField(30);
                Action act[] =  text.getActions();
                text.getKeymap();
		boolean isEmpty = true;
		//repackage name/actions in form convinient to loadkeymap()
		
		String keyVal;
		String keyName;
		LinkedList myBinding = new LinkedList();
		// Binds only actions that a JTextField offers and that have a non-empty value in txtProps;
		// an empty value leaves the default key in place.
		for (int i=0;i < act.length; i++){
			keyName = act[i].getValue(Action.NAME).toString();
			if(txtProps.containsKey(keyName)){
			
				if (txtProps.getProperty(keyName).length() >0){
				if (isEmpty){isEmpty = false;}
				keyVal = (String)txtProps.getProperty(keyName);
				// KeyStroke.getKeyStroke parses text such as "control shift L" into a key stroke
				// and returns null for text it cannot parse.
				myBinding.add(new KeyBinding(KeyStroke.getKeyStroke(keyVal),keyName));
				
				}
			}
		}//end of for
		//converter to arrays
		if (isEmpty == false){
			Object[] bindingArray = myBinding.toArray();
			KeyBinding[] bindings = new KeyBinding[bindingArray.length];
			
			for (int j = 0; j < bindingArray.length; j++){
				bindings[j] = (KeyBinding)bindingArray[j];
			}
			// Loads the bindings into the shared keymap named "default", so the change reaches
			// every text component whose keymap resolves to it.
			JTextComponent.loadKeymap(JTextComponent.getKeymap("default"),bindings,act);
		
		}
	}

	/**
	* gets an application specific key property
	*/
	public static String getProperty(String property){
		// Called only for its side effect of loading both files on first use.
		EditorConfig.getInstance();
		return keyProps.getProperty(property);
	}

	/**
	* gets a text component key property
	*/
	public static String getTxtProperty(String property){
		EditorConfig.getInstance();
		return txtProps.getProperty(property);
	}
	public static  void setProperty(String key,String val){
		EditorConfig.getInstance();
		keyProps.setProperty(key,val);
	}
	
	/**
	* iterpret property coming from action.propertyName.*
	* not the prettiest function in the world.
	* <ul>
	* 	<li>NOTE-->if you add new accelerators
	* 	to the application, please insert exception
	* 	logic here.</li>
	* 	<li>Unfortnately EditorConfig.getProperty
	* 	is reserved for app specific keys.  Key file
	* 	functions are separated.</li>
	* </ul>
	*/
	public static String getPropertyAccelerator(String name){
		// Example: "DisconnectAction" loses "Action" and is upper-cased to DISCONNECT, then
		// renamed to CLOSEFRAME and looked up in keyProps, which gives "control F4" with the
		// defaults.
		name = name.replaceAll("Action","");
		name = name.toUpperCase();

		// These three action names differ from their key names, so they are mapped by hand;
		// MAXIMIZEALL shares the RESTOREALL key.
		if(name.compareTo("DISCONNECT") == 0){name = "CLOSEFRAME";}
		if(name.compareTo("DISCONNECTALL") == 0){name = "CLOSEALLFRAMES";}
		if(name.compareTo("MAXIMIZEALL") == 0){name = "RESTOREALL";}
		// Clipboard and select-all actions take their keys from txtProps under the text-action
		// names; because startsWith is used, any name beginning with these words is routed the
		// same way.
		if(name.startsWith("COPY")){
			return getTxtProperty("copy-to-clipboard");
		}else if(name.startsWith("CUT")){
			return getTxtProperty("cut-to-clipboard");
		}else if(name.startsWith("PASTE")){
			return getTxtProperty("paste-from-clipboard");
		}else if(name.startsWith("SELECTALL")){
			return getTxtProperty("select-all");
		}else{ 
			return EditorConfig.getProperty(name); 
		}
	}

	public void saveProperties(File myfile,Properties props,String comment){
		try{			
			FileOutputStream myfout = new FileOutputStream(myfile);
			// Properties.store writes the comment as a header line; the newline followed by #
			// inside the comment strings continues it as a second comment line.
			props.store(myfout,comment);
			myfout.close();
		}catch(IOException ex){ex.printStackTrace();};
	}
	/**
	* vanilla singleton
	*/
	private static final EditorConfig getInstance(){
		// The first caller builds the instance, which loads both files and installs the text
		// bindings.
		if (me == null){ 
			me = new EditorConfig();
		}
		return me;
	}
	
	/** <p>creates hash for accelerator keys,
	* this will make the appconfig files</p>
	*<p>note panpayra maps action names to keystrokes {BLANKQRYWIND,control B}</p>
	* @return the hash
	*/
	private final Hashtable getHash(String file){
		Hashtable panpayra = new Hashtable();
		// Paths other than FILE and TXTFILE get an empty table.
		if (file.compareTo(EditorConfig.FILE) ==0 ){
			//putting in hotkeys for gui
			panpayra.put("BLANKQRYWIND","control B");
			panpayra.put("MIRRORQRYWIND","control shift B");	
			panpayra.put("CLOSEFRAME","control F4");
			panpayra.put("CLOSEALLFRAMES","");
			panpayra.put("UNDO","control Z");
			panpayra.put("REDO","control Y");
			panpayra.put("EXIT","control shift Q");
			//clear contents of query (not the compile message window
			panpayra.put("CLEAR","control shift DELETE");
			panpayra.put("EXECUTE","control alt E");
			panpayra.put("RESULTASTEXT","control T");
			panpayra.put("RESULTASGRID","control R");
			panpayra.put("RESULTASXML","control M");
			panpayra.put("CANCEL","control alt X");
			panpayra.put("OBJBROWSER","control F1");
			// An empty value gives the action no default accelerator; the written file can be
			// edited to fill it in.
			panpayra.put("CONFIG","");
			panpayra.put("ABOUT","");
			panpayra.put("SAVE","control S");
			panpayra.put("SAVEAS","");
			panpayra.put("NEW","control N");
			panpayra.put("OPEN","control O");
			panpayra.put("MINIMIZEALL","");
			panpayra.put("RESTOREALL","");
			panpayra.put("CASCADE","");
			panpayra.put("FLOW","");
		}else if( file.compareTo(EditorConfig.TXTFILE) ==0){
			// Case-sensitive substring test on the os.name system property; on Windows every text
			// binding defaults to empty, so overRideKeys changes nothing there unless the file is
			// edited.
			if (System.getProperty("os.name").indexOf("indows") >-1){
				//win
					panpayra.put("caret-forward","");
					panpayra.put("caret-backward","");
					panpayra.put("selection-down","");
					panpayra.put("cut-to-clipboard","");
					panpayra.put("selection-next-word","");
					panpayra.put("select-line","");
					panpayra.put("selection-begin-line","");
					panpayra.put("selection-backward","");
					panpayra.put("caret-up","");
					panpayra.put("caret-end-word","");
					panpayra.put("selection-begin-paragraph","");
					panpayra.put("selection-page-left","");
					panpayra.put("unselect","");
					panpayra.put("caret-end","");
					panpayra.put("insert-tab","");
					panpayra.put("insert-break","");
					panpayra.put("caret-begin-word","");
					panpayra.put("delete-previous","");
					panpayra.put("caret-begin-paragraph","");
					panpayra.put("selection-end-paragraph","");
					panpayra.put("page-down","");
					panpayra.put("select-paragraph","");
					panpayra.put("selection-begin","");
					panpayra.put("selection-page-up","");
					panpayra.put("select-word","");
					panpayra.put("selection-end","");
					panpayra.put("caret-end-line","");
					panpayra.put("selection-begin-word","");
					panpayra.put("caret-down","");
					panpayra.put("selection-end-line","");
					panpayra.put("selection-end-word","");
					panpayra.put("caret-begin-line","");
					panpayra.put("caret-begin","");
					panpayra.put("selection-up","");
					panpayra.put("caret-next-word","");
					panpayra.put("page-up","");
					panpayra.put("selection-previous-word","");
					panpayra.put("copy-to-clipboard","");
					panpayra.put("selection-page-down","");
					panpayra.put("selection-forward","");
					panpayra.put("caret-previous-word","");
					panpayra.put("paste-from-clipboard","");
			}else{
					panpayra.put("caret-forward","");
					panpayra.put("caret-backward","");
					panpayra.put("selection-down","");
					panpayra.put("cut-to-clipboard","");
					panpayra.put("selection-next-word","");
					panpayra.put("select-line","");
					// Elsewhere, a few line-navigation and selection actions get control-key
					// defaults, such as caret-begin-line on control A and select-all on control
					// shift L.
					panpayra.put("selection-begin-line","control shift A");
					panpayra.put("selection-backward","");
					panpayra.put("caret-up","");
					panpayra.put("caret-end-word","");
					panpayra.put("selection-begin-paragraph","");
					panpayra.put("selection-page-left","");
					panpayra.put("unselect","");
					panpayra.put("caret-end","");
					panpayra.put("insert-tab","");
					panpayra.put("insert-break","");
					panpayra.put("caret-begin-word","");
					panpayra.put("delete-previous","");
					panpayra.put("caret-begin-paragraph","");
					panpayra.put("selection-end-paragraph","");
					panpayra.put("page-down","");
					panpayra.put("select-paragraph","");
					panpayra.put("selection-begin","");
					panpayra.put("selection-page-up","");
					panpayra.put("select-word","");
					panpayra.put("selection-end","");
					panpayra.put("caret-end-line","control E");
					panpayra.put("selection-begin-word","");
					panpayra.put("caret-down","");
					panpayra.put("selection-end-line","control shift E");
					panpayra.put("selection-end-word","");
					panpayra.put("caret-begin-line","control A");
					panpayra.put("caret-begin","");
					panpayra.put("selection-up","");
					panpayra.put("caret-next-word","");
					panpayra.put("page-up","");
					panpayra.put("selection-previous-word","");
					panpayra.put("copy-to-clipboard","");
					panpayra.put("selection-page-down","");
					panpayra.put("selection-forward","");
					panpayra.put("caret-previous-word","");
					panpayra.put("paste-from-clipboard","");
					panpayra.put("select-all","control shift L");
			}
		}
return panpayra;
	}//end of gethash

	/**
	* constructor
	* loads two seperate property files
	*/
	private EditorConfig(){
		// Both Properties objects must exist before loadFile fills them, and txtProps must be
		// loaded before overRideKeys reads it.
		keyProps = new Properties();
		txtProps = new Properties();
		loadFile(new File(FILE),keyProps,appComment);
		loadFile(new File(TXTFILE),txtProps,txtComment);
		this.overRideKeys();
	}



}//end of class
