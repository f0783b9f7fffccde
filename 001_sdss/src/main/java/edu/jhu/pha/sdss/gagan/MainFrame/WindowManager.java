/*
 * Wraps a desktop pane behind a private Manager interface so windows can be added and close
 * requests answered through one object. addWindow hands each frame to the FrameManager built with
 * this instance. maybeClose asks that manager whether closing may go ahead. getMainFrame returns
 * the same manager, cast to a component, so it can be placed in an enclosing window.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;

import javax.swing.JComponent;
import javax.swing.JDesktopPane;

public class WindowManager 
{
	
	
	public static final int TABS = 0;
	public static final int FRAMES = 1;
	
	private Manager manager = new FrameManager(this);
	
	/**
	 * 
	 * Adds a window to the display as an internal frame.
	 * @param baseIF
	 */
	public void addWindow ( BaseInternalFrame baseIF )
	{
		manager.addFrame( baseIF );
	}
	
	public boolean maybeClose()
	{
		return manager.maybeClose();
	}
	
	public JComponent getMainFrame() 
	{
		return (JComponent) manager;
	}
	
	////////////////////////////////////////////////////////////////////////////
	
	private interface Manager 
	{
		void addFrame ( JComponent component ); 
		boolean maybeClose();
	}
	
	
	private static class FrameManager extends JDesktopPane implements Manager 
	{
		final WindowManager windowManager;
		
		public void addFrame( JComponent component )
		{
			add(component);
		}
		
		public boolean maybeClose() 
		{
			// Always agrees, so this manager never refuses a close request.
			return true;
		}
		
		public FrameManager(WindowManager windowManager) 
		{
			super();
			this.windowManager = windowManager;
		}
		
	}
	
	
}
