/*
 * Copies each result line to the file after an XML declaration. Lines containing "root" are
 * written but not counted on the progress bar.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.io.File;

/**
 * Writes the result lines as an XML document.
 */
public class XMLResultWriter extends ResultWriter {

    public void writeLine(String line) {
        out.println(line);
        if (line.indexOf("root") == -1) bar.set(++currentLine);
    }

    public void complete() {
        super.complete();
    }

    public XMLResultWriter(File f) {
        super(f);
        out.println("<?xml version=\"1.0\"?>");
    }
}
