/*
 * Starts the query client. It first makes sure the per-user config directory exists, then loads
 * resources and shows a progress monitor. Next it creates the query and data directories from the
 * configured properties when they are missing, filling them with bundled sample queries and
 * stylesheets. Finally it builds the MainFrame singleton with the proxy flag, shows it and opens
 * its first windows. The progress monitor is disposed in a finally block, so it closes even if
 * startup throws.
 */
package edu.jhu.pha.sdss.gagan;

import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;
import edu.jhu.pha.sdss.gagan.resources.Resources;
import edu.jhu.pha.sdss.gagan.util.ProgressMonitor;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

public class Main
{
    private static final boolean debug = false;

    public static void main(String[] args)
    {
        checkConfigDir();
        EditorConfig.getProperty("asdfasd");
        Resources.getInstance();
        ProgressMonitor pm = new ProgressMonitor(4);
        MainFrame frame = null;
        try {
            pm.setVisible(true);
            pm.beginTask("Loading resources...");
            pm.beginTask("Loading actions...");
            pm.beginTask("Creating main window...");
            testDirs();
            // The boolean from proxy() becomes the text "true" or "false". MainFrameStatusBar
            // compares this text with "false" to decide whether to fetch site constants.
            frame = MainFrame.getInstance(String.valueOf(ServerOps
                    .getInstance().proxy()));
            frame.setVisible(true);
            // initWindows opens the first blank query window and then the object browser pane,
            // which sizes itself from the frame's width.
            frame.initWindows();
        } finally {
            pm.dispose();
        }
    }

    private static final void testDirs()
    {
        File xml = new File(Resources.getInstance().getProperties().
                getProperty("queryDir"));
        // The query directory is rebuilt when it is missing, is not a directory or cannot be read.
        // Samples are copied only then, so an existing readable directory is left untouched.
        // File.mkdir creates only the last path element, and its result is not checked here.
        if (!xml.exists() || !xml.isDirectory() || !xml.canRead())
        {
            xml.mkdir();
            File samples = new File(Resources.getInstance().getProperties().
                    getProperty("sampleDir"));
            samples.mkdir();
            copySamples(samples);
            System.out.println("Query directory created at " +
                    xml.getAbsolutePath());
        }
        File xsl = new File(Resources.getInstance().getProperties().
                getProperty("dataDir"));
        // The data directory gets the bundled sdss.xsl and sdss.css files under the same missing,
        // non-directory or unreadable rule.
        if (!xsl.exists() || !xsl.isDirectory() || !xsl.canRead())
        {
            xsl.mkdir();
            moveFile("sdss.xsl", xsl);
            moveFile("sdss.css", xsl);
            System.out.println("Data directory created at " +
                    xsl.getAbsolutePath());
        }
    }

    private static final void checkConfigDir()
    {
        // Builds the path from the user's home directory, the platform separator and ".sdssQA".
        File configDir = new File(System.getProperty("user.home") +
                System.getProperty("file.separator") + ".sdssQA");
        if (!configDir.exists() || !configDir.isDirectory() ||
                !configDir.canRead())
        {
            // delete removes a plain file of that name, so mkdir can then create a directory in
            // its place. It cannot remove a non-empty directory.
            configDir.delete();
            configDir.mkdir();
        }
    }

    private static final void copySamples(File dir)
    {
        // Each sample is copied by its own moveFile call, so one failed copy does not stop the
        // rest.
        moveFile("q1_Objects_in_field.sql", dir);
        moveFile("q2_Galaxies_by_magnitude.sql", dir);
        moveFile("q3_Galaxies_by_multiple_criteria.sql", dir);
        moveFile("q4_Using_spatial_unitvectors.sql", dir);
        moveFile("q5_CVs_by_color_cuts.sql", dir);
        moveFile("q6_Getting_subsample.sql", dir);
        moveFile("q7_Low_redshift_QSOs.sql", dir);
        moveFile("q8_Object_velocities.sql", dir);
        moveFile("q9_Using_BETWEEN_syntax.sql", dir);
        moveFile("q10_Asteroids.sql", dir);
        moveFile("q11_High_redshift_QSOs.sql", dir);
        moveFile("q12_Blended_objects_using_Views.sql", dir);
        moveFile("q13_Stars_using_cut_on_Field.sql", dir);
        moveFile("q14_Using_three_tables.sql", dir);
        moveFile("q15_Quasars_from_spectroscopy.sql", dir);
        moveFile("q16_Errors_using_flags.sql", dir);
        moveFile("q17_Ellipticals_from_model_fitting.sql", dir);
        moveFile("q18_Galaxies_with_blue_centers.sql", dir);
        moveFile("q19_Diameter_limited_galaxy_sample.sql", dir);
        moveFile("q20_Extremely_red_galaxies.sql", dir);
        moveFile("q21_LRG_sample.sql", dir);
        moveFile("q22_Combined_spectro_photo_constraints.sql", dir);
        moveFile("q23_Objects_near_position.sql", dir);
        moveFile("q24_Anomalous_spectral_line_uses_DISTINCT.sql", dir);
        moveFile("q25_Spectral_features_with_IDs.sql", dir);
    }

    // Copies a bundled example resource into the target directory.
    private static final void moveFile(String name, File targetDirectory)
    {
        try
        {
            // Resources are looked up on the system class loader under a fixed package path. A
            // missing resource makes getResourceAsStream return null, the InputStreamReader
            // constructor then throws, and the catch below reports it.
            ClassLoader cl = ClassLoader.getSystemClassLoader();
            String res = "edu/jhu/pha/sdss/gagan/resources/examples/" +
                    "pub/";
            InputStreamReader isr = new InputStreamReader(cl.
                    getResourceAsStream(res + name));
            File target = new File(targetDirectory.getAbsolutePath() +
                    File.separator + name);
            FileWriter fw = new FileWriter(target);
            // Copies one character at a time, for as long as the reader reports input ready, using
            // the default charset for both reading and writing.
            while (isr.ready())
                fw.write(isr.read());
            isr.close();
            fw.close();
        }
        catch (Exception ex)
        {
            // Any failure is printed and swallowed, so startup goes on without that file.
            ex.printStackTrace();
        }
    }
}
