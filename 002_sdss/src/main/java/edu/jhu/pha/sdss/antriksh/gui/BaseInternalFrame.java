/*
 * A query editor window that sends the text in its editor to a server and database and shows the
 * results below it in a vertical split pane. The constructor builds fields, the editor and the
 * status bar, then a BaseInternalFrameBag named bag, and finally fires READY and NEW. Query, file,
 * result and suffix changes are reported as bag.fire events rather than by setting widgets
 * directly. execQuery resets state through init, picks a text, XML or table result pane from the
 * result choice, and installs that pane's scroll pane as the split's bottom half. File work is
 * delegated to a FileOps built after the interface.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ClearAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CopyAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CutAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExampleAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ObjInfoAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.PasteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.RedoAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAsAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SelectAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.UndoAction;
import edu.jhu.pha.sdss.gagan.action.ActionCollection;
import edu.jhu.pha.sdss.gagan.resources.Options;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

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

/**
 * The frame registers itself as its own internal-frame listener, but only activation does
 * anything: it refreshes the main window's object browser.
 */
public class BaseInternalFrame extends JInternalFrame implements InternalFrameListener {
    
    /**
     * width and height are static, so every window shares the size of whichever frame was last
     * reshaped; a new frame opens at that size, or at 700x600 while both are still 0.
     */
    private static int width;

    private static int height;

    private Resources resources;

    protected ActionCollection actions;

    protected JSplitPane topPane;

    private JScrollPane scrollPaneForResult;

    private JFileChooser resultFileChooser;

    private ExampleFileFilter filter;

    private JTable table;

    private ResultArea resultPane;

    protected QryTextArea qryTextArea;

    private InternalFrameStatusBar statusBar;

    protected BaseInternalFrame instance;

    protected JLabel statusLbl;

    private JLabel usrLbl;

    protected JLabel cntLbl;

    private BaseInternalFrame.TimerLabel timeLbl;

    protected Timer timer;

    /**
     * Set after the result pane is told to run the query; TimerLabel measures elapsed seconds from
     * this value.
     */
    private long start;

    private long finish;

    protected FileOps fOps;

    private JPopupMenu editPop;

    private JPopupMenu resultPop;

    protected JTextField outField;

    private JMenu serverMenu;

    private JMenu dbaseMenu;

    private String baseURLStr;

    private String dataBase;

    /**
     * Result file extension; init resets it to the current result extension on every execution,
     * and setSuffix announces changes through the bag.
     */
    private String suffix;

    /**
     * Result pane of the most recent execution; init removes its scroll pane before a new run
     * replaces it.
     */
    protected ResultPane rp;

    private BaseInternalFrameBag bag;

    /**
     * Temporary file obtained for each execution and handed to the result pane; saveResults passes
     * it to FileOps.
     */
    private File tmpFile;

    /**
     * Row count last reported through update, reset to 0 by init.
     */
    protected int lines;

    private MouseListener resultPopListener;

    public boolean hasExecutedOnce;

    /**
     * Starts false, so createInterface creates the frame with the save-results action disabled.
     */
    public boolean canSaveResults;

    protected JButton objInfoButton;

    public Action changeResultAction;

    public String getQuery() {
        return qryTextArea.getText();
    }

    public void setTitle(String s) {
        // Mirrors the title onto the main window's tab; any exception from that step is swallowed
        // so the frame's own title still changes.
        super.setTitle(s);
        try {
            MainFrame.getInstance().setTabTitle(this, s);
        } catch (Exception e) {
        }
    }

    public void maybeClose() {
        // With DO_NOTHING_ON_CLOSE the close button does not dispose the frame; it only announces
        // CLOSING through the bag.
        bag.fire(BaseInternalFrameBag.WINDOW_STATUS, BaseInternalFrameBag.CLOSING);
    }

    public void setResultCycleAction(int action) {

    }

