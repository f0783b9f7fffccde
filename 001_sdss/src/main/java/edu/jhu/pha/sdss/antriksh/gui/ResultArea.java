/*
 * A read-only text area for query output that, when built, indexes the text component's built-in
 * editor actions by name and installs a child keymap that binds Ctrl and Alt keystrokes to those
 * actions. The constructor must fill the action table before adding the bindings, because each
 * binding looks up its action by name. killLine removes text from the top of the area.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

/**
 * Results area for output results.  Adds emacs-style binding to JTextComponent.
 *
 */
public class ResultArea extends JTextArea {

	/**
	 * Maps each action's NAME value to the action. It is filled from getActions() by
	 * createActionTable.
	 */
	private Hashtable actions;
	
	private final Action getActionByName(String nm) {
        return (Action) actions.get(nm);
    }

    private final void createActionTable(JTextComponent textComponent) {
        // Replaces the empty table that initFields made.
        actions= new Hashtable();
        Action[] actionsArray= textComponent.getActions();
        
        for (int i= 0; i < actionsArray.length; i++) {
            Action a= actionsArray[i];
            actions.put(a.getValue(Action.NAME), a);
        }
    }
    
    public void killLine(int num)
    {
        try {
        this.replaceRange("", 0, this.getLineEndOffset(num));
        } catch (BadLocationException e) {
            e.printStackTrace();
        }
    }
    
    public void killLine() {
        killLine(1);
    }
    
    protected void addKeymapBindings()
    {
        // The new keymap's parent is the current keymap, so keys not bound here keep their default
        // behaviour. Ctrl-A selects all text, while Alt-A moves the caret to the start of the
        // line.
        Keymap binding = this.addKeymap("MyEmacsBindings", this.getKeymap() );
        Action a = getActionByName("caret-backward");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK),a );
        a = getActionByName("caret-forward");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK),a );
        a = getActionByName("caret-up");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK),a );
        a = getActionByName("caret-down");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK),a );
        a = getActionByName("copy-to-clipboard");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK),a );
        a = getActionByName("select-all");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK),a );
        a = getActionByName("select-word");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK),a );
        a = getActionByName("select-line");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK),a );
        a = getActionByName("unselect");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK),a );
        a = getActionByName("caret-begin-line");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK),a );
        a = getActionByName("caret-end-line");
        binding.addActionForKeyStroke
        (KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.ALT_MASK),a );
        
        this.setKeymap(binding);
    }
    
	private final void initFields() {
		actions = new Hashtable();
	}

    public ResultArea() {
		super();
		initFields();
		setEditable(false);
		
		//emacs-style key bindings
		createActionTable(this);
        addKeymapBindings();
    }
}
