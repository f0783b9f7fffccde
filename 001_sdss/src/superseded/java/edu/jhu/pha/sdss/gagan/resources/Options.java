/*
 * Codes for how query results are shown; Resources maps the first three to file extensions.
 */
package edu.jhu.pha.sdss.gagan.resources;

public interface Options {
    public static final int RESULTASGRID = 1;
    public static final int RESULTASTEXT = 2;
    public static final int RESULTASXML = 3;
    public static final int RESULTTOFILE = 4;
}
