/*
 * Configuration tab for editor settings stored as properties whose keys start with TXT.. The
 * constructor scans the loaded Resources properties, strips the prefix from each matching key,
 * attaches a help text chosen by the key's hash code, and builds one ValuePane and one combo entry
 * per key. Choosing an entry shows that key's ValuePane and help text. save writes each field back
 * under PREFIX plus the key and then lets ConfigPane persist the properties.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
* very similar to advanced pane but has a slight difference in design.
*/
public class EditorPane extends ConfigPane{
	
	/**
	 * Prefix added back by save and getOldValue; the constructor filters on the same literal.
	 */
	private static final String PREFIX = "TXT.";

	private JComboBox box;
	private HashMap adjustables;
	private JPanel currentValue;
	private JTextArea commentArea;
	/**
	 * The ValuePane currently shown, so the listener can hide it when another key is chosen.
	 */
	private ValuePane lastItem;
	private final String caretVisibleCmt = "Is the caret visible?  Enter true/false."+
		"  You must open a new window for changes to take effect.";
	private final String eolMarkersCmt = "Show end of line markers?  Enter true/false."+
		"  You must open a new window for changes to take effect.";
	private final String fontSizeCmt = "Font size of editor?  Enter an integer."+
		"  You must open a new window for changes to take effect.";
	private final String caretBlinksCmt = "Does the caret blink?  Enter true/false."+
		"  You must open a new window for changes to take effect.";
	private final String lineHighlightCmt = "Highlight selected lines?  Enter true/false."+
		"  You must open a new window for changes to take effect.";
	private final String bracketHighlightCmt = "Highlight matching brackets?  Enter true/false."+
		"  You must open a new window for changes to take effect.";

	public void save(){
		// Walks the combo items rather than adjustables, which holds the same keys.
		for (int i=0; i<box.getItemCount(); i++){
			ValuePane test = (ValuePane)adjustables.get(box.getItemAt(i));
			Resources.getInstance().getProperties().put(EditorPane.PREFIX+test.getKey(), test.getNewValue());
		}

		super.save();
	}

	public EditorPane(String title){
		super(title);
		//collect editor keys from the loaded properties
		Enumeration myres =  Resources.getInstance().getProperties().propertyNames();
		String mykey;
		this.adjustables = new HashMap();
		box = new JComboBox();
		
		while (myres.hasMoreElements()){
			mykey = (String)myres.nextElement();
			if (mykey.startsWith("TXT.")){
				// Strips the first run of letters followed by a dot, so a key such as TXT.abc
				// becomes abc; save and getOldValue add PREFIX back.
				mykey = mykey.replaceFirst("[A-Za-z]+\\.","");
				String comment = "no comment";
				// Picks the help text by comparing the key's String hashCode with fixed values; a
				// key that matches none keeps "no comment".
				switch (mykey.hashCode()){
					case -1783946758:
						comment = caretBlinksCmt;
						break;
					case 316881943:
						comment = eolMarkersCmt;
						break;
					case 618314988:
						comment = bracketHighlightCmt;
						break;
					case 1899605792:
						comment = lineHighlightCmt;
						break;
					case 1025619823:
						comment = caretVisibleCmt;
						break;
					case 365601008:
						comment = fontSizeCmt;
						break;
					default:
						break;
				}	
				// The leading spaces indent the help text in the comment area.
				adjustables.put(mykey,new ValuePane(this,mykey,"     "+comment));
				// Combo order follows the property enumeration order, so the first entry selected
				// below depends on that order.
				box.addItem(mykey);// already translated
			}
		}

	this.setLayout(new BorderLayout());

	JPanel top = new JPanel(new BorderLayout());
	currentValue = new JPanel(new BorderLayout());
	top.add(box,BorderLayout.CENTER);
        top.add(currentValue,BorderLayout.EAST);
	commentArea = new JTextArea();
	commentArea.setEditable(false);
	commentArea.setBackground(top.getBackground());
	commentArea.setLineWrap(true);
	commentArea.setWrapStyleWord(true);
	this.add(top,BorderLayout.NORTH);
        this.add(commentArea, BorderLayout.CENTER);

	//listeners----------------------
	box.addActionListener(new ActionListener(){
                public final void actionPerformed(ActionEvent e){
                        String key = (String)((JComboBox)e.getSource()).getSelectedItem();
			ValuePane fresh = (ValuePane)adjustables.get(key);
			// Each chosen ValuePane stays a child of currentValue after later adds, so the
			// previous one is hidden rather than removed.
			if (lastItem != null && lastItem != fresh) {lastItem.setVisible(false);}
			fresh.setVisible(true);
			currentValue.add(fresh,BorderLayout.CENTER);
			commentArea.setText(fresh.getComment());
			currentValue.repaint();
			top.add(currentValue,BorderLayout.EAST);
			lastItem = fresh;
		}

        });

	box.setBorder(BorderFactory.createTitledBorder("Attribute"));
	// Fires the listener once even though the first item is already selected, which shows its
	// field and comment; this needs at least one TXT. key, because the listener looks the
	// selection up in adjustables.
	box.setSelectedItem(box.getItemAt(0));
	JPanel reminder = new JPanel(new FlowLayout(FlowLayout.CENTER));
	reminder.add(new JLabel("Please open a new query window for these changes to take effect"));
	this.add(reminder,BorderLayout.SOUTH);

	}//end of EditorPane
	
	private static class ValuePane extends JPanel{

		private JTextField rst;
		private String comment;
		private String key;
		final EditorPane owner;

		//mutator
                public void setNewValue(String val){ rst.setText(val); }

                //accessors
                public String getNewValue(){ return rst.getText(); }
                public String getComment(){ return comment; }
                public String getKey(){ return key; }
                public String getOldValue(){
                        // Reads the stored value under the prefixed key, which is the same key
                        // save writes.
                        return Resources.getInstance().getProperties().getProperty(EditorPane.PREFIX+this.key);
                }
                public JTextField getResultArea(){ return rst; }

                public ValuePane(EditorPane myPane,String key,String comment){
			this.owner = myPane;
			this.key = key;
			this.comment = comment;
			this.rst = new JTextField(8);
			this.rst.setText(this.getOldValue());
			this.rst.setBorder(BorderFactory.createTitledBorder("Value"));
			this.add(this.rst);
                }//end of ValuePane
	}//end of inner class
	

}
