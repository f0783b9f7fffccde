/*
 * Configuration tab for two integer settings, resultBufferSize and resultRowCount, which are held
 * as Resources properties. The constructor builds one IntPane per key, seeded with the current
 * property value, and a combo box listing the same keys. Picking a key moves that IntPane's text
 * field into the value slot and shows its help text. save copies each field's text back into the
 * shared properties and then lets ConfigPane persist them.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class AdvancedPane extends ConfigPane{
	/**
	 * Keys shown in the combo box and walked by save; each one must also be a key of adjustables,
	 * because save looks every one of them up there.
	 */
	private String[] intStrings;
	private JComboBox box;
	/**
	 * Maps a property key to its IntPane, whose text field holds the edited value until save.
	 */
	private HashMap adjustables;
	private JPanel currentValue;
	private JTextArea commentArea;
	private final String resultBufferSizeComment = "For XML and text output, this determines the rate at which the result is updated.  A larger buffer should decrease cpu use.  resultBufferSize should always be smaller than resultRowCount.  This setting has no effect on table output.";
	private final String resultRowCountComment = "This is the maxium number of lines that are ever displayed in the result area.  resultRowCount should always be set to a larger value than resultBufferSize.  This settting affects all types of output.";

	public void save(){
			//put all changes
			for (int i =0; i < intStrings.length; i++){
				// The field text is stored as typed, so edits made under any selection are kept
				// until save, even after switching keys.
				IntPane test = (IntPane)adjustables.get(intStrings[i]);
				Resources.getInstance().getProperties().put(test.getKey(),test.getNewValue());
			
			}
			//super will make it permanent
			super.save();
	}

	private final void initFields(){
		intStrings = new String[]{"resultBufferSize","resultRowCount"};
	}

	public AdvancedPane(String title){
		super(title);
		// Must run before the combo box is built from intStrings.
		initFields();
		setLayout(new BorderLayout());
		adjustables = new HashMap();
		adjustables.put("resultBufferSize",new 
			IntPane(this,"resultBufferSize",resultBufferSizeComment));
		adjustables.put("resultRowCount",new 
			IntPane(this,"resultRowCount",resultRowCountComment));

		//gui layout
		JPanel top = new JPanel(new BorderLayout());
		box = new JComboBox(intStrings);
		currentValue = new JPanel();

		top.add(box,BorderLayout.CENTER);
		top.add(currentValue,BorderLayout.EAST);
		commentArea = new JTextArea();
		commentArea.setEditable(false);
		commentArea.setLineWrap(true);
		commentArea.setWrapStyleWord(true);
		commentArea.setBackground(top.getBackground());
		this.add(top,BorderLayout.NORTH);
		this.add(commentArea,BorderLayout.CENTER);

		box.addActionListener(new ActionListener(){
					public final void actionPerformed(ActionEvent e){
						String key = (String)((JComboBox)e.getSource()).getSelectedItem();
						IntPane fresh = (IntPane)adjustables.get(key);
						currentValue.removeAll();
						// Only the text field is moved into currentValue, not the IntPane itself;
						// adding it re-parents the field, and because the same field object is
						// reused, its edits survive switching.
						currentValue.add(fresh.getResultArea());	
						currentValue.revalidate();
						currentValue.repaint();
						commentArea.setText(fresh.getComment());
						
					}
		});
		box.setBorder(BorderFactory.createTitledBorder("Attribute"));
		// setSelectedItem fires an action event even when the item is already selected, so this
		// runs the listener once to fill in the first key's field and comment; it has to come
		// after addActionListener.
		box.setSelectedItem(box.getItemAt(0));
	}

	private static class IntPane extends JPanel{
		private JTextField rst;
		private String comment;
		private String key;
		final  AdvancedPane owner;
	
		//mutator
		public void setNewValue(String val){ rst.setText(val); }
		//accessors
		public String getNewValue(){ return rst.getText(); }
		public String getComment(){ return comment; }
		public String getKey(){ return key; }
		public String getOldValue(){ 
			return Resources.getInstance().getProperties().getProperty(this.key);
		}
		public JTextField getResultArea(){ return rst; }

		public IntPane(AdvancedPane own,String key,String comment){
			this.owner = own;
			this.key = key;
			this.comment = comment;
			this.rst = new JTextField(8);
			this.rst.setText(this.getOldValue());
			this.rst.setBorder(BorderFactory.createTitledBorder("Value"));
			this.add(this.rst);
		}
	}
}
