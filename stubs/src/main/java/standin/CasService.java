/*
 * Stand-in for the catalog SOAP service that 004_skyservice's CasServiceSoapStub calls: a plain
 * HTTP handler (SOAP 1.1, wrapped document/literal) on the query stand-in's server, answering the
 * six operations GetDataSet, GetVoTable, GetStream, GetFitsInDime, Revisions and Catalog from
 * SkyDatabase. Bad SQL answers a SOAP fault with the database's message.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CasService implements HttpHandler {
    static final String N = "http://skyservice.pha.jhu.edu";
    static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";

    private final SkyQAServer server;

    CasService(SkyQAServer server) {
        this.server = server;
    }

    public void handle(HttpExchange ex) throws IOException {
        String body;
        int status = 200;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Element envelope = f.newDocumentBuilder().parse(ex.getRequestBody()).getDocumentElement();
            Element op = firstElement(envelope.getElementsByTagNameNS(SOAP, "Body").item(0));
            NodeList cmd = op.getElementsByTagNameNS(N, "sqlcmd");
            String sql = cmd.getLength() > 0 ? cmd.item(0).getTextContent() : null;
            String name = op.getLocalName();
            body = "<" + name + "Response xmlns=\"" + N + "\">" + answer(name, sql) + "</" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + SkyQAServer.escape(String.valueOf(e.getMessage())) + "</faultstring></soap:Fault>";
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        throw new IllegalArgumentException("No operation in the SOAP body");
    }

    private String answer(String op, String sql) throws SQLException {
        SkyDatabase db = server.defaultDatabase();
        switch (op) {
            case "Catalog":
                return "<CatalogResult>" + db.name + "</CatalogResult>";
            case "Revisions": {
                StringBuilder sb = new StringBuilder("<RevisionsResult>");
                try (Connection c = db.connect(); Statement s = c.createStatement();
                     ResultSet rs = s.executeQuery("SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
                             + " WHERE TABLE_SCHEMA = 'dbo' ORDER BY TABLE_NAME")) {
                    sb.append("<string>H2 ").append(org.h2.engine.Constants.VERSION).append("</string>");
                    while (rs.next()) sb.append("<string>").append(db.name).append('.').append(rs.getString(1)).append("</string>");
                }
                return sb.append("</RevisionsResult>").toString();
            }
            case "GetDataSet": case "GetVoTable": case "GetStream": case "GetFitsInDime":
                if (sql == null) throw new SQLException("Missing parameter sqlcmd");
                try (Connection c = db.connect(); Statement s = c.createStatement()) {
                    s.setQueryTimeout(SkyQAServer.TIMEOUT_SECONDS);
                    s.setMaxRows(SkyQAServer.MAX_ROWS);
                    ResultSet rs = s.executeQuery(SkyQAServer.checkedSelect(sql));
                    return rows(op, rs);
                }
            default:
                throw new SQLException("Unknown operation " + op);
        }
    }

    private static String rows(String op, ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        String[] names = SkyQAServer.columnNames(md);
        StringBuilder sb = new StringBuilder();
        int count = 0;
        if (op.equals("GetVoTable")) {
            sb.append("<GetVoTableResult version=\"1.1\"><RESOURCE name=\"results\"><TABLE name=\"query\">");
            for (int k = 0; k < names.length; k++) {
                sb.append("<FIELD name=\"").append(names[k]).append("\" datatype=\"").append(datatype(md.getColumnType(k + 1))).append("\"/>");
            }
            sb.append("<DATA><TABLEDATA>");
        } else if (op.equals("GetDataSet")) {
            // This stub's schema declares only an empty NewDataSet element. A .NET DataSet written
            // as a diffgram would describe its table and columns there.
            sb.append("<GetDataSetResult><xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\">"
                    + "<xs:element name=\"NewDataSet\"/></xs:schema>"
                    + "<diffgr:diffgram xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
        } else if (op.equals("GetStream")) {
            sb.append("<GetStreamResult>");
        }
        while (rs.next()) {
            count++;
            if (op.equals("GetVoTable")) {
                sb.append("<TR>");
                for (int k = 0; k < names.length; k++) sb.append("<TD>").append(value(rs, k)).append("</TD>");
                sb.append("</TR>");
            } else if (op.equals("GetDataSet")) {
                sb.append("<Table diffgr:id=\"Table").append(count).append("\">");
                for (int k = 0; k < names.length; k++) {
                    sb.append('<').append(names[k]).append('>').append(value(rs, k)).append("</").append(names[k]).append('>');
                }
                sb.append("</Table>");
            } else if (op.equals("GetStream")) {
                sb.append("<row xmlns=\"\"");
                for (int k = 0; k < names.length; k++) sb.append(' ').append(names[k]).append("=\"").append(value(rs, k)).append('"');
                sb.append("/>");
            }
        }
        switch (op) {
            case "GetVoTable": return sb.append("</TABLEDATA></DATA></TABLE></RESOURCE></GetVoTableResult>").toString();
            case "GetDataSet": return sb.append("</NewDataSet></diffgr:diffgram></GetDataSetResult>").toString();
            case "GetStream": return sb.append("</GetStreamResult>").toString();
            default: return "<GetFitsInDimeResult>" + count + "</GetFitsInDimeResult>";
        }
    }

    private static String value(ResultSet rs, int k) throws SQLException {
        String v = rs.getString(k + 1);
        return v == null ? "" : SkyQAServer.escape(v);
    }

    private static String datatype(int sqlType) {
        switch (sqlType) {
            case Types.BOOLEAN: case Types.BIT: return "boolean";
            case Types.TINYINT: case Types.SMALLINT: return "short";
            case Types.INTEGER: return "int";
            case Types.BIGINT: return "long";
            case Types.REAL: return "float";
            case Types.FLOAT: case Types.DOUBLE: case Types.DECIMAL: case Types.NUMERIC: return "double";
            default: return "char";
        }
    }
}
