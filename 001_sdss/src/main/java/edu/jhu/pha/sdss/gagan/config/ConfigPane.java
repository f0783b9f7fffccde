/*
 * Base class for a settings tab: it keeps the tab title, and save asks Resources to save its
 * properties, so subclasses put their values first and then call it.
 */
package edu.jhu.pha.sdss.gagan.config;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import javax.swing.JPanel;

public abstract class ConfigPane extends JPanel{
	private String title;
	public String title(){ return title; };
	protected void save(){ Resources.getInstance().saveProperties(); };
	public ConfigPane(String title) { this.title = title; };
}