    private final void createInterface() {
        // Requires initFields and the action collection to have run first, since it reads topPane,
        // the labels and actions.
        this.getContentPane().setLayout(new BorderLayout());
        qryTextArea.setPreferredSize(new Dimension(200, 100));
        qryTextArea.addMouseListener(new PopupListener(this));
        topPane.setTopComponent(new JScrollPane(qryTextArea));
        // No result pane exists until a query runs, so the bottom half starts empty.
        topPane.setBottomComponent(null);
        topPane.setOneTouchExpandable(true);
        topPane.setContinuousLayout(true);
        topPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        this.getContentPane().add("Center", topPane);
        ((JComponent) topPane.getTopComponent())
                .setMinimumSize(new Dimension(50, 50));

        JPanel box = new JPanel(new BorderLayout());
        box.add(outField = new JTextField(), "Center");

        objInfoButton = new JButton(actions.get(ObjInfoAction.class));
        // The object-info button is built from the shared action but stays hidden here.
        objInfoButton.setVisible(false);

        outField.setToolTipText("This is where query results will be written.");

        box.add(objInfoButton, "East");

        actions.enableAction(SaveResultAction.class, canSaveResults);

        Font f = new Font("Times", Font.PLAIN, 11);

        statusLbl.setToolTipText("Status of this query window");
        timeLbl.setToolTipText("Time elapsed from query start.");
        timeLbl.setFont(f);
        cntLbl
                .setToolTipText("# of objects returned.  See Options->Config->Output for more info.");
        cntLbl.setText("0");
        cntLbl.setFont(f);

        // The status bar lines up the status label, the output field with its button, the row
        // count and the elapsed time.
        statusBar = new InternalFrameStatusBar(statusLbl, box,
                cntLbl, timeLbl);

        this.getContentPane().add("South", statusBar);
        this.createEditPop();
        this.createResultPop();
    }

    public void setDatabase(String dataBase, String url) {
        this.dataBase = dataBase;
        baseURLStr = url;
    }

    public JComponent getResultPane() {
        // In a vertical split the right component is the bottom one, so this returns the result
        // scroll pane, or null before any result exists.
        return (JComponent) topPane.getRightComponent();
    }

    public JComponent getQueryPane() {
        // Likewise the left component is the top one, the scroll pane wrapping the editor.
        return (JComponent) topPane.getLeftComponent();
    }

    public void toggleEditorVisible() {

        if (qryTextArea.isVisible())
            qryTextArea.setVisible(false);
        else
            qryTextArea.setVisible(true);

        // Whichever way visibility flips, the divider is put back at 298 pixels.
        topPane.setDividerLocation(298);
    }

    public void resultPaneVisible(boolean b) {
        // A NullPointerException means there is no bottom component yet; it is ignored and only
        // the divider moves.
        try {
            topPane.getRightComponent().setVisible(b);
        } catch (NullPointerException e) {
        }
        // Showing the results puts the divider at 298 pixels; hiding them moves it to 0.
        if (b)
            topPane.setDividerLocation(298);
        else
            topPane.setDividerLocation(0);
    }

    public boolean resultPaneVisible() {

        try {
            // Reports false when no bottom component exists instead of letting the exception
            // escape.
            return topPane.getRightComponent().isVisible();
        } catch (NullPointerException e) {
        }
        return false;
    }

    public void setResultPane(JComponent c) {
        topPane.setRightComponent(c);
        // Passing null, as clear does, removes the results and still sets the divider.
        topPane.setDividerLocation(298);

    }

    public boolean execEnabled() {
        return actions.get(ExecuteAction.class).isEnabled();
    }

    public boolean abortEnabled() {
        return actions.get(CancelAction.class).isEnabled();
    }

    public boolean isEdited() {
        return qryTextArea.isEdited();
    }

