/*
 * A Swing internal frame for writing a query, running it against a chosen server and database, and
 * showing the result below the editor with a status bar. The constructor builds things in a fixed
 * order: initFields creates the components, createInterface lays them out, ServerChoicePane and
 * FileOps are attached, and BaseInternalFrameBag is created last. Every state change (query
 * status, file status, window and result status, suffix) is reported through bag.fire as a key
 * with a code. execQuery picks an output file, builds one of three ResultPane kinds, and places
 * its scroll pane in the bottom half of topPane. The static width and height let each new frame
 * open at the last frame's size.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CopyAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CutAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.PasteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.RedoAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.UndoAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

public class BaseInternalFrame extends JInternalFrame implements InternalFrameListener{


  /**
   * size of the last reshaped frame, reused for new frames
   */
  private static int width, height;

  /**
   * Shared action set; the popup menu and the enabled checks below read their state from it.
   */
  private ActionCollection actions;
  private Resources resources;
  private JSplitPane splitPane;
  /**
   * Vertical split: the editor's scroll pane sits on top, and the current result view is the
   * bottom (right) component.
   */
  protected JSplitPane topPane;
  private JSplitPane botPane;
  private JScrollPane scrollPaneForResult;
  private JFileChooser resultFileChooser;
  private ExampleFileFilter filter;
  private JTable table;
  private ResultArea resultPane;
  protected QryTextArea qryTextArea;
  private InternalFrameStatusBar statusBar;
  protected JLabel statusLbl;
  private JLabel usrLbl;
  protected JLabel cntLbl;
  private TimerLabel timeLbl;
  protected Timer timer;
  private long start;
  private long finish;
  /**
   * Created in the constructor after qryTextArea; every file and result-file operation goes
   * through it.
   */
  protected FileOps fOps;
  private JPopupMenu editPop;
  private ServerChoicePane serverChoicePane;
  protected JTextField outField;
  protected JComponent outButton;
  private JMenu serverMenu,dbaseMenu;
  protected BlankWindToolBar toolbar;
  private String baseURLStr,dataBase,suffix;
  /**
   * Copied from Resources by init at each query start: 1 is table, 2 is text, 3 is XML.
   */
  private int resultChoice;
  protected ResultPane rp;
  private BaseInternalFrameBag bag;
  /**
   * Temporary result file of the last query run without save2File; saveResults hands it to
   * FileOps.
   */
  private File tmpFile;

  /**
   * Read from ServerOps in initFields; when true, results go to the file named in outField instead
   * of a temp file.
   */
  private boolean save2File;

  /**
   * close window
   */
  public void maybeClose(){
    // Only reports winstat code 12; the closing listener has already set DO_NOTHING_ON_CLOSE, so
    // whether the frame closes depends on who handles that event.
    bag.fire("winstat", 12);
  }

    /**
     * set result cycle button for the current result pane
     * @param num alternative toolbar hierachy
     */
  public void setResultCycleAction(int num){
    toolbar.setResultCycleAction(num);
  }

    /**
     * is 'execute' enabled
     * @return true if there is a command
     */
  public boolean execEnabled(){
    return actions.get( ExecuteAction.class ).isEnabled();
  }

    /**
     * is abort enabled
     * @return true if query is running
     */
  public boolean abortEnabled(){
    return actions.get( CancelAction.class ).isEnabled();
  }


  /**
   * create the gui for this internal frame
   */
  private final void createInterface(ToolBar toolbar){
    // 11-point font shared by the output control and the count and timer labels.
    Font f = new Font("Times", Font.PLAIN, 11);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(toolbar, BorderLayout.NORTH);

    qryTextArea.setPreferredSize(new Dimension(200,100));
    qryTextArea.addMouseListener(new PopupListener());
 
    topPane.setTopComponent(new JScrollPane(qryTextArea));
    topPane.setBottomComponent(null);
    topPane.setOneTouchExpandable(true);
    topPane.setContinuousLayout(true);
    topPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

    // A BlankWindToolBar lets topPane fill the centre directly; otherwise topPane is wrapped in
    // splitPane, with an empty botPane.
    if(toolbar instanceof BlankWindToolBar){
      getContentPane().add(BorderLayout.CENTER, topPane);
    }
    else{
    	botPane = new JSplitPane();
    	splitPane = new JSplitPane();

    	botPane.setTopComponent(null);
    	botPane.setBottomComponent(null);
    	botPane.setOneTouchExpandable(true);
    	botPane.setContinuousLayout(true);

    	splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
    	splitPane.setTopComponent(topPane);
    	splitPane.setBottomComponent(null);
    	splitPane.setOneTouchExpandable(true);
    	splitPane.setContinuousLayout(true);

    	getContentPane().add(BorderLayout.CENTER, splitPane);
    }

    ((JComponent) topPane.getTopComponent()).setMinimumSize(
      new Dimension(50,50)
    );

    // initialize status bar
    JPanel txtPnl = new JPanel(new BorderLayout());
    txtPnl.add(outField = new JTextField(), BorderLayout.CENTER);
    outField.setToolTipText("This is where query results will be written.");


    // When saving to file, the output field is the target path and a plain label names it;
    // otherwise a Save Result As button stays hidden until shown elsewhere.
    if(save2File){
      outButton = new JLabel("Output: ");
      outButton.setToolTipText("This is where query output will be saved.");
      txtPnl.add(outButton, BorderLayout.WEST);
    }
    else{
      outButton = new JButton("Save Result As");
      outButton.setToolTipText("Click to save results");
      ((JButton) outButton).addActionListener(new SaveResultAction());
      outButton.setVisible(false);
      txtPnl.add(outButton, BorderLayout.EAST);
    }

    // ----- END OF outButton -----


    //setup font for status bar
    outButton.setFont(f);

    //status label section
    statusLbl.setToolTipText("Status of this query window");

    //timer label section
    timeLbl.setToolTipText("Time elapsed from query start.");
    timeLbl.setFont(f);

    // Starts as "0objs"; init resets it to "0" and update writes "<count>objs".
    cntLbl.setToolTipText("# of objects returned.  See Options->Config->Advanced for more info.");
    cntLbl.setText("0objs");
    cntLbl.setFont(f);

    statusBar = new InternalFrameStatusBar(statusLbl, txtPnl, cntLbl, timeLbl);
    getContentPane().add(BorderLayout.SOUTH, statusBar);

    // Needs actions to be set, which the constructor does before calling this method.
    createEditPop();
  }



  /**
   * @return server Menu
   */
  public JMenu getServerMenu(){
    return serverChoicePane.serverMenu();
  }

  /**
   * @return database Menu
   */
  public JMenu getDBaseMenu(){
    return serverChoicePane.dbaseMenu();
  }

  /**
   * Set database and server for this query window.
   */
  public void setDatabase(String dataBase, String baseURLStr){
    this.dataBase = dataBase;
    this.baseURLStr = baseURLStr;
    // Requires serverChoicePane to exist; the constructor calls this only after creating it.
    serverChoicePane.setServer(this.baseURLStr);
    serverChoicePane.setDbase(this.dataBase);
  }

  /**
   * @return scrollpane holdingd result pane
   */
  public JComponent getResultPane(){
    // In a JSplitPane the right component is the bottom one, so this returns the result view, or
    // null before any is set.
    return (JComponent) topPane.getRightComponent();
  }

  /**
   * @return the current query pane
   */
  public JComponent getQueryPane(){
    return (JComponent) topPane.getLeftComponent();
  }

  /**
   * set editor visibility
   */
  public void toggleEditorVisible(){
    if(qryTextArea.isVisible()) qryTextArea.setVisible(false);
    else qryTextArea.setVisible(true);
    // Whether the editor is shown or hidden, the divider returns to 298 pixels.
    topPane.setDividerLocation(298);
  }

  /**
   * set result panel visible or not
   */
  public void resultPaneVisible(boolean bool){
    // With no result component yet, the call throws and is ignored, but the divider still moves:
    // 298 pixels when showing, 0 when hiding.
    try{ topPane.getRightComponent().setVisible(bool); }
    catch(NullPointerException ne){}
    if(bool) topPane.setDividerLocation(298);
    else topPane.setDividerLocation(0);
  }

  /**
   * @return visibility of result pane
   */
  public boolean resultPaneVisible(){
    // Returns false when no result component has been set.
    try{ return topPane.getRightComponent().isVisible(); }
    catch(NullPointerException ne){ return false; }
  }

  /**
   * what component to display when viewing results
   * @param com component to show in resultview
   */
  public void setResultPane(JComponent com){
    topPane.setRightComponent(com);
    topPane.setDividerLocation(298);
  }

  /**
   * @return if query has been edited
   */
  public boolean isEdited(){
    return qryTextArea.isEdited();
  }

  /**
   * @param state set query edit state
   */
  public void setEdited(boolean state){
    qryTextArea.setEdited(state);
  }



  /**
   * @return if text is selected
   */
  public boolean isTextSelected(){
    return qryTextArea.isTextSelected();
  }

  /**
   * set query text area
   */
  public void setText(String str){
    qryTextArea.setText(str);
  }

  /**
   * select the query text
   */
  public void selectAll(){
    qryTextArea.select();
  }

  /**
   * internal call
   */
  public void cut(){
	qryTextArea.cut();
  }

  /**
   * internal call
   */
  public void copy(){
	qryTextArea.copy();
  }

  /**
   * internal call
   */
  public void paste(){
	qryTextArea.paste();
  }

  public void undo(){
	qryTextArea.undo();
  }

  public void redo(){
	qryTextArea.redo();
  }

  /*-----------------------------------------------------------------------
   *       FILE OPERATIONS
   *-----------------------------------------------------------------------*/
  public void newQuery(){
    fOps.openNewQuery();
	initEditor();
    // Reports file code 9, the same code the constructor fires for a fresh frame; the open methods
    // below report 6, and the saves report 8.
    bag.fire("file", 9);
  }

  /**
   * open
   */
  public void openQuery(){
    fOps.openQuery();
    initEditor();
    bag.fire("file", 6);
  }


  /**
   * open query from file
   * @param queryFile a file
   */
  public void openQuery(File queryFile){

    fOps.openQuery(queryFile);
    initEditor();
	bag.fire("file", 6);
  }

  /**
   * open last query in the text area
   */
  public void openLastQuery(){
    fOps.openLastQuery();
    initEditor();
    bag.fire("file", 6);
  }

  public void openNewQuery(){
    fOps.openNewQuery();
    initEditor();
    bag.fire("file", 6);
  }

  /**
   * save query
   */
  public void saveQuery(){
    fOps.saveQuery();
    bag.fire("file", 8);
  }

  /**
   * repeat of a function for clarity
   */
  public void saveQueryAs(){
    fOps.saveQueryAs();
    bag.fire("file", 8);
  }


  /**
   * save results to disk
   */
  public File saveResults(){
      // tmpFile is null until a query has run without save2File.
      return fOps.saveResults(tmpFile);
  }

  /*-----------------------------------------------------------------------
   *                QUERY OPERATIONS
   *----------------------------------------------------------------------*/
    /**
     * @return is query still executing
     */
    public boolean isExecuting(){
      try{
        // qStat is 1 while a query runs; init sets it at the start, cancel and errors set 2,
        // completeQuery sets 3, and the constructor sets 5.
        Integer state = (Integer) bag.get("qStat");
        if(state == null) return false;
        boolean bool = false;

            // Only the exact value 1 counts as executing; a missing or other value gives false.
            if(state.compareTo(new Integer(1)) == 0) bool = true;
        return bool;

      }catch(NullPointerException ne){ return false; }
    }

	/**
	 * run the selected text, or the whole query if nothing is selected
	 */
  public void execQuery(){
    // init runs first, so qStat is already 1 and the old result view has been removed before the
    // query text is checked.
    init();
    String qry = qryTextArea.getSelectedText();
    // A selection takes precedence; an empty or absent selection falls back to the whole editor
    // text.
    if(qry == null || qry.length() == 0) qry = qryTextArea.getText();
    // Text shorter than five characters, such as "SELE", is rejected with a query error and qStat
    // 2, and no result pane is built.
    if(qry.length() < 5){
      bag.fire("queryerror",false);
      bag.fire("qStat", 2);
      return;
    }

    File rFile=null;

    if(save2File){

      /**
       * get user provided results file name
       */
       rFile = fOps.checkResultFile(new File(outField.getText()), suffix);
       if(rFile == null){
	 bag.fire("qStat", 2);
         return;
       }
       // Creates an empty file if it does not exist yet; if creation fails, the query stops with
       // qStat 2.
       if(!rFile.exists()){
          try{
    	   rFile.createNewFile();
        }catch(IOException ioe){
    	  /* report the failure and stop */
    	  bag.fire("qStat", 2);
          return;
        }
      }
    }
    else{
      rFile = fOps.getTmpFile(suffix);
      // Kept so that a later saveResults can write this temporary output to a user-chosen place.
      tmpFile = rFile;
    }


    rp = null;
    // Each pane kind gets the same scroll pane, this frame, the output file and the bag.
    switch(resultChoice){
      case 1 : rp = new TableResultPane(scrollPaneForResult, this, rFile, bag); break;
      case 2 : rp = new TextResultPane(scrollPaneForResult, this, rFile, bag); break;
      case 3 : rp = new XMLResultPane(scrollPaneForResult, this, rFile, bag); break;
    }
    // Puts the new pane's scroll pane into topPane before the query starts.
    updateResultPane();
    rp.execQuery(baseURLStr, dataBase, qry);

    /**
     * initialize time information
     */
    start = System.currentTimeMillis();
  }

	public void updateResultPane(){
		// The divider is set both before and after the swap, so the new result view ends up at 298
		// pixels.
		topPane.setDividerLocation(298);
        try{
          // When rp is null, the thrown exception is ignored and the old bottom component stays.
          topPane.setRightComponent(rp.getScrollPane());
        }catch(NullPointerException ne){}
        topPane.setDividerLocation(298);
	}

  /**
   * stop the current query
   */
  public void cancel(){
    // Only reports qStat 2; stopping the running query is left to whatever reacts to that code.
    bag.fire("qStat", 2);
  }

    /**
     * update statusbar information
     */
  public void update(int count, boolean maxresult){

	    // For example, count 1500 gives "1500objs".
	    cntLbl.setText(new StringBuffer().append(Integer.toString(count)).append("objs").toString());

	  	// -----
  		// if maxresults exceeded, warn the user
  		// -----

  		if(maxresult) cntLbl.setForeground(Color.RED);

  }

  /**
   * set suffix, called after every type change
   */
  public void setSuffix(String ext){
    suffix = ext;
    // init overwrites suffix from Resources at each query start, so this value lasts until the
    // next execQuery.
    bag.fire("suffix", suffix);
  }

  /*-----------------------------------------------------------------------
   *         END OF QUERY OPERATIONS
   *----------------------------------------------------------------------*/


  /**
   * Create the editor popup menu
   */
  private final void createEditPop(){
    // The items share the Action objects in actions, so their enabled state follows the toolbar
    // and menu.
    editPop=new JPopupMenu();
    editPop.add(actions.get( CutAction.class ));
    editPop.add(actions.get( CopyAction.class ));
    editPop.add(actions.get( PasteAction.class ));
    editPop.add(actions.get( UndoAction.class ));
    editPop.add(actions.get( RedoAction.class ));
    editPop.addSeparator();
    editPop.add(actions.get( ExecuteAction.class ));
    editPop.add(actions.get( CancelAction.class ));
  }

    private class PopupListener extends MouseAdapter{


    /**
     * Both press and release are checked because, depending on the platform, isPopupTrigger is
     * true on one or the other.
     */
    public void mousePressed(MouseEvent e){
      maybePaste(e);
      maybeShowPopup(e);
    }

    public void mouseReleased(MouseEvent e){
      maybePaste(e);
      maybeShowPopup(e);
    }


    private final void maybeShowPopup(MouseEvent e){
      if(e.isPopupTrigger()){
        editPop.show(e.getComponent(), e.getX(), e.getY());
      }
    }

    /**
     * middle-button paste is not handled
     */
    private final void maybePaste(MouseEvent e){
      if(SwingUtilities.isMiddleMouseButton(e)){
      }
    }

  }


  /**
   * validate and choose file
   */
  private final String getSaveFile(){
    // Adds the current result extension to the filter, then shows a save dialog and returns the
    // chosen path, or null if it is not approved.
    filter.addExtension(Resources.getInstance().getResultExt());
    resultFileChooser.setFileFilter(filter);

    int userSelection = resultFileChooser.showSaveDialog(this);

    if(userSelection == JFileChooser.APPROVE_OPTION){
      return resultFileChooser.getSelectedFile().getPath();
    }
    return null;
  }


  private final void init(){
    // The suffix is taken afresh from Resources at each query, replacing any value set with
    // setSuffix.
    suffix = Resources.getInstance().getResultExt().toString();

    bag.fire("qStat", 1);
    cntLbl.setText("0");
    cntLbl.setForeground(Color.BLACK);

    resultChoice = resources.getResultChoice();

    // Removes the previous query's result view so that updateResultPane can insert the new one.
    if(topPane.getRightComponent() != null) topPane.remove(rp.getScrollPane());
  }


  /**
   * These setters change only the stored values; unlike setDatabase, they do not update
   * serverChoicePane.
   */
  public void server(String b){this.baseURLStr = b;}
  public String server(){return baseURLStr;}
  public void dbase(String b){this.dataBase = b;}
  public String dbase(){return dataBase;}

  /**
   * complete query
   */
  public void completeQuery(){
    // Code 3 marks completion, so isExecuting returns false afterwards.
    bag.fire("qStat", 3);
  }


  /**
   * initalize the editor and show a blank one
   */
  private final void initEditor(){
    qryTextArea.setCaretPosition(0);
    Dimension dimension=getSize();
    Double width=new Double(dimension.getWidth());
    Double height=new Double(dimension.getHeight());
    // The frame grows by 100 pixels each way and is then restored, for example from 700x600 to
    // 800x700 and back, which forces a fresh layout of the editor.
    setSize(new Dimension(width.intValue()+100,height.intValue()+100));
    setSize(dimension);
    qryTextArea.init();
  }

  public Action changeResultAction;

