/*
 * Turns result lines into a VOTable file. The constructor writes the header. The first counted
 * line also adds the FIELD list from ResultPane.getTitles and opens TABLEDATA. Each counted line
 * becomes a TR of TD cells, and complete closes every open element. Lines containing "root" are
 * skipped and are not counted on the progress bar.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.io.File;
import java.util.Vector;

/**
 * Writes the result lines as a VOTable, every column as char.
 */
public class VOResultWriter extends ResultWriter {
    private boolean titles = true;

    public void writeLine(String line) {
        if (line.indexOf("root") != -1) return;
        if (titles) {
            Vector t = ResultPane.getTitles(line);
            for (int i = 0; i < t.size(); i++) {
                out.println("<FIELD name=\"" + escape(t.get(i).toString()) + "\" datatype=\"char\"/>");
            }
            out.println("<DATA><TABLEDATA>");
            titles = false;
        }
        Object[] o = ResultPane.getAttributes(line);
        StringBuffer sb = new StringBuffer("<TR>");
        for (int i = 0; i < o.length; i++) {
            sb.append("<TD>").append(escape(o[i].toString())).append("</TD>");
        }
        out.println(sb.append("</TR>").toString());
        bar.set(++currentLine);
    }

    private static String escape(String s) {
        // Existing entities such as &amp; and &#38; are left alone, and any other & becomes &amp;.
        // For example, a&b<c becomes a&amp;b&lt;c.
        return s.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+);)", "&amp;").replaceAll("<", "&lt;")
                .replaceAll(">", "&gt;");
    }

    public void complete() {
        // If no counted line ever arrived, the DATA opening was never written, so it is written
        // here to keep the closing tags matched.
        if (titles) out.println("<DATA><TABLEDATA>");
        out.println("</TABLEDATA></DATA></TABLE></RESOURCE></VOTABLE>");
        super.complete();
    }

    public VOResultWriter(File f) {
        super(f);
        out.println("<?xml version=\"1.0\"?>");
        out.println("<VOTABLE version=\"1.1\"><RESOURCE><TABLE>");
    }
}
