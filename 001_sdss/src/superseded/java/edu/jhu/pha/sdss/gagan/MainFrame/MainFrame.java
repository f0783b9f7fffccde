/*
 * Builds the single main window. A split pane holds the object browser on the left and a desktop
 * of query frames on the right, with a status text field below and a menu bar built from the
 * shared ActionCollection. Opening, closing, activating and deactivating internal frames all feed
 * that ActionCollection, so its actions can follow the frame count and the active frame.
 * getInstance(proxy) must run once before the no-argument getInstance, which returns null until
 * then. Closing the window asks every frame to close. Only if all agree does it show an exit
 * notice, dispose, and then save server, browser and property state before exiting.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.BaseFrame;
import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.antriksh.gui.BlankWindToolBar;
import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;
import edu.jhu.pha.sdss.antriksh.gui.Obrowser;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.MirrorQryWindAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.DefaultDesktopManager;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JWindow;

/**
 * Main application window holding the query frames and the object browser.
 */
public class MainFrame
        extends BaseFrame
{

    private static interface FrameTitles
    {

        /* The default frame title */
        static final String FRAME_TITLE = "SDSS Query Analyzer";
    }
    /**
     * Set once by getInstance(proxy). Later calls ignore their proxy argument and return this
     * frame.
     */
    private static MainFrame s_instance = null;
    /**
     * Static count of open query frames. It is raised in addInternalFrame and lowered in
     * internalFrameClosed before each value is passed to _actions.
     */
    private static int internalframeCount =0;
    private boolean debug;
    private MainFrameStatusBar	statusBar;
    private ActionCollection   _actions;
    private JSplitPane	_mainSplitPane;
    /**
     * Kept current by MyDesktopManager: set when a BaseInternalFrame is activated and cleared on
     * any deactivation.
     */
    private BaseInternalFrame _activeInternalFrame;
    private Obrowser obrowser;
    private Resources resources;
    ObjectBrowserManager obManager;
    private JDesktopPane desktop;
    private JTextField stsLbl;
    JWindow closer;

    /**
     * The exit notice is built hidden up front, so the close handler only has to show it.
     */
    private final void makeCloser()
    {
       closer = new JWindow();
       closer.getContentPane().setLayout(new BorderLayout());
       JLabel lab = new JLabel("QA is exiting...");
       lab.setBorder(BorderFactory.createRaisedBevelBorder());
       closer.getContentPane().add(lab, BorderLayout.CENTER);
       closer.pack();
       GUIUtils.centerWithinDesktop(closer);
       closer.setVisible(false);
    }

    public static MainFrame getInstance()
    {
        return s_instance;
    }

    public static MainFrame getInstance(String proxy) {
        if ( s_instance == null ) {
            s_instance = new MainFrame (proxy);
        }
        return s_instance;
    }



    public void initWindows() {
      // Fires MirrorQryWindAction with the "BlkWind" command to open the first query window.
      // setRightComponent then resizes the active frame.
      _actions.get(MirrorQryWindAction.class).actionPerformed(
        new ActionEvent((Object)new String("BlkWind"), 0, "BlkWind"));
      this.setRightComponent();
    }

    public BaseInternalFrame getActiveInternalFrame()
    {
        // If no frame is active, a new frame reusing the last query is opened and the lookup is
        // retried. The retry depends on that frame becoming active through MyDesktopManager.
        if (_activeInternalFrame != null)  {
            return _activeInternalFrame;
        }
        else  {
            newQueryFrame(true);
            return getActiveInternalFrame();
        }
    }

    public void showWaitCursor(boolean breakOnClick)
    {
        GUIUtils.showWaitCursor(this, breakOnClick);
    }


    // Create the User Interface.
    private final void createUserInterface(String proxy)
    {
        // The frame stays hidden while it is built at 900 by 715 pixels.
        this.setVisible(false);
        this.setSize(900, 715);

        desktop = super.getDesktopPane();
        _mainSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        _mainSplitPane.setLeftComponent(null);
        _mainSplitPane.setRightComponent(desktop);
        _mainSplitPane.setOneTouchExpandable(true);
        _mainSplitPane.setContinuousLayout(true);
        // A divider at 0 with no left component keeps the browser hidden until setRightComponent
        // fills it.
        _mainSplitPane.setDividerLocation(0);
        this.getContentPane().add(_mainSplitPane);

        /**
         * Add the status line to the SOUTH of the main content pane
         */
        stsLbl.setEditable(false);
        // Building the status bar may run a site-constants query at once, depending on the proxy
        // text.
        statusBar = new MainFrameStatusBar(new JLabel(), proxy);
        // The custom desktop manager keeps _activeInternalFrame and the action states in step with
        // frame activation.
        desktop.setDesktopManager(new MyDesktopManager(this));
        // The layout is switched to BorderLayout, with the split pane re-added at CENTER and the
        // status field at SOUTH.
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(_mainSplitPane,BorderLayout.CENTER);
        this.getContentPane().add(this.stsLbl, BorderLayout.SOUTH);
        /**
         * Create the menu bar...all of the info should be contained in the
         * _actions object...
         */
        this.setJMenuBar(new MainFrameMenuBar(_actions));
    }

    public void setRightComponent()
    {
       this.stsLbl.setText("loading Object Browser...");
      // The browser and its manager are created on the first call and reused later, while
      // setObjectBrowser refreshes the manager on every call.
      if (obrowser==null)obrowser = new Obrowser(stsLbl);
	    if (obManager==null)obManager = ObjectBrowserManager.load(obrowser);
      obManager.setObjectBrowser();
      obrowser.setSize(this.getWidth()/3,this.getHeight());
      obrowser.setVisible(true);
      _mainSplitPane.setLeftComponent(obrowser);
      // The divider is set to 0.3 of the width, and the active frame is widened to 68 percent of
      // the window width. For example, a 900-pixel window gives a frame 612 pixels wide.
      _mainSplitPane.setDividerLocation(0.3);
      this.showWaitCursor(false);
      obrowser.setVisible(true);
      // getActiveInternalFrame may open a new query frame here if none is active.
      Point p = (Point) getActiveInternalFrame().getLocation(new Point());
      int height = getActiveInternalFrame().getHeight();
      int width = this.getWidth();
      this.getActiveInternalFrame().reshape(p.x,p.y,(int)(width* 0.68),height);
    }

    public void storeObjectBrowser()
    {
      // Requires setRightComponent to have run first, since obManager is created there.
      obManager.storeObjectBrowser();
		}

    public void updateObjectBrowser()
    {
      // A NullPointerException is ignored, so a call made before the browser has loaded does
      // nothing.
      try{obManager.setObjectBrowser();}
      catch(NullPointerException n){}
    }

    public void updateStatusBar() {
      this.statusBar.updateStatusBar();
    }

    /**
     * Hides the browser by removing the left component and collapsing the divider.
     */
    public void setSpComponent()
    {
      _mainSplitPane.setLeftComponent(null);
      _mainSplitPane.setDividerLocation(0);

    }

    public void addInternalFrame(BaseInternalFrame af) {
        super.addInternalFrame(af);
        _actions.internalFrameOpenedOrClosed(++internalframeCount);
    }

    public void newQueryFrame(boolean reuseLastQuery, String vizierName,
                              String useSelect) {
        // Each query frame gets its own ActionCollection, shared by its toolbar and the frame and
        // separate from the main frame's _actions.
        ActionCollection ac = new ActionCollection();
        BaseInternalFrame bif = new BaseInternalFrame(vizierName, useSelect,
						         new BlankWindToolBar(ac),ac);
        if (reuseLastQuery) {
            bif.openLastQuery();
        }
				else {
            bif.openNewQuery();
        }
        addInternalFrame(bif);
        bif.setVisible(true);
    }

    public void newQueryFrame() {
        // The no-argument form is the only overload that starts an empty query. The others reuse
        // the last query unless told otherwise, and fill in the default server and database from
        // ServerOps.
        newQueryFrame(false, ServerOps.getInstance().getDefaultServer());
    }

    public void newQueryFrame(String vizierName) {
        newQueryFrame(true, vizierName);
    }

    public void newQueryFrame(boolean reuseLastQuery) {
        newQueryFrame(reuseLastQuery, ServerOps.getInstance().getDefaultServer());
    }

    public void newQueryFrame(boolean reuseLastQuery,  String vizierName){
      newQueryFrame(reuseLastQuery, vizierName, ServerOps.getInstance().getDefaultDB());
    }

    public void newQueryFrame(String vizierName, String useSelect)
    {
      newQueryFrame(true, vizierName, useSelect);
    }


    /**
     * Decrements the internal frame count and notifies the _actions object
     * so that actions can be enabled / disabled accordingly.
     */
    public void internalFrameClosed(JInternalFrame jif) {
        super.internalFrameClosed(jif);
        _actions.internalFrameOpenedOrClosed(--internalframeCount);
    }

    public JInternalFrame[] getAllFrames()
    {
        // maybeClose casts every frame returned here to BaseInternalFrame, so only such frames may
        // be placed on this desktop.
        return desktop.getAllFrames();
    }

    public void setSelectedFrame(JInternalFrame bif)
    {
      try
      { bif.setSelected(true); }
      catch(Exception e){e.printStackTrace();}
    }

    /**
     * Ask all frames in sequence whether they can close.  If they can,
     * close them.  Return false if any say no; otherwise return true.
     */
    public boolean maybeClose() {
        final JInternalFrame[] frames = getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            BaseInternalFrame eif = (BaseInternalFrame) frames[i];
            // Stops at the first frame that stays open, and frames closed before it remain closed.
            eif.maybeClose();
            if (!eif.isClosed()) {
                return false;
            }
        }
        return true;
    }

    /** The desktop manager used for this JDesktopPane */

    private static class MyDesktopManager extends DefaultDesktopManager  {

        final MainFrame mainFrame;

        private MyDesktopManager(MainFrame p1) {
            super();
            mainFrame = p1;
        }

        public void activateFrame(JInternalFrame jif) {
            super.activateFrame(jif);
            if(jif instanceof BaseInternalFrame)
            {
                // Only BaseInternalFrame instances are tracked as active, while deactivation below
                // clears the field for any frame.
                mainFrame._activeInternalFrame =
                    (BaseInternalFrame) jif;
                mainFrame._actions.internalFrameActivated(jif);
            }
        }

        public void deactivateFrame(JInternalFrame jif)
        {
            super.deactivateFrame(jif);
            mainFrame._activeInternalFrame = null;
            mainFrame._actions.internalFrameDeactivated(jif);
        }

    }


    // Initialize instance variables
    private final void initialize()
    {
        // Must run before createUserInterface, which uses _actions, _mainSplitPane and stsLbl.
        debug = false;
        _actions = new ActionCollection();
        _mainSplitPane = new JSplitPane();
        this.resources = Resources.getInstance();
        this.stsLbl = new JTextField(30);
    }

    // Constructor
    private MainFrame(String proxy) {
      // The new JDesktopPane is handed to BaseFrame and read back through getDesktopPane in
      // createUserInterface.
      super("SDSS Query Analyzer", new JDesktopPane());
      initialize();
      createUserInterface(proxy);
      makeCloser();
      GUIUtils.centerWithinDesktop(this);
			addWindowListener(new WindowAdapter() {
                                                   public final void windowClosing(
                                                       WindowEvent we) {
						// DO_NOTHING_ON_CLOSE keeps the window open when a query frame refuses to
						// close.
						setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
						if (maybeClose()) {
                          closer.setVisible(true);
                          MainFrame.getInstance().dispose();
                          // Runs on a Timer thread 500 ms after disposal. It clears the databases,
                          // saves the server, browser and property state in that order, and then
                          // exits.
                          final TimerTask o = new TimerTask() {
                            public final void run()
                            {
                              ServerOps.getInstance().clearDbs();
                              ServerOps.getInstance().save();
                              ObjectBrowserManager.save();
                              Resources.getInstance().saveProperties();
                              System.exit(0);
                            }
                          };
                          new Timer().schedule(o, 500);
						}
					}
				});
    }

}