public void changeResult(){
    // Passes a null event; the action built in initFields does not read it.
    changeResultAction.actionPerformed(null);
}

public void saveQueryResults(){
  // The output field becomes read-only once results are saved.
  outField.setEditable(false);
  try{
    // If saveResults returns null, toString throws, the exception is swallowed, and rezstat 7 is
    // fired only when a file came back.
    outField.setText(saveResults().toString());
    bag.fire("rezstat", 7);
  }catch(NullPointerException ne){}
}

public void internalFrameActivated(InternalFrameEvent e){
	// Each activation refreshes the main frame's object browser for this window.
	MainFrame.getInstance().updateObjectBrowser();
}

/**
 * remember the size so new frames open with it
 */
public void reshape(int x, int y, int width, int height){
  // Every size change is stored in the statics shared by all frames, so a new frame opens at the
  // size of the frame reshaped last.
  super.reshape(x, y, width, height);
  BaseInternalFrame.width = width;
  BaseInternalFrame.height = height;
}

private class DocListener implements DocumentListener{

  /**
   * Attribute-only changes do not alter the query text, so only inserts and removals report file
   * code 10.
   */
  public void changedUpdate(DocumentEvent e){}

  public void insertUpdate(DocumentEvent e){doChange();}
  public void removeUpdate(DocumentEvent e){doChange();}

