package edu.jhu.pha.sdss.gagan;

import edu.jhu.pha.sdss.gagan.resources.Resources;

public class Version {

    // <SDSS QUERY ANALYZER INFO>
    public static final String APP_NAME = "SDSS Query Analyzer";
    /**
     * getVersion joins this with getBuild, giving "SDSS Query Analyzer Version 2.2.28 " with a
     * trailing space.
     */
    public static final String RELEASE = "2.2";

    // Versions of the updatable files
    // Server version numbers
    public static final String COLLAB_SERVERS_VERSION = "9";
    /**
     * Raising this number makes serversAreCurrent false for stored values below it, which forces a
     * server refresh at startup.
     */
    public static final String PUBLIC_SERVERS_VERSION = "5";

    // Text info version number
    public static final String TEXT_CONFIG_VERSION = "1";

    // Object browser text version number
    public static final String OB_CACHE_VERSION = "1";

    // Copyright notice
    public static final String COPYRIGHT = "Copyright (c) 2005 SDSS";

    /**
     * Static utility methods
     */
    public static String getVersion() {
        StringBuffer buf = new StringBuffer();
        buf.append(APP_NAME)
           .append(" Version ")
           .append(RELEASE)
           .append(".")
           .append(getBuild());
        return buf.toString();
    }

    public static String getCopyrightStatement() {
        return COPYRIGHT;
    }

    /**
     * Returns whether the stored text info version is at least the current one.
     */
    public static boolean textConfigIsCurrent() {
        // Obtain text information version numbers
        double myTextInfoVersionNumber = Double.parseDouble(TEXT_CONFIG_VERSION);
        double textVersionNumber;
        // A missing property makes parseDouble throw NullPointerException; resources are then
        // reinitialized and the config counts as not current.
        try {
          textVersionNumber =
            Double.parseDouble(Resources.getInstance().getProperty("current_text"));
        }
        catch (NullPointerException ex) {
          Resources.reinit();
          return false;
        }
        // A stored version at or above the built-in one counts as current.
        return ( textVersionNumber >= myTextInfoVersionNumber );
    }

    /**
     * Sets the version number in the properties file to the newest
     * one so we know we're up to date.
     */
    public static void textConfigHasBeenUpdated() {
        // The property is saved right away so the next start sees it.
        Resources.getInstance().setProperty("current_text",TEXT_CONFIG_VERSION);
        Resources.getInstance().saveProperties();
    }

    /**
     * Returns the public servers version
     */
    public static String getServersVersion() {
        return PUBLIC_SERVERS_VERSION;
    }

    /**
     * Returns whether the stored servers version is at least the current one.
     */
    public static boolean serversAreCurrent() {
        // Obtain servers version numbers
        double myServersVersionNumber = Double.parseDouble(getServersVersion());
        double serversVersionNumber;
        try {
          serversVersionNumber =
            Double.parseDouble(Resources.getInstance().getProperty("current_servers"));
        }
        catch (NullPointerException ex) {
          Resources.reinit();
          return false;
        }
        return ( serversVersionNumber >= myServersVersionNumber );
    }

    /**
     * Reinitializes the resources after the servers have been updated.
     */
    public static void serversHaveBeenUpdated() {
        // Unlike textConfigHasBeenUpdated, no version number is written here.
        Resources.reinit();
    }

    /**
     * Returns the build number taken from the $Revision stamp.
     */
    public static String getBuild() {
        // "Revision: 2." and the dollar signs are stripped, leaving "28 ".
        return (
            "$Revision: 2.28 $"
                .replaceAll("Revision\\:\\s+[\\d]+\\.","")
                .replaceAll("\\$","")
            );
    }

    /**
     * The leading and trailing spaces of the stamp are kept.
     */
    public static String getDate() {
        return ("$Date: 2005/10/19 21:12:59 $"
                .replaceAll("Date\\:","")
                .replaceAll("\\$","")
               );
    }


}
