/*
 * Converts lines of a result document into CSV rows. Lines of the root element are skipped. The
 * first other line also writes a header row taken from ResultPane.getTitles. Each such line writes
 * its attributes as a comma-joined row and moves the progress bar one step.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.io.File;

public class CSVResultWriter extends ResultWriter  {
    
    private boolean titles = true;
    
    public void writeLine(String line) {
        // Line breaks are removed first, so the root test and the written row both work on a
        // single line.
        line = line.replaceAll("\n", "");
        line = line.replaceAll("\r", "");
        if(!line.startsWith("<root") && !line.endsWith("root>")) {
            if(titles) {
                Object[] o = ResultPane.getTitles(line).toArray();
                printChunks(o);
                titles = false;
            }
            printChunks(ResultPane.getAttributes(line));
            bar.set(++currentLine);
        }
    }
    
    public void complete() {
        super.complete();
    }
    
    
    /**
     * An empty array prints nothing, not even a blank line; the values are joined with plain
     * commas, with no quoting.
     */
    private final void printChunks(Object[] o) {
        if(o.length > 0) {
            out.print(o[0].toString());
            for(int i=1; i<o.length; i++) {
                out.print("," + o[i].toString());
            }
        out.println("");
        }
    }
    
    public CSVResultWriter(File f) {
        super(f);
    }    
}
