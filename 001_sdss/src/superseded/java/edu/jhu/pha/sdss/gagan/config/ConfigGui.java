/*
 * Settings dialog that gathers the configuration tabs into a tabbed pane with Okay and Cancel
 * buttons. The constructor creates the two actions first, then the tabs, then the button bar, and
 * finally sizes, centres and shows itself. Okay calls save on every tab in the order they were
 * added and then disposes the dialog. Cancel only disposes it, so any edits that save never copied
 * into the properties are dropped.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class ConfigGui extends JDialog{

	private JTabbedPane tabPane;
	/**
	 * Keeps the ConfigPane tabs in display order so saveAll can reach each one.
	 */
	private LinkedList tabs;//config panel holders
		
	Action okayAction;
	Action cancelAction;

	private final void buildBottom(JPanel mypanel){
		//add custom bottom buttons
                mypanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JButton okayButton = new JButton("Okay");
		okayButton.addActionListener(okayAction);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(cancelAction);
		//  put in panel
                mypanel.add(okayButton);
                mypanel.add(cancelButton);

		//  add border
		mypanel.setBorder(BorderFactory.createLoweredBevelBorder());

	}
	private final void buildTabs(JTabbedPane mypanel){
		ConfigPane myPane;
		tabs.add(new ServerPane("Servers"));
		tabs.add(new FilePane("Files"));
		tabs.add(new AdvancedPane("Advanced"));
		tabs.add(new ProxyPane("Proxy"));
		tabs.add(new OutputPane("Output"));

		//put tabs from linked list into tabpanel
		for (int i=0; i<tabs.size();i++){
			myPane = (ConfigPane)tabs.get(i);
			mypanel.addTab(myPane.title(),myPane);
		}
	}

	final void saveAll(){
		for (int i=0;i<tabs.size();i++){
			((ConfigPane)tabs.get(i)).save();
		}
	}

	private final void initActions(){
		okayAction = new AbstractAction(){
			public final void actionPerformed(ActionEvent e){
				saveAll();
				ConfigGui.this.dispose();
			}
		};//end of okayaction
		cancelAction = new AbstractAction(){
			public final void actionPerformed(ActionEvent e){
				ConfigGui.this.dispose();
			}
		};
	}

	public ConfigGui(){

		//construct
		
		initActions();
		tabPane = new JTabbedPane();
		JPanel bottom = new JPanel();
		// Created before buildTabs, which adds to it.
		tabs = new LinkedList();//for holding tabs
		buildTabs(tabPane);
		buildBottom(bottom);
		this.getContentPane().add(tabPane, BorderLayout.CENTER);
		this.getContentPane().add(bottom, BorderLayout.SOUTH);
		//display
		this.setSize(this.getPreferredSize());
		GUIUtils.centerWithinParent(this);
		this.setVisible(true);
	}
}//end of class ConfigGui
