/*
 * Runs free-form SQL against a server URL and turns the reply into a table model, CSV text or XML
 * text. startWorker records the server, database, query and format code and starts a Worker.
 * dbExecute builds the request, parses it through Qrytoxmlparser and keeps the rows in res along
 * with the counts. getCSV and getXML then render res; row 0 holds the column names, so dbExecute
 * must run before either renderer.
 */
package edu.jhu.pha.sdss.antriksh.xml;

import edu.jhu.pha.sdss.gagan.models.QueryTableModel;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;

/**
 *<p>
 *This is the wrapper class for executing the SQL queries.
 *</p>
 */
public class ExecSql {
    private static int LIMIT_COUNT = 100;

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
    private boolean cancel;
    private Worker worker;
    private Qrytoxmlparser qrytoxmlparser;
    private JLabel cntLbl;
    private int rowCnt;
    private int colCnt;
    private QueryTableModel qryTableModel;

    public JLabel getCntLbl() {
        return cntLbl;
    }

    /**
     * Needs startWorker first, which sets server, database, command and choice; the query text
     * enters the URL encoded by formatForURL.
     */
    public void dbExecute() {
        cancel = false;
        qryTableModel = null;
        urlCommand = formatForURL(command);


        String qmap = server
                + "&dbg=0" + "&fnc=freeformquery"
                + "&fmt=" + choice
                + "&qry=" + urlCommand
                + "&db=" + database;
        // Asks the parser for a leading row of column names, which getCSV and getXML read as row
        // 0.
        qrytoxmlparser.getColumns(true);
        res = qrytoxmlparser.parseURL(qmap);
        qryTableModel = new QueryTableModel(res);
        rowCnt = qryTableModel.getRowCount();
        colCnt = qryTableModel.getColumnCount();
        cntLbl.setText("rows " + rowCnt);
    }
    /**
     * Format string for URL
     * @param str Query string
     * @return returns query string formatted for URL
     */
    public String formatForURL(String str) {
        // Joins the URL-encoded whitespace-separated tokens with "%20", so "select  *\nfrom t"
        // becomes "select%20*%20from%20t". A blank str gives "".
        StringBuffer strBuf = new StringBuffer();
        StringTokenizer strTok = new StringTokenizer(str);
        int tokenCount = strTok.countTokens();
        // Every token but the last is followed by "%20", so the result neither starts nor ends
        // with a separator.
        while (tokenCount > 1) {
            strBuf.append(TxtTools.encode(strTok.nextToken()));
            strBuf.append("%20");
            tokenCount--;
        }
        if (strTok.hasMoreTokens())
            strBuf.append(TxtTools.encode(strTok.nextToken()));
        return strBuf.toString();
    }
    /**
     * Needs a prior startWorker; before that, worker is null.
     */
    public void cancel() {
        worker.interrupt();
    }

    public void startWorker(String server, String database, String command, int resultChoice) {
        cntLbl.setText("");
        this.server = server;
        this.database = database;
        this.command = command;
        this.resultChoice = resultChoice;
        // A code outside 1 to 3 leaves choice as it was, which is null if it was never set.
        if (this.resultChoice == 1) choice = ("GRID");
        if (this.resultChoice == 2) choice = ("CSV");
        if (this.resultChoice == 3) choice = ("XML");
        worker = new Worker(this, this.resultChoice);
        worker.start();
    }

    /**
     * Returns the worker's result only if it matches the requested format: a QueryTableModel for
     * 1, a String for 2 or 3, otherwise null.
     */
    public Object get(int type) {
        Object obj = worker.get();
        if (type == 1) {
            if (obj instanceof QueryTableModel) {
                return obj;
            }
        } else if (type == 2 || type == 3) {
            if (obj instanceof String) {
                return obj;
            }
        }
        return null;
    }

    public QueryTableModel getTableModel() {
        return qryTableModel;
    }

    /**
     * Uses colCnt from the last dbExecute. The first name is kept as it is, later names are
     * upper-cased, and values are written unchanged; rows ["ra","dec"], ["1","2"] give
     * "ra,DEC\n1,2\n".
     */
    public String getCSV() {
        strBuf = new StringBuffer("");
        strBuf.append(((String[]) res.get(0))[0]);
        for (int cnt = 1; cnt < colCnt; cnt++) {
            strBuf.append(",").append(((String[]) res.get(0))[cnt].toUpperCase());
        }
        strBuf.append("\n");
        for (int cnt = 1; cnt <= res.size() - 1; cnt++) {
            for (int cnt1 = 0; cnt1 < colCnt; cnt1++) {
                if (cnt1 > 0)
                    strBuf.append(",");
                strBuf.append(((String[]) res.get(cnt))[cnt1]);
            }
            strBuf.append("\n");
        }
        return strBuf.toString();
    }

    public String getXML() {
        strBuf = new StringBuffer("");
        strBuf.append("<?xml version=\"1.0\" ?>").append("\n");
        strBuf.append("<root title=").append("\"").append(escape(command)).append("\">").append("\n");
        // Records start at row 1 because row 0 holds the names. Each record becomes a Record
        // element whose attribute names come from row 0.
        for (int cnt = 1; cnt <= res.size() - 1; cnt++) {
            // With names ra, dec and values 1, 2 this emits <Record ra="1" dec="2" />.
            strBuf.append("<Record ");
            for (int cnt1 = 0; cnt1 < colCnt; cnt1++) {
                strBuf.append(((String[]) res.get(0))[cnt1])
                        .append("=").append("\"")
                        .append(escape(((String[]) res.get(cnt))[cnt1]))
                        .append("\" ");

            }
            strBuf.append("/>").append("\n");
        }
        strBuf.append("</root>").append("\n");
        return strBuf.toString();
    }

    /** text as an XML attribute value */
    private static String escape(String s) {
        // Ampersands are replaced first so that the entities added by the later replacements are
        // not escaped again; a<"b" becomes a&lt;&quot;b&quot;.
        return s.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;").replaceAll("\"", "&quot;");
    }


    /**
     * Initialize local fields
     */
    private final void initFields() {
        qryTableModel = null;
        cntLbl = new JLabel("0 rows");
    }

    /**
     * Default constructor
     *
     */
    public ExecSql() {
        initFields();
        qrytoxmlparser = new Qrytoxmlparser();
    }
}
