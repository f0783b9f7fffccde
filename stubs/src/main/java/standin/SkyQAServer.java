/*
 * Stand-in for the remote query endpoint (URLs ending SkyQA.asp?) that the query program talks
 * to: a small HTTP server on 127.0.0.1 that answers GET /.../SkyQA.asp?... for every fnc the
 * program sends, by running the SQL for real on SkyDatabase (embedded H2). It also serves the
 * catalog SOAP service stand-in (CasService) under /CasService.asmx on the same port.
 * Usage: java standin.SkyQAServer [port]   (default 8088)
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SkyQAServer {
    public static final int DEFAULT_PORT = 8088;
    static final int TIMEOUT_SECONDS = 60;
    static final int MAX_ROWS = 100000;
    static final String NO_RESULTS = "Query did not produce any results";

    final Map<String, SkyDatabase> databases = new LinkedHashMap<>();
    final HttpServer http;

    public static void main(String[] args) throws Exception {
        SkyQAServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Query endpoint stand-in at http://localhost:" + s.port() + "/demo/SkyQA.asp?");
    }

    /** builds the databases and starts serving on 127.0.0.1:port (0 picks a free port) */
    public static SkyQAServer start(int port) throws IOException, SQLException {
        return new SkyQAServer(port);
    }

    private SkyQAServer(int port) throws IOException, SQLException {
        databases.put("demo", new SkyDatabase("demo", 4000, 20061L));
        databases.put("mini", new SkyDatabase("mini", 500, 7L));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/CasService.asmx", new CasService(this));
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    SkyDatabase defaultDatabase() {
        return databases.values().iterator().next();
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
        ex.getResponseHeaders().set("Content-Type", "text/xml");
        ex.sendResponseHeaders(200, 0);
        try (Writer out = new OutputStreamWriter(ex.getResponseBody(), StandardCharsets.US_ASCII)) {
            answer(p, out);
        }
    }

    /** splits on '&', each part at its first '=' */
    static Map<String, String> parse(String raw) {
        Map<String, String> p = new HashMap<>();
        if (raw == null) return p;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = decode(eq < 0 ? part : part.substring(0, eq));
            String v = eq < 0 ? "" : decode(part.substring(eq + 1));
            p.put(k, v);
        }
        return p;
    }

    /** form decoding ('+', %XX as UTF-8) that keeps a malformed '%' as it is */
    static String decode(String s) {
        java.io.ByteArrayOutputStream b = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '+') {
                b.write(' ');
            } else if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] bytes = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                b.write(bytes, 0, bytes.length);
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(String s, int i) {
        return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
    }

    private void answer(Map<String, String> p, Writer out) throws IOException {
        String fnc = p.getOrDefault("fnc", "").toLowerCase();
        String db = p.get("db");
        SkyDatabase base = db == null || db.isEmpty() ? defaultDatabase() : databases.get(db);
        if (base == null) {
            error(out, "Unknown database " + db);
            return;
        }
        try {
            switch (fnc) {
                case "database": {
                    List<String[]> rows = new ArrayList<>();
                    for (SkyDatabase d : databases.values()) {
                        try (Connection c = d.connect(); Statement s = c.createStatement();
                             ResultSet rs = s.executeQuery("SELECT CATALOG_NAME FROM INFORMATION_SCHEMA.INFORMATION_SCHEMA_CATALOG_NAME")) {
                            while (rs.next()) rows.add(new String[] {rs.getString(1)});
                        }
                    }
                    writeRows(out, new String[] {"dbname"}, rows);
                    return;
                }
                case "tables":
                    query(base, out, "SELECT t.TABLE_NAME AS name, CASE WHEN t.TABLE_TYPE = 'VIEW' THEN 'view' ELSE 'table' END AS type,"
                            + " COALESCE(o.description, ' ') AS description FROM INFORMATION_SCHEMA.TABLES t"
                            + " LEFT JOIN dbObjects o ON o.name = t.TABLE_NAME WHERE t.TABLE_SCHEMA = 'dbo' ORDER BY t.TABLE_NAME");
                    return;
                case "functions":
                    query(base, out, "SELECT r.ROUTINE_NAME AS name, COALESCE(o.description, ' ') AS description, 'F' AS type"
                            + " FROM INFORMATION_SCHEMA.ROUTINES r LEFT JOIN dbObjects o ON o.name = r.ROUTINE_NAME"
                            + " WHERE r.ROUTINE_SCHEMA = 'dbo' ORDER BY r.ROUTINE_NAME");
                    return;
                case "columns":
                    query(base, out, "SELECT c.COLUMN_NAME AS name, c.DATA_TYPE AS type,"
                            + " COALESCE(c.CHARACTER_MAXIMUM_LENGTH, c.NUMERIC_PRECISION, 0) AS length,"
                            + " COALESCE(d.unit, ' ') AS unit, COALESCE(d.ucd, ' ') AS ucd, COALESCE(d.description, ' ') AS description"
                            + " FROM INFORMATION_SCHEMA.COLUMNS c LEFT JOIN DBColumns d ON LOWER(d.tablename) = LOWER(c.TABLE_NAME)"
                            + " AND d.name = c.COLUMN_NAME WHERE c.TABLE_SCHEMA = 'dbo' AND LOWER(c.TABLE_NAME) = LOWER(?)"
                            + " ORDER BY c.ORDINAL_POSITION", p.getOrDefault("tbl", ""));
                    return;
                case "functionparameters":
                    query(base, out, "SELECT p.PARAMETER_NAME AS name, p.DATA_TYPE AS type,"
                            + " COALESCE(p.CHARACTER_MAXIMUM_LENGTH, p.NUMERIC_PRECISION, 0) AS length,"
                            + " p.PARAMETER_MODE AS direction, COALESCE(o.description, ' ') AS description"
                            + " FROM INFORMATION_SCHEMA.PARAMETERS p JOIN INFORMATION_SCHEMA.ROUTINES r"
                            + " ON p.SPECIFIC_SCHEMA = r.SPECIFIC_SCHEMA AND p.SPECIFIC_NAME = r.SPECIFIC_NAME"
                            + " LEFT JOIN dbObjects o ON o.name = r.ROUTINE_NAME"
                            + " WHERE r.ROUTINE_SCHEMA = 'dbo' AND LOWER(r.ROUTINE_NAME) = LOWER(?) ORDER BY p.ORDINAL_POSITION",
                            p.getOrDefault("fun", ""));
                    return;
                case "freeformquery": {
                    String qry = p.get("qry");
                    if (qry == null || qry.trim().isEmpty()) {
                        error(out, "Missing parameter qry");
                        return;
                    }
                    query(base, out, checkedSelect(qry));
                    return;
                }
                default:
                    error(out, "Unknown function " + fnc);
            }
        } catch (SQLException e) {
            error(out, e.getMessage());
        }
    }

    private static final Pattern DOUBLE_QUOTED = Pattern.compile("(?i)(=|<>|!=|\\blike)\\s*\"([^\"]*)\"");
    private static final Pattern BIT_AND = Pattern.compile("([\\w.\\[\\]]+)\\s*&\\s*(\\d+)");

    /** rewrites what H2 lacks of the server's dialect; refuses anything but SELECT or WITH */
    static String checkedSelect(String sql) throws SQLException {
        String s = sql.replaceAll("(?s)/\\*.*?\\*/", " ").replaceAll("--[^\\n]*", " ").trim();
        while (s.startsWith("(")) s = s.substring(1).trim();
        String first = s.split("\\s+", 2)[0].toLowerCase();
        if (!first.equals("select") && !first.equals("with")) {
            throw new SQLException("Only SELECT queries are allowed");
        }
        Matcher m = DOUBLE_QUOTED.matcher(sql);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1) + " '" + m.group(2).replace("'", "''") + "'"));
        }
        m.appendTail(sb);
        return BIT_AND.matcher(sb.toString()).replaceAll("BITAND($1, $2)");
    }

    private void query(SkyDatabase base, Writer out, String sql, String... params) throws SQLException, IOException {
        try (Connection c = base.connect()) {
            c.setReadOnly(true);
            PreparedStatement st = c.prepareStatement(sql);
            st.setQueryTimeout(TIMEOUT_SECONDS);
            st.setMaxRows(MAX_ROWS);
            for (int k = 0; k < params.length; k++) st.setString(k + 1, params[k]);
            ResultSet rs = st.executeQuery();
            if (!rs.next()) {
                error(out, NO_RESULTS);
                return;
            }
            String[] names = columnNames(rs.getMetaData());
            try {
                out.write("<?xml version=\"1.0\"?><root>");
                do {
                    String[] row = new String[names.length];
                    for (int k = 0; k < names.length; k++) row[k] = rs.getString(k + 1);
                    writeRow(out, names, row);
                } while (rs.next());
                out.write("</root>");
                out.flush();
            } catch (IOException gone) {
                st.cancel();
                throw gone;
            }
        }
    }

    static String[] columnNames(ResultSetMetaData md) throws SQLException {
        String[] names = new String[md.getColumnCount()];
        Set<String> seen = new HashSet<>();
        for (int k = 0; k < names.length; k++) {
            String n = md.getColumnLabel(k + 1);
            n = n == null || n.isEmpty() ? "Column" + (k + 1) : n.replaceAll("[^A-Za-z0-9_]", "_");
            if (Character.isDigit(n.charAt(0))) n = "_" + n;
            if (n.contains("root") || n.equalsIgnoreCase("error")) n = "_" + n;
            String base = n;
            for (int d = 2; !seen.add(n.toLowerCase()); d++) n = base + "_" + d;
            names[k] = n;
        }
        return names;
    }

    static void writeRows(Writer out, String[] names, List<String[]> rows) throws IOException {
        if (rows.isEmpty()) {
            error(out, NO_RESULTS);
            return;
        }
        out.write("<?xml version=\"1.0\"?><root>");
        for (String[] row : rows) writeRow(out, names, row);
        out.write("</root>");
    }

    private static void writeRow(Writer out, String[] names, String[] row) throws IOException {
        StringBuilder sb = new StringBuilder("<row");
        for (int k = 0; k < names.length; k++) {
            String v = row[k] == null ? "NULL" : row[k].isEmpty() ? " " : row[k];
            v = escape(v).replace("root", "&#114;oot").replace("rror_message", "&#114;ror_message");
            if (v.endsWith("=")) v = v.substring(0, v.length() - 1) + "&#61;";
            sb.append(' ').append(names[k]).append("=\"").append(v).append('"');
        }
        out.write(sb.append("/>").toString());
    }

    static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < s.length(); k++) {
            char c = s.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\r': case '\n': case '\t': sb.append(' '); break;
                default:
                    if (c > 126 || c < 32) sb.append("&#").append((int) c).append(';');
                    else sb.append(c);
            }
        }
        return sb.toString();
    }

    static void error(Writer out, String message) throws IOException {
        String m = message == null ? "Error" : message.replace('"', '\'').replace('\r', ' ').replace('\n', ' ');
        out.write("<?xml version=\"1.0\"?><root><Error Message=\"" + escape(m) + "\"/></root>");
    }
}
