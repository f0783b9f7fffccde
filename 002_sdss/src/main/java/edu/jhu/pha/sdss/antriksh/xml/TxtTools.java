/*
 * The helpers share no state. saveLastFilesList is the one with a side effect: it stores the
 * files, joined by ';', in the lastFiles property and saves the properties, and string2List can
 * parse that format back.
 */
package edu.jhu.pha.sdss.antriksh.xml;

import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * Static text helpers: ';'-separated lists, result file names, server error lines, SQL
 * comments and URL encoding.
 */
public class TxtTools {

    /** splits on ';', trims and drops empty entries; null or "" gives an empty list */
    public static LinkedList string2List(String s) {
        LinkedList list = new LinkedList();
        if (s == null) return list;
        StringTokenizer st = new StringTokenizer(s, ";");
        while (st.hasMoreTokens()) {
            String t = st.nextToken().trim();
            // A blank token trims to "" and is dropped, so "a; ;b" gives [a, b].
            if (t.length() > 0) list.add(t);
        }
        return list;
    }

    public static void saveLastFilesList(LinkedList files) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < files.size(); i++) {
            if (i > 0) sb.append(';');
            sb.append(files.get(i).toString());
        }
        Resources.getInstance().getProperties().setProperty("lastFiles", sb.toString());
        Resources.getInstance().saveProperties();
    }

    /** replaces the last extension of the file name by ext, or appends it */
    public static String sql2result(String name, String ext) {
        int dot = name.lastIndexOf('.');
        // The file name starts after the last '/' or platform separator, so a dot in a folder name
        // is not taken as an extension. With ext "sql", "set.1/save2" gives "set.1/save2.sql";
        // with ext "csv", "q.txt" gives "q.csv".
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf(File.separatorChar));
        if (dot > sep) name = name.substring(0, dot);
        return name + "." + ext;
    }

    public static String sql2result(String name, String ext, boolean choose) {
        return sql2result(name, ext);
    }

    /** true for a server error element: &lt;Error Message="..."/&gt; */
    public static boolean hasError(String line) {
        String s = line.trim();
        // The line is trimmed first, so indented elements still match. "<ErrorMessage" fails the
        // test because there is no space after Error.
        return s.startsWith("<Error ") && s.indexOf("Message=\"") != -1;
    }

    /** drops -- line comments and /* *&#47; block comments outside quoted strings */
    public static String removeComments(String sql) {
        StringBuffer sb = new StringBuffer();
        int n = sql.length();
        boolean quoted = false;
        for (int i = 0; i < n; i++) {
            char c = sql.charAt(i);
            // Each single quote toggles quoted mode, so comment markers inside 'a--b' are kept. A
            // doubled quote toggles twice and leaves the mode unchanged.
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && c == '-' && i + 1 < n && sql.charAt(i + 1) == '-') {
                while (i < n && sql.charAt(i) != '\n') i++;
                if (i < n) sb.append('\n');
                continue;
            } else if (!quoted && c == '/' && i + 1 < n && sql.charAt(i + 1) == '*') {
                int end = sql.indexOf("*/", i + 2);
                end = end == -1 ? n : end + 2;
                for (int j = i; j < end; j++) {
                    if (sql.charAt(j) == '\n') sb.append('\n');
                }
                sb.append(' ');
                // i is set to the comment's last character, and the loop's i++ then steps past it.
                i = end - 1;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    public static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e.toString());
        }
    }
}
