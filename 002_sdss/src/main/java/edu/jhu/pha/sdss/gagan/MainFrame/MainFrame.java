/*
 * Builds and runs the single main window of the query analyzer: a desktop of internal frames for
 * queries and object info, a tab strip with a close button, a toolbar with the server and database
 * choosers, and a left split side that holds the object browser once it is loaded. getInstance
 * creates the one instance; its constructor prepares the fields and registers the exit and
 * authentication handlers, and makeWindows must then be called to lay out the interface, popup,
 * toolbar and exit notice. A custom desktop manager records which query frame is active, and
 * getActiveInternalFrame falls back to the first query frame or to a new one. Closing the window
 * asks each query frame to close before state is saved and the JVM exits.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.antriksh.gui.BaseFrame;
import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.antriksh.gui.BlankWindToolBar;
import edu.jhu.pha.sdss.antriksh.gui.GUIUtils;
import edu.jhu.pha.sdss.antriksh.gui.Obrowser;
import edu.jhu.pha.sdss.antriksh.gui.ServerChoicePane;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.BlankQryWindAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.models.InfoTableModel;
import edu.jhu.pha.sdss.gagan.resources.ExamplesGui;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultDesktopManager;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.WindowConstants;
import javax.swing.table.TableModel;

public class MainFrame extends BaseFrame {
    /**
     * Sole instance, created by getInstance; the constructor is private.
     */
    private static MainFrame s_instance;

    /**
     * Shared count, incremented before it is passed to the actions, so the first frame added
     * reports 1.
     */
    private static int internalframeCount = 0;

    private final boolean debug = false;

    private MainFrameStatusBar statusBar;
    private JSplitPane _mainSplitPane;
    /**
     * Query frame last activated through MyDesktopManager, or the one created by
     * getActiveInternalFrame; set to null when a query frame is deactivated.
     */
    private BaseInternalFrame _activeInternalFrame;

    private Obrowser obrowser;
    private Resources resources;
    ObjectBrowserManager obManager;

    private JDesktopPane desktop;
    /**
     * Status text field that is handed to the object browser in setRightComponent; it is made
     * read-only in createUserInterface.
     */
    private volatile JTextField stsLbl;
    /**
     * Undecorated notice window built by makeCloser and shown only while the application exits.
     */
    JWindow closer;

    // active objects related to the host or server...
    private ServerChoicePane serverChoicePane;
    private JMenu dbaseMenu;
    private JMenu serverMenu;
   
    /**Popup menu for the desktop */
    private JPopupMenu desktopPop;

    /** Credentials handed out by the default authenticator */
    public String tmpUser;
    /**
     * Read by the default Authenticator installed in the constructor whenever a connection asks
     * for a password; both must be set beforehand, since the password is turned into a char array.
     */
    public String tmpPass;

    /**
     * Created in initFields and attached to the tab close button in createUserInterface, so
     * initFields must run first.
     */
    Action closeTabAction;
    
    public void makeWindows() {
	// Runs first because it installs the menu bar that createPopup casts and reads.
	createUserInterface();
	//Create the desktop popup and add a listener
	desktopPop = new JPopupMenu();
	createPopup(); 
	desktop.addMouseListener(new DeskTopPopupListener());
	// Creates serverChoicePane and the server and database menus; until this runs, setServer and
	// setDBase end in their ignored NullPointerException.
	makeToolBar();
	makeCloser();
	GUIUtils.centerWithinDesktop(this);   
    }

    /***This method creates/refreshes the popup menu*/ 
    private final void createPopup(){
	//Remove all existing items...
	desktopPop.removeAll();
	// The cast relies on the MainFrameMenuBar installed in createUserInterface, which also fills
	// the popup's server submenu.
	MainFrameMenuBar menuBar = (MainFrameMenuBar) getJMenuBar();
	desktopPop.add(new BlankQryWindAction());
	desktopPop.add(menuBar.addServers(new JMenu("New Query @")));
    }
    
    public void setServer(String server) {
	setServer(server, getActiveInternalFrame());
    }

    public void setServer(String server, BaseInternalFrame internalWindow) {
	// A NullPointerException, such as one from a chooser that makeToolBar has not yet built, is
	// swallowed, so the call then has no effect.
	try {
	    serverChoicePane.setServer(server, internalWindow);
	} catch(NullPointerException npe) {
	    // ignore
	}
    }

    public void setDBase(String dBase) {
	setDBase(dBase, getActiveInternalFrame());
    }

    public void setDBase(String dBase, BaseInternalFrame internalWindow) {
	try {
	    serverChoicePane.setDbase(dBase, internalWindow);
	} catch(NullPointerException npe) {
	    // ignore
	}
    }

    public JMenu getServerMenu() {
	return this.serverMenu;
    }

    public JMenu getDBaseMenu() {
	return this.dbaseMenu;
    }

    /**
     * Goes through getActiveInternalFrame, so when no query frame is open this call creates one.
     */
    public String getDBase() {
	return this.getActiveInternalFrame().dbase();
    }

    public void reinitServerChoicePane() {
	this.serverChoicePane.reinit();
    }

    public void executeIsEnabled(boolean b) {
	_actions.enableAction(ExecuteAction.class, b);
    }

    /**
     * Returns the first examples window found on the desktop, or null when none is open.
     */
    public ExamplesGui getExampleFrame() {
	JInternalFrame[] frames = desktop.getAllFrames();
	for (int i = 0; i < frames.length; i++) {
	    if (frames[i] instanceof ExamplesGui) return (ExamplesGui) frames[i];
	}
	return null;
    }

    public ActionCollection getActions() {
	return _actions;
    }

    private final void makeToolBar() {
	BlankWindToolBar tb = new BlankWindToolBar(_actions);
	getContentPane().add(tb, BorderLayout.NORTH);
	serverMenu = new JMenu();
	dbaseMenu = new JMenu();
	serverChoicePane = new ServerChoicePane(this.serverMenu, this.dbaseMenu);
	tb.add(serverChoicePane);
    }

    /**
     * While a query runs, both chooser menus are disabled and the execute options follow
     * isQueryRunning; a null server leaves the current server and database choice unchanged.
     */
    public void setStatus(boolean isQueryRunning,
			  String server,
			  String dBName) {
	_actions.enableExecuteOptions(isQueryRunning);
	serverMenu.setEnabled(!isQueryRunning);
	dbaseMenu.setEnabled(!isQueryRunning);
	if (server != null){
	    this.serverChoicePane.setServer(server);
	    this.serverChoicePane.setDbase(dBName);
	}
    }

    private final void makeCloser() {
	closer = new JWindow();
	closer.getContentPane().setLayout(new BorderLayout());
	JLabel b = new JLabel("QA is exiting...");
	b.setBorder(BorderFactory.createRaisedBevelBorder());
	closer.getContentPane().add(b, BorderLayout.CENTER);
	closer.pack();
	GUIUtils.centerWithinDesktop(closer);
	closer.setVisible(false);
    }

    /**
     * Creates the window on the first call only; there is no locking around the null check.
     */
    public static MainFrame getInstance() {
	if (s_instance == null)
	    s_instance = new MainFrame();
	return s_instance;
    }

    /**
     * Prefers the frame cached by the desktop manager. Otherwise it takes the first
     * BaseInternalFrame in desktop order, skipping info and other frames, and if there is none it
     * opens a new frame that reloads the last query and caches it. Example: with an info frame and
     * two query frames and none active, the first query frame in getAllFrames order is returned
     * and is not cached.
     */
    public BaseInternalFrame getActiveInternalFrame() {
	if (_activeInternalFrame != null){
	    return _activeInternalFrame;
	}
	JInternalFrame[] frames = desktop.getAllFrames();
	JInternalFrame frm = null;
	if (frames.length > 0){
	    int len = frames.length;
	    for (int i = 0; i < len; i++){
		if (frames[i] instanceof BaseInternalFrame){
		    frm = frames[i];
		    break;
		}
	    }
	}
	if (frm != null){
	    return (BaseInternalFrame)frm;
	}
	BaseInternalFrame newFrame = newQueryFrame(true);
	_activeInternalFrame = newFrame;
	return newFrame;
    }

    public void showWaitCursor(boolean b) {
	GUIUtils.showWaitCursor(this, b);
    }

    public void refreshOB() {
	obManager.refresh();
    }

    public void lazyOBRefresh() {
	obManager.lazyRefresh();
    }

    /**
     * Needs initFields to have run first for the split pane, status field and close action. The
     * desktop sits on the right below the tab strip, and the left side stays empty with the
     * divider at 0 until setRightComponent shows the object browser.
     */
    private final void createUserInterface(){
	setVisible(false);
	setSize(900, 715);
	desktop = super.getDesktopPane();
	  _mainSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
	_mainSplitPane.setLeftComponent(null);
	tabPane = makeTabPane();
	JPanel rightPane= new JPanel(new BorderLayout());
	JButton closeButton = new JButton(Resources.CLOSE_TAB_ICON);
	closeButton.addActionListener(closeTabAction);
	closeButton.setBorder(BorderFactory.createEtchedBorder());
	JPanel tabPanel = new JPanel(new BorderLayout());
	tabPanel.add(tabPane, BorderLayout.CENTER);
	JPanel closePanel = new JPanel();
	closePanel.add(closeButton);
	tabPanel.add(closePanel, BorderLayout.EAST);
	rightPane.add(tabPanel, BorderLayout.NORTH);	
	rightPane.add(desktop, BorderLayout.CENTER);	
	  _mainSplitPane.setRightComponent(rightPane);
	  _mainSplitPane.setOneTouchExpandable(true);
	  _mainSplitPane.setDividerLocation(0);
	getContentPane().add(_mainSplitPane);
	stsLbl.setEditable(false);
	// Installs the manager that tracks which query frame is active.
	desktop.setDesktopManager(new MyDesktopManager());
	desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(_mainSplitPane, BorderLayout.CENTER);
	setJMenuBar(new MainFrameMenuBar(_actions));
    }

    private final JTabbedPane makeTabPane() {
	tabPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
	return tabPane;
    }

    public void setStsLblText(String text){
	stsLbl.setText(text);
    }

    /**
     * Creates the object browser and its manager only on the first call and reuses them
     * afterwards. It then shows the browser on the left with the divider at 250 pixels and clears
     * the wait cursor.
     */
    public void setRightComponent() {
	stsLbl.setText("loading Object Browser...");
	if (obrowser == null){
	    obrowser = new Obrowser(stsLbl);
	}
	if (obManager == null){
	    obManager = ObjectBrowserManager.getInstance(obrowser);
	}

	obManager.setObjectBrowser();
	_mainSplitPane.setLeftComponent(obrowser.getPane());
	  _mainSplitPane.setDividerLocation(250);
	showWaitCursor(false);
    }

    public void storeObjectBrowser() {
	obManager.storeObjectBrowser();
    }

    public void updateObjectBrowser() {
	try {
	    obManager.setObjectBrowser();
	} catch(NullPointerException npe) {
	    // ignore
	}
    }

    /**Updates the information shown in the status bar.
     */ 
    public void updateStatusBar(){
	statusBar.updateStatusBar();
    }

    /**
     * Hides the object browser by emptying the left side and closing the divider, as at start-up.
     */
    public void setSpComponent() {
	  _mainSplitPane.setLeftComponent(null);
	  _mainSplitPane.setDividerLocation(0);
    }

    /**
     * Each frame added here, whether a query or an info frame, raises the shared count that is
     * reported to the actions.
     */
    public void addInternalFrame(JInternalFrame iFrame) {
	super.addInternalFrame(iFrame);
	_actions.internalFrameOpenedOrClosed(++internalframeCount);
    }

    public void setOBInfo(String title,
			  String description, String longDescription,
			  String db, TableModel tModel) {
	InfoFrame frame = getInfoFrame();
	frame.setTitle(title + " @" + db);
	frame.setInfo(description, longDescription, tModel);
	frame.pack();
	setSelectedFrame(frame);
    }

    public void setOBEnumInfo(InfoTableModel.EnumCell enumCell) {
	// Pins the current reusable info frame, so the getInfoFrame call on the next line skips it and
	// returns another unpinned frame or a new one.
	getInfoFrame().setStuck(true);
	InfoFrame frame = getInfoFrame();
	frame.setTitle(enumCell.toString() + " @" + enumCell.db);
	frame.setEnumInfo(enumCell);
	frame.pack();
	setSelectedFrame(frame);
    }

    /**
     * Reuses the first InfoFrame on the desktop that is not stuck; frames of other types fail the
     * cast and are skipped. If none is free, a new one is created and added, which also raises the
     * frame count.
     */
    private final InfoFrame getInfoFrame() {
	JInternalFrame[] frames = desktop.getAllFrames();
	int len = frames.length;
	for (int i = 0; i < len; i++){
	    InfoFrame frame;
	    try {
		frame = (InfoFrame) frames[i];
	    } catch(Exception e){
		continue;
	    }
	    if (! frame.isStuck()){
		return frame;
	    }
	}
	InfoFrame infoFrame = new InfoFrame(new InfoPane());
	addInternalFrame(infoFrame);
	return infoFrame;
    }

    public BaseInternalFrame newQueryFrame(File qFile) {
     	ServerOps so = ServerOps.getInstance();
     	return newQueryFrame(false, so.getDefaultServer(), so.getDefaultDB(),
     			     qFile);
    }

    /**
     * The overloads without a boolean differ in their default: the no-argument and File forms
     * start a blank query, while the server-only and server-and-database forms reopen the last
     * query.
     */
    public BaseInternalFrame newQueryFrame() {
    	ServerOps so = ServerOps.getInstance();
     	return newQueryFrame(false, so.getDefaultServer());
    }

    public BaseInternalFrame newQueryFrame(String server) {
	return newQueryFrame(true, server);
    }

    public BaseInternalFrame newQueryFrame(boolean isLastFrame) {
	ServerOps so = ServerOps.getInstance();
	return newQueryFrame(isLastFrame, so.getDefaultServer());
    }

    public BaseInternalFrame newQueryFrame(boolean isLastFrame,
					   String server) {
	ServerOps so = ServerOps.getInstance();
	return newQueryFrame(isLastFrame, server, so.getDefaultDB());
    }

    public BaseInternalFrame newQueryFrame(String server, String dBString){
	return newQueryFrame(true, server, dBString);
    }

    public BaseInternalFrame newQueryFrame(boolean isLastFrame,
					   String server,
					   String dBString) {
	return newQueryFrame(isLastFrame, server, dBString, null);
    }

    /**
     * All the overloads end here. isLastFrame true reopens the previous query; false starts a
     * blank query and then loads qFile when one is given. The frame keeps its position but is
     * resized to 600 by 575, and a refused selection is ignored.
     */
    public BaseInternalFrame newQueryFrame(boolean isLastFrame,
					   String server,
					   String dBString,
					   File qFile) {
	BaseInternalFrame iFrame = new BaseInternalFrame(server,
							 dBString,
							 _actions);
	addInternalFrame(iFrame);
	if (isLastFrame) {
	    iFrame.openLastQuery();
	} else {
	    iFrame.openNewQuery();
	    if (qFile != null){
		iFrame.openQuery(qFile);
	    }
	}
	iFrame.reshape(iFrame.getX(), iFrame.getY(), 600, 575);
	iFrame.setVisible(true);
	try {
	    iFrame.setSelected(true);
	} catch(Exception e) {
	}
	return iFrame;
    }

    public void switchFrame(boolean goNext) {
	if (goNext) {
	    nextTab();
	} else {
	    lastTab();
	}
    }

    public JInternalFrame[] getAllFrames() {
	return desktop.getAllFrames();
    }

    /**
     * Both calls can be vetoed; because they share one try, a veto on selection also skips
     * de-iconifying. The frame is still brought to the front and shown.
     */
    public  void setSelectedFrame(JInternalFrame target) {
	try{
	    target.setSelected(true);
	    target.setIcon(false);
	} catch(Exception e){
	    // does not matter.
	}
	target.moveToFront();
	target.setVisible(true);
    }

    /**
     * Asks each query frame in turn to close; the first that stays open stops the loop with false,
     * and later frames are not asked. Non-query frames are skipped, so with no query frames the
     * result is true.
     */
    public boolean maybeClose() {
	JInternalFrame[] frmArr = getAllFrames();
	for (int i = 0;
	     i < frmArr.length;
	     i++) {
	    try {
		BaseInternalFrame frm = (BaseInternalFrame)
		    frmArr[i];

		frm.maybeClose();
		if (!frm.isClosed()) {
		    return false;
		}
	    } catch(ClassCastException ex) {
		// not a query frame, skip it
	    }
	}
	return true;
    }

    /**
     * Must run before makeWindows, which uses the split pane, status field and close action
     * created here.
     */
    private final void initFields() {
      this._mainSplitPane = new JSplitPane();
    this.resources = Resources.getInstance();
    this.stsLbl = new JTextField(30);
    this.statusBar = new MainFrameStatusBar(new JLabel(), "false");
    this.closeTabAction = new AbstractAction(){
	    public final void actionPerformed(ActionEvent e){
		closeActiveTab();
	    }
	};
    }

    private MainFrame() {
	super(FrameTitles.FRAME_TITLE, new JDesktopPane());
	initFields();
	// This listener takes over exit. The default close is set to do nothing, and only when
	// maybeClose returns true is the exit notice shown and the frame disposed. After 500 ms, the
	// server settings, object browser state and properties are saved and the JVM exits.
	this.addWindowListener(new WindowAdapter() {
		public final void windowClosing(final WindowEvent e) {
		    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		    if (maybeClose()){
			closer.setVisible(true);
			MainFrame.getInstance().dispose();
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				public final void run() {
				    ServerOps.getInstance().save();
				    obManager.save();
				    Resources.getInstance().saveProperties();
				    System.exit(0);
				}
			    }, 500);
		    }
		}
	    });
	// Installs a JVM-wide authenticator that answers each password request with tmpUser and
	// tmpPass.
	Authenticator.setDefault(new Authenticator() {
		protected final PasswordAuthentication getPasswordAuthentication() {
		    return new PasswordAuthentication(tmpUser, tmpPass.toCharArray());
		}
	    });
    }


    private interface FrameTitles {
	String FRAME_TITLE = "SDSS Query Analyzer";
    }

    /**
     * Keeps _activeInternalFrame and the actions in step with the activation of query frames only.
     * Deactivation clears the cache, so getActiveInternalFrame falls back to scanning the desktop.
     */
    private class MyDesktopManager extends DefaultDesktopManager {
	public void activateFrame(JInternalFrame frame) {
	    super.activateFrame(frame);
	    if ((frame instanceof BaseInternalFrame)){
		_activeInternalFrame = (BaseInternalFrame)frame;
		_actions.internalFrameActivated(frame);
	    }
	}

	public void deactivateFrame(JInternalFrame frame) {
	    super.deactivateFrame(frame);
	    if ((frame instanceof BaseInternalFrame)){
		_activeInternalFrame = null;
		_actions.internalFrameDeactivated(frame);
	    }
	}

    }

    /**This is a class that serves as the listener for listening to 
     * popup(right-click) events on the desktop
     */ 
    private class DeskTopPopupListener extends MouseAdapter{
	private DeskTopPopupListener(){};
	
	public void mousePressed(MouseEvent e){maybeShowPopup(e);}


	/**
	 * Shows the desktop popup at the click point only when the press is the platform's popup
	 * trigger.
	 */
	private final void maybeShowPopup(MouseEvent e){
	    if(e.isPopupTrigger()){
		desktopPop.show(e.getComponent(), e.getX(), e.getY());
	    }
	}
    }

}
