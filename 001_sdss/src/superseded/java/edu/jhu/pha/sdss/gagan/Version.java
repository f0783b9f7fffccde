package edu.jhu.pha.sdss.gagan;

/**
 * Holds version information about this distribution.
 */
public class Version
{
    private static final String APP_NAME = "SDSS SQL Client";
    private static final int MAJOR_VERSION = 2;
    private static final int MINOR_VERSION = 0;
    private static final String TYPE = "beta4";
    private static final String COPYRIGHT =
    "Copyright (c) 2001 SDSS, support@sqlclient.example";


    /**
     * Holds no state; every member is static.
     */
    public Version()
    {

    }


    /**
     * TYPE is left out of this string; for example it gives "SDSS SQL Client Version 2.0".
     */
    public static String getVersion()
    {
        final StringBuffer rc = new StringBuffer();

        rc.append(APP_NAME).
        append(" Version ").
        append(MAJOR_VERSION).
        append('.').
        append(MINOR_VERSION);

        return rc.toString();
    }


    public static String getCopyrightStatement()
    {
        return COPYRIGHT;
    }
}
