/*
 * Numbers each way query results can be shown, counting from 1 rather than 0.
 */
package edu.jhu.pha.sdss.gagan.resources;

// interface for actions ASSUME 1 BASED
public interface Options
{
    public static final int RESULTASGRID = 1;
    public static final int RESULTASTEXT = 2;
    public static final int RESULTASXML = 3;
    public static final int RESULTASVO = 4;

}
