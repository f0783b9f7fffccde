/*
 * Extensions are collected by addExtension, lower-cased and without duplicates. accept lower-cases
 * the text after a file's last dot and looks it up in that list. getDescription lists the
 * extensions as "*.sql, *.txt".
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts directories and files with one of the added extensions, ignoring case.
 */
public class ExampleFileFilter extends FileFilter {
    private Vector extensions = new Vector();

    public void addExtension(String ext) {
        ext = ext.toLowerCase();
        if (!extensions.contains(ext)) extensions.add(ext);
    }

    public boolean accept(File f) {
        if (f.isDirectory()) return true;
        String name = f.getName().toLowerCase();
        int dot = name.lastIndexOf('.');
        // A name with no dot, such as README, is rejected. For Q.SQL the text after the dot is
        // "sql", which matches an added "SQL".
        return dot != -1 && extensions.contains(name.substring(dot + 1));
    }

    public String getDescription() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < extensions.size(); i++) {
            sb.append(i == 0 ? "*." : ", *.").append(extensions.get(i));
        }
        return sb.toString();
    }
}
