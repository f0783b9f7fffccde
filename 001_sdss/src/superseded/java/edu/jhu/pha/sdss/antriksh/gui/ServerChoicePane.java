/*
 * A right-aligned panel with a menu bar that holds a server menu and a database menu for one
 * internal frame. Each menu is rebuilt from scratch whenever it is opened, through the listener
 * classes. Choosing an item writes the choice back to the frame and refreshes the main window's
 * object browser. Database lists come from a per-server cache or, failing that, a fetch, and a
 * non-empty rebuilt list makes its first entry the frame's database.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

public class ServerChoicePane extends JPanel
{
	BaseInternalFrame iframe;
	private boolean running;
	private JButton button;
    JMenu serverMenu;
    JMenu dbaseMenu;
    
    /**
     * Sets the frame's server first, because createServerMenu reads it back from the frame for its
     * label and to leave it out of the list.
     */
    public void setServer(String server)
    {
        iframe.server(server);
        createServerMenu();
    }
    
    public void setDbase(String dbase)
    {
        createDBaseMenu(dbase);
    }
    
    public JMenu serverMenu()
    {
        return serverMenu;
    }
    
    public JMenu dbaseMenu()
    {
        return dbaseMenu;
    }
    
	/**
	 * Empties any existing menu first so that repeated rebuilds don't stack items. With exactly
	 * one configured URL, it rebuilds the database menu and only shows a notice. Otherwise every
	 * URL that doesn't exactly match the current server becomes an item.
	 */
	private final JMenu createServerMenu()
	{    
        if (serverMenu == null)
            serverMenu = new JMenu();
        serverMenu.removeAll();
        serverMenu.setBorder(BorderFactory.createLoweredBevelBorder());
        
        LinkedList urls = ServerOps.getInstance().getURLS();
        serverMenu.setText(ServerOps.getShortServer(iframe.server()));
        if(urls.size() == 1) {
            createDBaseMenu();
            serverMenu.add(new JLabel(" No other servers configured! "));
            return serverMenu;
        }
        
        for (int i = 0; i < urls.size(); i++)
		{   
			final String s = (String)urls.get(i);
            if(s.compareTo(iframe.server()) == 0)
                    continue;
            AbstractAction a = new AbstractAction()
            {   
            { putValue(NAME, ServerOps.getShortServer(s)); }
            // The server is set before createDBaseMenu so that the database list is read for the
            // new server.
            public final void actionPerformed(ActionEvent ae)
            {
                iframe.server(s);
                createDBaseMenu();
                serverMenu.setText(ServerOps.getShortServer(s));
                MainFrame.getInstance().updateObjectBrowser();
            }
            };
            
			serverMenu.add(a);
		}
        return serverMenu;
	}
	
    final JMenu createDBaseMenu()
    {
        return createDBaseMenu(null);
    }
	/**
	 * Create dbaseMenu.  Look into hashmap to see if servers databases are already fetched.
     * The idea is to have most updated server list.  
     * @param db database to show first, or null to keep the current one
     * @return
     */
	private final JMenu createDBaseMenu(String db)
	{   
        // Holds the database shown before this rebuild, so that choice stays first when no db is
        // given.
        String old = null;
        if (dbaseMenu == null)
            dbaseMenu = new JMenu();
        else
            old = dbaseMenu.getText();
        dbaseMenu.removeAll();
        dbaseMenu.setBorder(BorderFactory.createLoweredBevelBorder());
        LinkedList dbs = new LinkedList();
        final String server = iframe.server();
        if(ServerOps.getInstance().dbsCache(server) != null)
            dbs = (LinkedList)ServerOps.getInstance().dbsCache(server);
        else {
            // A failed fetch is ignored and leaves the list empty. The menu then gets no items and
            // keeps its old text, and the frame's database is not changed.
            try {
                dbs = ServerOps.getInstance().getDbs(server);
            } catch (Exception e) { 
            }
        }
        if(db != null)
            dbs = moveOldToFirst(db, dbs);
        else if (old != null)
            dbs = moveOldToFirst(old, dbs);        
        
        // The first entry becomes both the label and the frame's database, which is why the
        // preferred name was moved to the front.
        if(dbs.size() > 0) {
            dbaseMenu.setText(dbs.get(0).toString());
            iframe.dbase(dbs.get(0).toString());
            if(dbs.size() == 1) {
               dbaseMenu.add(new JLabel(" No other databases available! "));
               return dbaseMenu;
            }
            for(int ip = 0; ip< dbs.size(); ip++) {   
                final String sm = dbs.get(ip).toString();
                if(sm.compareToIgnoreCase(iframe.dbase()) == 0)
                    continue;
                AbstractAction a = new AbstractAction() {   
                    { putValue(NAME, sm); }
                    public final void actionPerformed(ActionEvent ae) {
                    iframe.dbase(sm);
                    dbaseMenu.setText(sm);
                    MainFrame.getInstance().updateObjectBrowser();
                }
                };
                dbaseMenu.add(a);
            }
        }
        return dbaseMenu;
	}

    /**
     * Swaps the first entry with the entry equal to old (a case-sensitive match) and stores both
     * as strings. For [a, b, c] and old "c", the result is [c, b, a]. The list is changed in place
     * and returned; if old is missing or already first, the list is left as is.
     */
    private final LinkedList moveOldToFirst(String old, LinkedList dbs) {
        int cnt;
        for(cnt = 0; cnt < dbs.size(); cnt++) {
            if(dbs.get(cnt).toString().compareTo(old) == 0) {
                if(cnt == 0) return dbs;
                dbs.set(cnt,(Object)dbs.get(0).toString());
                dbs.set(0,(Object)old);
                break;
            }
        }
        return dbs;
    }
    
    private class ServerListener implements MenuListener
    {

        public void menuCanceled(MenuEvent e)
        {
        }

        public void menuDeselected(MenuEvent e)
        {
        }

        public void menuSelected(MenuEvent e)
        {
            createServerMenu();
        } 
        
    }

    private class DBaseListener implements MenuListener
    {

        public void menuCanceled(MenuEvent e)
        {
        }

        public void menuDeselected(MenuEvent e)
        {
        }

        public void menuSelected(MenuEvent e)
        {
            createDBaseMenu();
        } 
        
    }
    
	/**
	 * The frame must be set before the menus are built, because both builders read from it. If a
	 * passed-in menu is null, the builder creates one, and the listeners are attached to whatever
	 * menus the fields hold after that.
	 */
	public ServerChoicePane(BaseInternalFrame frame, JMenu serverMenu, JMenu dbaseMenu)
	{
        super(new FlowLayout(FlowLayout.RIGHT));
        this.serverMenu = serverMenu;
        this.dbaseMenu = dbaseMenu;
        
		button = new JButton();
		Font f = new Font("Times", Font.PLAIN, 10);
		button.setFont(f);
		iframe = frame;
		running = iframe.isExecuting();
        createServerMenu();
        createDBaseMenu();
        this.serverMenu.addMenuListener(new ServerListener());
        this.dbaseMenu.addMenuListener(new DBaseListener());
        JMenuBar menuBar = new JMenuBar();
        menuBar.add(this.serverMenu);
        menuBar.add(this.dbaseMenu);
		add(menuBar);
        this.serverMenu.setToolTipText("Click to change server.  (You can add additional servers from \"Options->Config\")");
        this.dbaseMenu.setToolTipText("Click to choose from databases that are available at the chosen server");	
	}
}