  private final void doChange(){
	bag.fire("file",10);
  }

}

    /**
     * label showing the seconds elapsed since the query started
     */
static class TimerLabel extends JLabel implements ActionListener{
  /**
   * A static nested class, so it holds the frame explicitly and reads its start time through it.
   */
  final BaseInternalFrame frame;
  public void actionPerformed(ActionEvent e){
    long now = System.currentTimeMillis();
    // Integer division truncates; with start at 10000 ms and now at 12500 ms, the label shows
    // "2secs".
    long st = (now-frame.start)/1000;
    frame.timeLbl.setText(new StringBuffer(Long.toString(st)).append("secs").toString());
  }
  public TimerLabel(BaseInternalFrame frame, String label){
  	super(label);
    this.frame = frame;
  }
}

protected static class QueryTimer extends Timer{
	final BaseInternalFrame frame;

	public void stop(){
          // Repaints the frame before the timer stops, so the final elapsed time is drawn.
          frame.repaint();
      		super.stop();
    }

    public QueryTimer(BaseInternalFrame frame, int ms, ActionListener al){
  	  super(ms,al);
      this.frame = frame;
    }
  }

    /*--------------------------------------------------------------------*
     * InternalFrameListener methods
     *--------------------------------------------------------------------*/

    public void internalFrameClosed(InternalFrameEvent e){}
	public void internalFrameClosing(InternalFrameEvent e){}
	public void internalFrameDeactivated(InternalFrameEvent e){}
    public void internalFrameDeiconified(InternalFrameEvent e){}
    public void internalFrameIconified(InternalFrameEvent e){}
    public void internalFrameOpened(InternalFrameEvent e){}

	private final void initFields(){
    // Runs first in the constructor, so every component that createInterface touches already
    // exists.
    resources = Resources.getInstance();
    topPane = new JSplitPane();
    resultFileChooser = new JFileChooser();
    filter = new ExampleFileFilter();
    resultPane = new ResultArea();

    statusLbl = new JLabel();
    usrLbl = new JLabel();
    cntLbl = new JLabel();
    timeLbl = new TimerLabel(this, "0 s");

    // A 1 ms Swing timer driving timeLbl; it is only created here, not started.
    timer = new QueryTimer(this, 1, timeLbl);

    changeResultAction = new AbstractAction() {
    public final void actionPerformed(ActionEvent e) {
      /**
       * change result type based on suffix
       */
      try{
          // Asks FileOps for a new result file based on the current output path and result
          // extension; a null anywhere leaves the field unchanged.
          outField.setText(fOps.getNewResultFile(
          			new File(outField.getText()),
          			Resources.getInstance().getResultExt()
          		      ).toString()
          		     );
      }catch(NullPointerException ne){}
    }
  };

    // Must be read before createInterface, which chooses the output control from it.
    save2File = ServerOps.getInstance().save2File();
	}


	  public BaseInternalFrame(
      String baseURLStr,
      String dataBase,
      ToolBar toolbar,
      ActionCollection  actions){
    // Title "Untitled", and the frame is resizable, closable, maximizable and iconifiable.
    super("Untitled", true, true, true, true);
    initFields();

    this.actions = actions;
    qryTextArea = new QryTextArea(this.actions);
    // The toolbar argument is cast here, so it must be a BlankWindToolBar.
    this.toolbar = (BlankWindToolBar) toolbar;
    createInterface(this.toolbar);

    // -------
    // Set up server choice sub menu for each query internal frame
    // ------

    this.baseURLStr = baseURLStr;

    serverChoicePane = new ServerChoicePane(this, serverMenu, dbaseMenu);
    serverChoicePane.setServer(this.baseURLStr);
    setDatabase(dataBase, baseURLStr);

    qryTextArea.getDocument();
    // Needs the editor already created; the file operations work on qryTextArea.
    fOps = new FileOps(this, qryTextArea);

    addInternalFrameListener(new InternalFrameAdapter(){
      public final void internalFrameClosing(InternalFrameEvent e){
        // Default closing is turned off on each close request, so maybeClose's event decides the
        // outcome.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        maybeClose();
      }
    });


    qryTextArea.getDocument().addDocumentListener(new DocListener());
    this.toolbar.add(serverChoicePane);

    // The bag is created only here, so no code that fires events may run earlier in the
    // constructor.
    bag = new BaseInternalFrameBag(this, actions);
    // Result-pane actions stay disabled until a query produces a result.
    actions.resultPaneEnabled( false );
    addInternalFrameListener(this);

    // The shared size is reused once any frame has been reshaped; otherwise the frame opens at
    // 700x600.
    if(width + height > 0) reshape( getX(),getY(), width, height );
    else setSize( 700, 600 );

    // Initial states: qStat 5 and file code 9, the same file code newQuery reports.
    bag.fire("qStat", 5);
    bag.fire("file", 9);
  }



}