    public void setEdited(boolean b) {
        qryTextArea.setEdited(b);
        // Marking the text unedited is reported as an OPENED file status; marking it edited fires
        // nothing here.
        if (!b)
            bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.OPENED);
    }

    public boolean isTextSelected() {
        return qryTextArea.isTextSelected();
    }

    public void setText(String s) {
        qryTextArea.setText(s);
    }

    public void selectAll() {
        qryTextArea.select();
    }

    public void cut() {
        qryTextArea.cut();
    }

    public void copy() {
        qryTextArea.copy();
    }

    public void paste() {
        qryTextArea.paste();
    }

    public void undo() {
        qryTextArea.undo();
    }

    public void redo() {
        qryTextArea.redo();
    }

    /**
     * clear result pane and query Pane
     */
    public void clear() {
        qryTextArea.setText("");
        setResultPane(null);
    }

    public void newQuery() {
        // Unlike openNewQuery, which runs the same FileOps call, this reports the file status as
        // NEW rather than OPENED.
        fOps.openNewQuery();
        initEditor();
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.NEW);

    }

    public void openQuery() {
        fOps.openQuery();
        initEditor();
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.OPENED);
    }

    public void openQuery(File f) {
        fOps.openQuery(f);
        initEditor();
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.OPENED);
    }

    public void openLastQuery() {
        fOps.openLastQuery();
        initEditor();
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.OPENED);
    }

    public void openNewQuery() {
        fOps.openNewQuery();
        initEditor();
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.OPENED);
    }

    public void saveQuery() {
        fOps.saveQuery();
        // Both save methods report SAVED_AS after FileOps returns.
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.SAVED_AS);
    }

    public void saveQueryAs() {
        fOps.saveQueryAs();
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.SAVED_AS);
    }

    public File saveResults() {
        return fOps.saveResults(tmpFile);
    }

    public boolean isExecuting() {
        try {
            // A missing status casts to null and fails the instanceof check; only EXECUTING,
            // which init fires, counts as executing.
            Integer i = (Integer)(bag.get(BaseInternalFrameBag.QUERY_STATUS));
            if (!(i instanceof Integer))
                return false;
            return i.intValue() == BaseInternalFrameBag.EXECUTING;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public void execQuery() {
        // init fires EXECUTING first, so even a rejected query passes through that status before
        // ABORTED.
        init();

        // Selected text wins and is sent as selected; only the whole document is trimmed.
        String query = qryTextArea.getSelectedText();
        if (query == null || query.length() == 0)
            query = qryTextArea.getText().trim();

        // Queries shorter than five characters are rejected; for example a document of "  abc "
        // trims to "abc" (3 characters), so QUERY_ERROR false and ABORTED are fired and nothing is
        // sent.
        if (query.length() < 5) {
            bag.fire(BaseInternalFrameBag.QUERY_ERROR, false);
            bag.fire(BaseInternalFrameBag.QUERY_STATUS, BaseInternalFrameBag.ABORTED);
            return;
        }

        // Each run gets a fresh temporary file with the current suffix, which the new result pane
        // writes into.
        tmpFile = fOps.getTmpFile(suffix);

        // The view follows the Query menu's choice: text, XML, anything else the grid.
        switch (resources.getResultChoice()) {
        case Options.RESULTASTEXT:
            rp = new TextResultPane(scrollPaneForResult, this, tmpFile, bag);
            break;
        case Options.RESULTASXML:
            rp = new XMLResultPane(scrollPaneForResult, this, tmpFile, bag);
            break;
        default:
            rp = new TableResultPane(scrollPaneForResult, this, tmpFile, bag);
        }
        // The pane is installed in the split before it starts, so it is visible while results
        // arrive.
        updateResultPane();
        rp.execQuery(baseURLStr, dataBase, query);
        start = System.currentTimeMillis();
        hasExecutedOnce = true;
    }

    public void updateResultPane() {
        // The divider is set before and after swapping the bottom component so the new pane opens
        // at 298 pixels.
        topPane.setDividerLocation(298);
        try {
            topPane.setRightComponent(rp.getScrollPane());
            // Only the table view gets the save and copy popup; text and XML panes have no
            // listener added here.
            if (rp instanceof TableResultPane)
                ((TableResultPane) rp).addMouseListener(resultPopListener);
        } catch (NullPointerException e) {
        }
        topPane.setDividerLocation(298);
    }

    public void cancel() {
        // Cancelling only fires ABORTED; stopping the request is left to whatever listens on the
        // bag.
        bag.fire(BaseInternalFrameBag.QUERY_STATUS, BaseInternalFrameBag.ABORTED);
    }

    /**
     * update the BaseInternalFrame display
     * 
     * @param i
     *            row count
     * @param b
     *            not used
     */
    public void update(int i, boolean b) {
        // The count label appends "rows" itself, so 12 shows as "12rows".
        cntLbl.setText(Integer.toString(i));
        lines = i;
    }

    public void setSuffix(String string) {
        suffix = string;
        bag.fire(BaseInternalFrameBag.SUFFIX_CHANGED, suffix);
    }

    private final void createResultPop() {
        resultPop = new JPopupMenu();
        resultPop.add(actions.get(SaveResultAction.class));
        resultPop.add(actions.get(CopyAction.class));

        // The popup menu is reached through this listener, which updateResultPane attaches to each
        // new table pane.
        resultPopListener = new ResultPopupListener(this);

    }

    private final void createEditPop() {
        editPop = new JPopupMenu();
        // Execute and cancel come first, followed by Edit and File submenus built from the same
        // shared actions as the main window.
        editPop.add(actions.get(ExecuteAction.class));
        editPop.add(actions.get(CancelAction.class));

        editPop.addSeparator();
        editPop.add(createEditMenu());
        editPop.addSeparator();
        JMenu tmp = new JMenu("File");
        tmp.add(actions.get(OpenAction.class));
        tmp.add(actions.get(ExampleAction.class));
        tmp.add(actions.get(SaveAction.class));
        tmp.add(actions.get(SaveAsAction.class));
        tmp.add(actions.get(SaveResultAction.class));
        editPop.add(tmp);
    }

    private final JMenu createEditMenu() {
        JMenu menu = new JMenu("Edit");
        resources.addActionToMenu(actions.get(CutAction.class), menu);
        resources.addActionToMenu(actions.get(CopyAction.class), menu);
        resources.addActionToMenu(actions.get(PasteAction.class), menu);
        resources.addActionToMenu(actions.get(ClearAction.class), menu);
        resources.addActionToMenu(actions.get(SelectAllAction.class), menu);
        resources.addActionToMenu(actions.get(RedoAction.class), menu);
        resources.addActionToMenu(actions.get(UndoAction.class), menu);

        return menu;
    }

    private final String getSaveFile() {

        // The result extension is added to the filter on every call before the dialog opens; the
        // method returns the chosen path, or null when the dialog is not approved.
        filter.addExtension(Resources.getInstance().getResultExt());
        resultFileChooser.setFileFilter(filter);
        if (resultFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            return resultFileChooser.getSelectedFile().getPath();
        else
            return null;

    }

    private final void init() {
        
        lines = 0;
        // Reading the extension afresh here picks up any option change made since the last run.
        suffix = Resources.getInstance().getResultExt().toString();
        bag.fire(BaseInternalFrameBag.QUERY_STATUS, BaseInternalFrameBag.EXECUTING);

        cntLbl.setText("0");
        cntLbl.setForeground(Color.black);

        // The previous run's scroll pane is removed from the split; the check keeps a first run,
        // with no bottom component, from touching rp.
        if (topPane.getRightComponent() != null) {
            topPane.remove(rp.getScrollPane());
        }

    }

    public void server(String s) {
        baseURLStr = s;
    }

    public String server() {
        return baseURLStr;
    }

    public void dbase(String s) {
        dataBase = s;
    }

    public String dbase() {
        return dataBase;
    }

    public void completeQuery() {
        bag.fire(BaseInternalFrameBag.QUERY_STATUS, BaseInternalFrameBag.COMPLETE);
    }

    private final void initEditor() {
        // The caret returns to the start of the newly loaded text before the editor is
        // reinitialised.
        qryTextArea.setCaretPosition(0);
        // grow and restore the frame size to force a relayout
        Dimension d = this.getSize();
        this.setSize(new Dimension(d.width + 100, d.height + 100));

        this.setSize(d);
        qryTextArea.init();
    }

    public void changeResult() {
        // Invokes the action directly with a null event; the action ignores its event.
        changeResultAction.actionPerformed(null);
    }

    public void saveQueryResults() {
        // The output field is made read-only before it is filled with the saved file's path.
        outField.setEditable(false);
        try {
            // saveResults may return null; the exception then skips the RESULT_STATUS event and leaves
            // the field text unchanged.
            outField.setText(saveResults().toString());
            bag.fire(BaseInternalFrameBag.RESULT_STATUS, BaseInternalFrameBag.SAVED);
        } catch (NullPointerException e) {
        }

    }

    public void internalFrameActivated(InternalFrameEvent e) {
        // Activation keeps the main window's object browser in step with the frame that now has
        // focus.
        MainFrame.getInstance().updateObjectBrowser();
    }

    public void internalFrameClosed(InternalFrameEvent e) {

    }

    public void internalFrameClosing(InternalFrameEvent e) {

    }

    public void internalFrameDeactivated(InternalFrameEvent e) {

    }

    public void internalFrameDeiconified(InternalFrameEvent e) {

    }

    public void internalFrameIconified(InternalFrameEvent e) {

    }

    public void internalFrameOpened(InternalFrameEvent e) {

    }

    public void reshape(int x, int y, int w, int h) {
        // Every size change, including the one in the constructor, is copied into the shared
        // static size.
        super.reshape(x, y, w, h);
        width = w;
        height = h;
    }

    private final void initFields() {
        resources = Resources.getInstance();
        topPane = new JSplitPane();
        resultFileChooser = new JFileChooser();
        filter = new ExampleFileFilter();
        resultPane = new ResultArea();
        // instance is set before the labels because the anonymous status label reads it in
        // setForeground.
        instance = this;
        statusLbl = new JLabel() {
            // Any colour put on the status label is copied to this frame's tab; failures there are
            // ignored so the label still changes.
            public final void setForeground(Color f) {
                super.setForeground(f);
                try {
                    MainFrame.getInstance().setTabColor(instance, f);
                } catch (Exception e) {
                }
            }
        };
        usrLbl = new JLabel();
        cntLbl = new JLabel() {
            public final void setText(String s) {
                // Every text set on the count label gets "rows" appended, so init's "0" shows as
                // "0rows".
                super.setText(s + "rows");
            }
        };
        timeLbl = new TimerLabel(this, "0 s");
        // The timer fires with a 1 ms delay and drives the elapsed-time label.
        timer = new QueryTimer(this, 1, timeLbl);
        hasExecutedOnce = false;
        canSaveResults = false;
        changeResultAction = new AbstractAction() {
            public final void actionPerformed(ActionEvent e) {
                try {
                    // Builds a new result file name from the path in the output field and the
                    // current extension; a NullPointerException leaves the field as it was.
                    outField.setText(fOps.getNewResultFile(
                            new File(outField.getText()),
                            Resources.getInstance().getResultExt()).toString());
                } catch (NullPointerException npe) {
                }
            }
        };
    }

    public BaseInternalFrame(String url, String database,
            ActionCollection actionCollection) {
        super("Untitled", true, true, true, true);

        // initFields must come first because createInterface uses the split pane, labels and timer
        // it creates.
        initFields();

        actions = actionCollection;
        // The editor and its menus read the action collection, so actions is assigned before the
        // editor and createInterface.
        qryTextArea = new QryTextArea(actions);
        baseURLStr = url;
        this.setDatabase(database, url);
        createInterface();
        qryTextArea.getDocument();

        // FileOps is built after the interface because it is given the finished editor.
        fOps = new FileOps(this, qryTextArea);

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addInternalFrameListener(new InternalFrameAdapter() {
            public final void internalFrameClosing(InternalFrameEvent e) {
                maybeClose();
            }
        });

        qryTextArea.getDocument().addDocumentListener(new DocListener());
        // The bag is created just before the startup events that need it; the document listener
        // only fires on later edits.
        bag = new BaseInternalFrameBag(this);
        addInternalFrameListener(this);
        // A size saved by an earlier frame is reused; otherwise the first frame gets 700x600.
        if (width + height > 0)
            reshape(getX(), getY(), width, height);
        else
            this.setSize(700, 600);
        bag.fire(BaseInternalFrameBag.QUERY_STATUS, BaseInternalFrameBag.READY);
        bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.NEW);
        // With focus traversal keys disabled, Tab and Shift-Tab reach the component instead of
        // moving focus.
        this.setFocusTraversalKeysEnabled( false );
    }

    static class TimerLabel extends JLabel implements ActionListener {

        final BaseInternalFrame edTab;

        public void actionPerformed(ActionEvent e) {
            // Integer division gives whole seconds; 2500 ms after start shows "2secs".
            long l = (System.currentTimeMillis() - edTab.start) / 1000;
            edTab.timeLbl.setText(l + "secs");

        }

        public TimerLabel(BaseInternalFrame e, String s) {
            super(s);
            edTab = e;
        }
    }

    protected static class QueryTimer extends Timer {

        final BaseInternalFrame edTab;

        public void stop() {
            // The frame is repainted before stopping so the last elapsed time is drawn.
            edTab.repaint();
            super.stop();
        }

        public QueryTimer(BaseInternalFrame t, int i, ActionListener l) {
            super(i, l);
            edTab = t;
        }
    }

    private static class PopupListener extends MouseAdapter {

        final BaseInternalFrame edTab;

        public void mousePressed(MouseEvent e) {
            maybePaste(e);
            // The popup is checked on both press and release because platforms differ on which
            // event is the popup trigger.
            maybeShowPopup(e);
        }

        public void mouseReleased(MouseEvent e) {
            maybePaste(e);
            maybeShowPopup(e);
        }

        private final void maybeShowPopup(MouseEvent e) {
            // Shows the editor's popup at the click point inside the component that was clicked.
            if (e.isPopupTrigger())
                edTab.editPop.show(e.getComponent(), e.getX(), e.getY());
        }

        private final void maybePaste(MouseEvent e) {
            if (SwingUtilities.isMiddleMouseButton(e)) {}
        }

        private PopupListener(BaseInternalFrame e) {

            edTab = e;
        }
    }

    private static class ResultPopupListener extends MouseAdapter {

        final BaseInternalFrame edTab;

        public void mousePressed(MouseEvent e) {

            maybeShowPopup(e);
        }

        // some platforms trigger the popup on release
        public void mouseReleased(MouseEvent e) {

            maybeShowPopup(e);
        }

        private final void maybeShowPopup(MouseEvent e) {
            // Shows the save and copy menu at the click point in the result table.
            if (e.isPopupTrigger())

                edTab.resultPop.show(e.getComponent(), e.getX(), e.getY());
        }

        private ResultPopupListener(BaseInternalFrame e) {

            edTab = e;
        }
    }

    private class DocListener implements DocumentListener {

        /**
         * Attribute changes are ignored; only inserted or removed text counts as an edit.
         */
        public void changedUpdate(DocumentEvent e) {
        }

        public void insertUpdate(DocumentEvent e) {
            doChange();
        }

        public void removeUpdate(DocumentEvent e) {
            doChange();
        }

        private final void doChange() {
            // Every insertion or removal in the editor reports the file as CHANGED through the
            // bag.
            bag.fire(BaseInternalFrameBag.FILE_STATUS, BaseInternalFrameBag.CHANGED);
        }
    }
}
