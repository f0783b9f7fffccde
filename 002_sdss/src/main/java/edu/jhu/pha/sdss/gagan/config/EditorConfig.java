/*
 * Loads and serves two keyboard-binding property files: application keys from app.keys and
 * text-editing keys from txt.keys under the configuration home. A single lazily built instance
 * loads both files on first use of any static getter. It rebuilds a file from built-in defaults
 * when the file is missing or unreadable, or when the version check reports the text config out of
 * date. The text keys are then installed into the shared default Swing keymap, so they apply to
 * text components that use it. getPropertyAccelerator turns an action class name into an
 * accelerator string by looking it up in one of the two tables.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.gagan.Version;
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

public class EditorConfig {


    public static final String FILE = Resources.CONFIG_HOME + "app.keys";
    public static final String TXTFILE = Resources.CONFIG_HOME + "txt.keys";
    /**
     * Both tables are static but only the private constructor fills them, so callers go through
     * getInstance first.
     */
    protected static Properties keyProps;
    protected static Properties txtProps;
    private static EditorConfig me;
    /** read once before both files load, since rebuilding the first marks the version current */
    private boolean stale;


    /**
     * On the rebuild path the file is filled from getHash, keyed by the file's path, and is then
     * written with its comment header.
     */
    private final void loadFile(final File f, final Properties pr, final String comment) {
        try {
            // A stale version forces both files to be rebuilt from defaults, which discards user
            // edits.
            if(stale) {
                f.delete();
            }
            // A readable file is loaded as-is with no check against the defaults, so keys the user
            // deleted stay absent.
            if(f.exists() && f.isFile() && f.canRead()) {
                FileInputStream in = new FileInputStream(f);
                pr.load(in);
                in.close();  }
            else {
                System.out.println("Updating " + f.getName());
                f.createNewFile();
                // getHash matches by comparing f.toString() with FILE or TXTFILE; any other path
                // yields an empty table and so an empty file.
                Hashtable hash = getHash(f.toString());
                Enumeration en = hash.keys();
                String tmp = null;
                if(en != null) {
                    while(en.hasMoreElements()) {
                        tmp = (String)en.nextElement();
                        pr.setProperty(tmp, (String)hash.get(tmp));
                    }
                    saveProperties(f, pr, comment);
                    Version.textConfigHasBeenUpdated();
                }
                return;
            }
        }
        catch (Exception ex) {
                // Any failure reading or creating the file prints the stack trace and ends the
                // whole program with exit status 0.
                ex.printStackTrace();
                System.exit(0);
        }
    }


    /**
     * Searches the default actions of a fresh JTextField for one whose NAME equals name exactly,
     * for example copy-to-clipboard; returns null when none matches.
     */
    public static Action getActionByName(final String name) {
        Action[] actions = new JTextField().getActions();
        String tmp = "";
        for(int x=0; x < actions.length; x++ ) {
            if(name.compareTo(actions[x].getValue(Action.NAME).toString()) == 0) {
                return actions[x];
            }
        }
        return null;
    }


    /**
     * Collects a KeyBinding for each text-field action whose name has a non-empty value in
     * txtProps, and merges the bindings into the shared default keymap with loadKeymap. For
     * example, copy-to-clipboard=control C binds Ctrl+C to that action. Blank values are skipped,
     * so those actions keep their Swing bindings.
     */
    public void overRideKeys() {

        JTextField test = new JTextField(30);
        Action[] actions = test.getActions();
        test.getKeymap();

        String prop;
        String tmpStr = "";
        boolean allEmpty = true;
        LinkedList keys = new LinkedList();
        for(int x=0; x < actions.length; x++ ) {
            tmpStr = actions[x].getValue(Action.NAME).toString();
            if(txtProps.containsKey(tmpStr) && txtProps.getProperty(tmpStr).length() > 0 ) {
                prop = txtProps.getProperty(tmpStr);
                keys.add(new JTextComponent.KeyBinding(KeyStroke.getKeyStroke(prop), tmpStr));
                allEmpty = false;
            }
        }
        // With no non-empty value, the default keymap is left untouched.
        if(allEmpty) {
            return;
        }
        // The list is copied into a typed array because loadKeymap takes KeyBinding[].
        Object[] tmpA = keys.toArray();
        JTextComponent.KeyBinding[] binds = new JTextComponent.KeyBinding[tmpA.length];
        for(int x=0; x < tmpA.length; x++) {
            binds[x] = (JTextComponent.KeyBinding)tmpA[x];
        }
        JTextComponent.loadKeymap(JTextComponent.getKeymap("default"), binds, actions);
    }

    /**
     * getInstance loads both files on the first call, so any of these getters may trigger file
     * reads or a rebuild from defaults.
     */
    public static String getProperty(final String property) {
        getInstance();
        return keyProps.getProperty(property);
    }

    public static String getTxtProperty(final String property) {
        getInstance();
        return txtProps.getProperty(property);
    }


    /**
     * Only changes keyProps in memory; this class writes app.keys only when loadFile rebuilds it.
     */
    public static void setProperty(final String key, final String val) {
        getInstance();
        keyProps.setProperty(key,val);
    }

    // Maps an action class name to its accelerator key string
    public static String getPropertyAccelerator(final String property) {
        // For example, UndoAction becomes UNDO and is looked up in keyProps, giving control Z by
        // default; DisconnectAction becomes DISCONNECT and is then renamed to CLOSEFRAME.
        String tmp = EditorConfig.replace("Action", property).toUpperCase();
        if(tmp.compareTo("DISCONNECT") == 0) {
            tmp = "CLOSEFRAME";
        }
        if(tmp.compareTo("DISCONNECTALL") == 0) {
            tmp = "CLOSEALLFRAMES";
        }
        // MaximizeAll shares the RESTOREALL key.
        if(tmp.compareTo("MAXIMIZEALL") == 0) {
            tmp = "RESTOREALL";
        }
        // Names beginning COPY, CUT, PASTE or SELECTALL are looked up in txtProps under the Swing
        // action names instead of in keyProps. select-all has a default only in the non-Windows
        // table, so on Windows this yields null unless the user added it.
        if(tmp.startsWith("COPY")) {
            tmp = getTxtProperty("copy-to-clipboard");
        }
        else if(tmp.startsWith("CUT")) {
            tmp = getTxtProperty("cut-to-clipboard");
        }
        else if(tmp.startsWith("PASTE")) {
            tmp = getTxtProperty("paste-from-clipboard");
        }
        else if(tmp.startsWith("SELECTALL")) {
            tmp = getTxtProperty("select-all");
        }
        else {
            // Returns null when the key is not in app.keys.
            tmp = getProperty(tmp);
        }
        return tmp;
    }

    /**
     * Properties.store writes the comment as a header prefixed with #. A write failure is only
     * printed, and the in-memory table stays in use.
     */
    public void saveProperties(final File f, final Properties p, final String comment) {
        try {
            FileOutputStream out = new FileOutputStream(f);
            p.store(out, comment);
            out.close();
        }
        catch (IOException e) {
                e.printStackTrace();
        }
    }


    /**
     * Builds the single instance on the first call. The constructor fills the static tables, so
     * every static accessor calls this first.
     */
    private static final EditorConfig getInstance() {
        if(me == null) {
            me = new EditorConfig();
        }
        return me;
    }

    /**
     * Returns the default bindings for the file whose path is type. An empty string means no
     * binding, and overRideKeys skips such text keys.
     */
    private final Hashtable getHash(final String type) {
        Hashtable h = new Hashtable();
        if(type.compareTo(FILE) == 0) {
            h.put("BLANKQRYWIND",    "control B");
            h.put("MIRRORQRYWIND",   "control shift B");
            h.put("CLOSEFRAME",      "control F4");
            h.put("CLOSEALLFRAMES",  "");
            h.put("UNDO",            "control Z");
            h.put("REDO",            "control Y");
            h.put("EXIT",            "control shift Q");
            h.put("CLEAR",           "control shift DELETE");
            h.put("EXECUTE",         "control alt E");
            h.put("RESULTASTEXT",    "control T");
            h.put("RESULTASGRID",    "control R");
            h.put("RESULTASXML",    "control M");
            h.put("CANCEL",          "control alt X");
            h.put("OBJBROWSER",      "control F1");
            h.put("CONFIG",          "");
            h.put("ABOUT",          "");
            h.put("SAVE",           "control S");
            h.put("SAVEAS",          "");
            h.put("NEW",             "control N");
            h.put("OPEN",            "control O");
            h.put("MINIMIZEALL",     "");
            h.put("RESTOREALL",      "");
            h.put("CASCADE",         "");
            h.put("FLOW",            "");
        }
        else if(type.compareTo(TXTFILE) == 0) {
            
            // Matches os.name values that contain indows, as Windows names do. The other branch
            // adds Emacs-style line keys and select-all, which the Windows table lacks.
            if (System.getProperty("os.name").indexOf("indows") > -1) {
                h.put("caret-forward", "");
                h.put("caret-backward", "");
                h.put("selection-down", "");
                h.put("cut-to-clipboard", "control X");
                h.put("selection-next-word", "");
                h.put("select-line", "");
                h.put("selection-begin-line", "");
                h.put("selection-backward", "");
                h.put("caret-up", "");
                h.put("caret-end-word", "");
                h.put("selection-begin-paragraph", "");
                h.put("selection-page-left", "");
                h.put("unselect", "");
                h.put("caret-end", "");
                h.put("insert-tab", "");
                h.put("insert-break", "");
                h.put("caret-begin-word", "");
                h.put("delete-previous", "");
                h.put("caret-begin-paragraph", "");
                h.put("selection-end-paragraph", "");
                h.put("page-down", "");
                h.put("select-paragraph", "");
                h.put("selection-begin", "");
                h.put("selection-page-up", "");
                h.put("select-word", "");
                h.put("selection-end", "");
                h.put("caret-end-line", "");
                h.put("selection-begin-word", "");
                h.put("caret-down", "");
                h.put("selection-end-line", "");
                h.put("selection-end-word", "");
                h.put("caret-begin-line", "");
                h.put("caret-begin", "");
                h.put("selection-up", "");
                h.put("caret-next-word", "");
                h.put("page-up", "");
                h.put("selection-previous-word", "");
                h.put("copy-to-clipboard", "control C");
                h.put("selection-page-down", "");
                h.put("selection-forward", "");
                h.put("caret-previous-word", "");
                h.put("paste-from-clipboard", "control V");
                
            }
            else {
                h.put("caret-forward", "");
                h.put("caret-backward", "");
                h.put("selection-down", "");
                h.put("cut-to-clipboard", "control X");
                h.put("selection-next-word", "");
                h.put("select-line", "");
                h.put("selection-begin-line", "control shift A");
                h.put("selection-backward", "");
                h.put("caret-up", "");
                h.put("caret-end-word", "");
                h.put("selection-begin-paragraph", "");
                h.put("selection-page-left", "");
                h.put("unselect", "");
                h.put("caret-end", "");
                h.put("insert-tab", "");
                h.put("insert-break", "");
                h.put("caret-begin-word", "");
                h.put("delete-previous", "");
                h.put("caret-begin-paragraph", "");
                h.put("selection-end-paragraph", "");
                h.put("page-down", "");
                h.put("select-paragraph", "");
                h.put("selection-begin", "");
                h.put("selection-page-up", "");
                h.put("select-word", "");
                h.put("selection-end", "");
                h.put("caret-end-line", "control E");
                h.put("selection-begin-word", "");
                h.put("caret-down", "");
                h.put("selection-end-line", "control shift E");
                h.put("selection-end-word", "");
                h.put("caret-begin-line", "control A");
                h.put("caret-begin", "");
                h.put("selection-up", "");
                h.put("caret-next-word", "");
                h.put("page-up", "");
                h.put("selection-previous-word", "");
                h.put("copy-to-clipboard", "control C");
                h.put("selection-page-down", "");
                h.put("selection-forward", "");
                h.put("caret-previous-word", "");
                h.put("paste-from-clipboard", "control V");
                h.put("select-all", "control shift L");
            }
        }
        return h;
    }

    // Returns the part of text that precedes the first occurrence of str
    public static String replace(final String str, final String text) {
        // Example: str Action and text UndoAction give idx 4 and return Undo.
        str.length();
        int idx = text.indexOf(str);
        String jar = "";
        jar += new String(text.toCharArray(), 0, idx);
        return jar;
    }

    /**
     * Order matters: both tables must exist before loading, stale must be read before the first
     * load updates the version, and overRideKeys needs txtProps filled. The comment fields used
     * here are set by their initializers before this body runs, even though they are declared
     * below it.
     */
    private EditorConfig() {
        keyProps = new Properties();
        txtProps = new Properties();
        stale = ! Version.textConfigIsCurrent();
        loadFile(new File(FILE), keyProps, appComment);
        loadFile(new File(TXTFILE), txtProps, txtComment);
        overRideKeys();
    }

    public final String appComment = 
            ("These are application specific keys.  Case sensitive.  Modifiers are always lower-case, keys are always upper.\n"
             + "#Feel free to edit.   Delete this file to restore defaults.");
    public final String txtComment = 
            ("These keys overide java keymappings.   Blank fields will use default."
             + "Changes affect all text fields in the QA.  Case sensitive.  Modifiers are always lower-case, keys are always upper.\n"
             + "#Feel free to edit.   Delete this file to restore defaults.");
    

}
