package edu.jhu.pha.sdss.antriksh.xml;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrameBag;
import edu.jhu.pha.sdss.antriksh.gui.ResultPane;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.models.QueryTableModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import javax.swing.JLabel;

/**
 * Sends a free-form query as an HTTP request on a Worker2 thread and hands each result element to
 * a ResultPane as it is read.
 */
public class DBConnection {
    /**
     * A Worker2 that retrieves a document
     */
    private static class Worker2 extends SwingWorker {
        /**
         * Reads the XML result element by element and hands each element to
         * the result pane
         *
         * @return always null
         */
        public Object construct() {
            try {
                url = new URL(command);
                if (owner.debug)
                    System.out.println("\tFULL REQUEST>>" + url);
                connection = url.openConnection();
                if (ServerOps.getInstance().proxy()) {
                    // This header is added only when ServerOps reports that a proxy is in use.
                    connection.setRequestProperty("Proxy-Authorization", "encoded");
                }
                connection.setDoInput(true);
                connection.setDoOutput(true);
                in = new XMLReader(new InputStreamReader(connection.getInputStream()), bag);
                // The first element read here is thrown away. Only the elements read inside the
                // loop reach rp.
                in.readElement();
                if (owner.debug)
                    System.out.println("REQUEST OK");
                while (true) {
                    if (owner.debug)
                        System.out.println("\tELEMENT READ");
                    // cancel is checked once per element, so a cancel takes effect at the next
                    // element, or when the closed stream makes the read fail.
                    if (cancel)
                        return null;
                    String elem = in.readElement();
                    if (elem != null) {
                        rp.addElement(elem);
                    }
                    // Only the reader's completion flag ends the loop. completeQuery is reached
                    // only on this path, never after a cancel or an error.
                    if (in.complete()) {
                        break;
                    }
                }
                in.close();
                rp.completeQuery();
            } catch (MalformedURLException mue) {
                // Errors after a cancel are not reported, because cancel() closes the stream and
                // the blocked read then fails.
                if (!cancel)
                    bag.fire(BaseInternalFrameBag.NET_ERROR, mue);
            } catch (XMLReader.SyntaxException se) {
                bag.fire(BaseInternalFrameBag.SYNTAX_ERROR, se.getMsg());
            } catch (XMLReader.EmptyTableException ete) {
                bag.fire(BaseInternalFrameBag.EMPTY_ERROR, ete.getMsg());
            } catch (IOException ioe) {
                if (!cancel)
                    bag.fire(BaseInternalFrameBag.NET_ERROR, ioe);
            } finally {
                // closes the reply also after a cancel or an error; a second close does nothing
                try { if (in != null) in.close(); } catch (IOException ignore) {}
            }
            return null;
        }

        /**
         * Cancel current worker. All the exceptions that the close() calls
         * throw are ignored.
         */
        public void cancel() {
            try {
                // The flag is set first so that the failure caused by closing the stream is not
                // reported as a network error.
                cancel = true;
                connection.setRequestProperty("Connection", "close");
                this.interrupt();
                // in and connection are still null if cancel comes before construct has opened
                // them. The NullPointerException is swallowed for that reason.
                in.close();
                connection.setDoInput(false);
                connection.setDoOutput(false);
            } catch (IOException ignore) {
            } catch (NullPointerException ignore) {
            }
        }

        /**
         * Initialize local fields
         */
        private final void initFields() {
            csvStr = xmlStr = "";
        }

        private final DBConnection owner;
        private BaseInternalFrameBag bag;
        private ResultPane rp;
        private URL url;
        private URLConnection connection;
        private XMLReader in;
        private QueryTableModel tblModel;
        private String command;
        private volatile boolean cancel;
        private String csvStr;
        private String xmlStr;

        /**
         * Constructor
         *
         * @param owner   connection that started this worker
         * @param rp      pane receiving the result elements
         * @param command full request URL
         * @param bag     frame bag for error notifications
         */
        public Worker2(final DBConnection owner, final ResultPane rp, final String command, final BaseInternalFrameBag bag) {
            this.owner = owner;
            initFields();
            this.bag = bag;
            this.rp = rp;
            this.command = command;
            cancel = false;
        }
    }

    /**
     * Get count of query
     *
     * @return
     */
    public JLabel getCntLbl() {
        return cntLbl;
    }

    /**
     * Cancel current worker
     */
    public void cancel() {
        // worker is null until startWorker has run. That failure, like any other here, is ignored.
        try {
            worker.interrupt();
            worker.cancel();
        } catch (Exception ignore) {
        }
    }

    /**
     * Called by the result pane on the worker's own thread once all results are in: drops the
     * references to the finished worker.
     */
    public void complete() {
        worker = null;
        qryTableModel = null;
    }

    /**
     * Initiate worker thread.<br>
     * <ul>
     * <li>
     * resultChoice '1' : GRID</li>
     * <li>
     * resultChoice '2' : CSV</li>
     * <li>
     * resultChoice '3' : XML</li>
     * </ul>
     * @param server       % server URL
     * @param database     % database name
     * @param command      % query string
     * @param resultChoice % output format choice
     */
    public void startWorker(String server, String database, String command, int resultChoice) {
        if (debug) System.out.println("START REQUEST");
        cntLbl.setText("");
        this.server = server;
        this.database = database;
        // Comments are stripped and the text is encoded before it becomes the qry parameter.
        this.command = TxtTools.removeComments(command.trim());
        this.resultChoice = resultChoice;
        // Any other resultChoice keeps the previous choice. On a first call choice is null and is
        // appended as "null".
        if (this.resultChoice == 1) choice = ("GRID");
        if (this.resultChoice == 2) choice = ("CSV");
        if (this.resultChoice == 3) choice = ("XML");
        cancel = false;
        qryTableModel = null;
        this.urlCommand = TxtTools.encode(this.command);
        // The parameters are appended with "&", so server must already end inside a query string.
        // The URL ends with "&dbg=0&fnc=freeformquery&fmt=XML&qry=<encoded>&db=<database>".
        String qmap = this.server
                + "&dbg=0" + "&fnc=freeformquery"
                + "&fmt=" + choice
                + "&qry=" + urlCommand
                + "&db=" + this.database;
        if (debug)
            System.out.println("\tURL: " + qmap);
        // A new worker is started on every call. A previous worker is not cancelled here.
        worker = new Worker2(this, rp, qmap, bag);
        worker.start();
    }

    private boolean debug; //debugging

    private boolean fileSaved;
    private JLabel cntLbl;
    private Worker2 worker;
    private QueryTableModel qryTableModel;
    private BaseInternalFrameBag bag;
    private ResultPane rp;
    private int rowCnt;
    private int colCnt;

    private String urlCommand;
    private String csvStr;
    private String xmlStr;
    private Vector res;
    private StringBuffer strBuf;
    private int resultChoice;
    private String server;
    private String database;
    private String command;
    private String choice; // Grid or CSV or XML
    private String filename;

    private boolean cancel;

    /**
     * Initialize local fields
     */
    private final void initFields() {
        debug = false;
        qryTableModel = null;
        // The label starts as "0 rows" and is cleared on each startWorker.
        cntLbl = new JLabel("0 rows");
    }

    /**
     * Constructor
     */
    public DBConnection(ResultPane rp, BaseInternalFrameBag bag) {
        initFields();
        this.rp = rp;
        this.bag = bag;
    }
}
