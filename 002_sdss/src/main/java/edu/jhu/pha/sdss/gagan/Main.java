/*
 * Starts the application. It can first ask for proxy settings on the console, then reapplies the
 * active proxy profile and refreshes the server list when the stored servers version is older than
 * the built-in one. Next it makes sure the per-user config directory exists, loads configuration
 * and resources, and ensures the query and data directories exist. Finally it builds and shows the
 * main window while a progress monitor is on screen. A data directory made at startup also
 * receives the example stylesheets, copied from classpath resources by moveFile.
 * initAuthenticator, called separately, installs a default network authenticator that opens a
 * login dialog.
 */
package edu.jhu.pha.sdss.gagan;

import edu.jhu.pha.sdss.antriksh.gui.ProxyProfile;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.config.AuthenticateGui;
import edu.jhu.pha.sdss.gagan.config.EditorConfig;
import edu.jhu.pha.sdss.gagan.resources.Resources;
import edu.jhu.pha.sdss.gagan.util.ProgressMonitor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.PasswordAuthentication;

import javax.swing.JFrame;

public class Main {

  private static final boolean debug = false;
  private static int moveCount = 0;

  public static void main(String args[]) {


    // With no arguments, the index exception is caught and the proxy prompt is skipped; any first
    // argument that contains 'p' starts it.
    try {
      if (args[0].indexOf("p") != -1)
        Main.setupProxy();
    }catch (ArrayIndexOutOfBoundsException ex) {}
    ServerOps.getInstance().setActiveProfile(ServerOps.getInstance().getActiveProfile());
     // load any proxy setup that may have existed previously at startup


    if (!Version.serversAreCurrent()) {
      System.out.println("Updating list of servers...");
      // Per Version, this only reinitializes Resources, before the server list is refreshed.
      Version.serversHaveBeenUpdated();
      ServerOps.getInstance().updateServers();
    }

    checkConfigDir();

    // Both results are discarded; these calls are made only for their side effects on first
    // access.
    EditorConfig.getProperty("asdfasd");
    Resources.getInstance();

    // The finally block disposes the monitor even when building the window throws.
    ProgressMonitor progressMonitor = new ProgressMonitor(4);

    try {
      progressMonitor.setVisible(true);

      progressMonitor.beginTask("Loading resources...");
      progressMonitor.beginTask("Loading actions...");
      progressMonitor.beginTask("Creating main window...");

      // The directories are checked only after Resources is loaded, because their paths come from
      // its queryDir and dataDir properties.
      testDirs();

      MainFrame mf = MainFrame.getInstance();
      mf.makeWindows();
      mf.setRightComponent();
      mf.setVisible(true);

    }
    finally {
      progressMonitor.dispose();
    }



  }

  /**
   * Whenever a connection asks for a password, the anonymous authenticator opens an
   * AuthenticateGui over the given frame and returns null to the caller.
   */
  public static void initAuthenticator(final JFrame frame) {

    Authenticator.setDefault(new Authenticator() {
      protected final PasswordAuthentication getPasswordAuthentication() {
        new AuthenticateGui(frame);
        return null;
      }
    });

  }

  /**
   * Asks on the console for proxy settings and stores them as the active profile.
   */
  public static void setupProxy() {
    // Answers come from standard input. An answer containing 'n' starts the prompts; anything else
    // keeps the current profile, and an IOException ends setup without a message.
    try {
      BufferedReader in =  new BufferedReader(new InputStreamReader(System.in));
      System.out.println("Current proxy settings are...");
      printProxySettings();
      System.out.println("To keep these settings, enter 'y', to change enter 'n'");
      if ((in.readLine().indexOf('n')) != -1) {
        System.out.println("Host? <proxy.your.domain> ");
          String host = in.readLine();
        System.out.println("Port? ");
          String port = in.readLine();
        System.out.println("User? <username> ");
          String usr = in.readLine();
        System.out.println("Password? <pw> ");
          String pass = in.readLine();
        System.out.println("**************************");
        System.out.println("  Host: " + host);
        System.out.println("  Port: " + port);
        System.out.println("  Usr:  " + usr);
        System.out.println("  Pass: " + pass);
        System.out.println("**************************");
        System.out.println("Enter 'y' to accept, 'n' to reenter, 'c' to disable proxy support. <y,n,c>?");
        String ans = in.readLine();
        // 'y' saves the four answers, with the port kept as text, as the profile BootProfile and
        // makes it active. 'n' recurses to ask again. Any other answer, such as 'c', leaves the
        // active profile as it was.
        if (ans.indexOf("y") != -1) {
          ServerOps.getInstance().addProfile("BootProfile", host, port, usr, pass);
          ServerOps.getInstance().setActiveProfile("BootProfile");
        }
        else if (ans.indexOf("n") != -1) {
          setupProxy();
        }
      }

    }catch (IOException ex) {}
  }

  /**
   * The fields of the active profile are read directly, so there must be an active profile.
   */
  private static final void printProxySettings() {
    ProxyProfile pprofile = ServerOps.getInstance().getActiveProfile();
    System.out.println("**************************");
    System.out.println("  Host:   " + pprofile.host);
    System.out.println("  Port:   " + pprofile.port);
    System.out.println("  Usr:    " + pprofile.user);
    System.out.println("  Pass:   " + pprofile.pass);
    System.out.println("**************************");
  }

  /**
   * Makes sure that dataDir exists.  If it does not, make.
   *
   * Right now only a query directory and data directory are ensured to exist.
   */
  private final static void testDirs() {
    File f = new File(Resources.getInstance().getProperties().getProperty("queryDir"));
    // A path is made when it is missing, is not a directory, or cannot be read; mkdir makes only
    // the last path element.
    if (!f.exists() || !f.isDirectory() || !f.canRead()) {
      f.mkdir();
      System.out.println("Query directory created at " + f.getAbsolutePath());
    }
    f = new File(Resources.getInstance().getProperties().getProperty("dataDir"));
    if (!f.exists() || !f.isDirectory() || !f.canRead()) {
      f.mkdir();
      // The examples are copied only when the data directory is newly made, so files already in an
      // existing directory are left alone.
      moveFile("sdss.xsl", f);
      moveFile("sdss.css", f);
      System.out.println("Data directory created at " + f.getAbsolutePath());
    }
  }

  private final static void checkConfigDir() {
      // The config directory is .sdssQA in the user's home. A plain file with that name is deleted
      // first so that mkdir can put the directory in its place.
      File f = new File(System.getProperty("user.home") + System.getProperty("file.separator") + ".sdssQA");
      if (!f.exists() || !f.isDirectory() || !f.canRead()) {
        f.delete();
        f.mkdir();
      }
  }

  /**
   * Copies a classpath resource into destinationDir one character at a time. The file name gets
   * the prefix 'a', then moveCount, then '_'; for example, the first call writes a0_sdss.xsl and
   * the second a1_sdss.css. moveCount goes up only after a copy succeeds, and any failure is
   * printed, not thrown.
   */
  private final static void moveFile(final String name, final File destinationDir) {
    try{
      ClassLoader cl = ClassLoader.getSystemClassLoader();
      String resPath = "edu/jhu/pha/sdss/gagan/resources/examples/";
      String pref = "a" + moveCount + '_';
      InputStreamReader reader = new InputStreamReader(cl.getResourceAsStream(resPath + name));
      File newFile = new File(destinationDir.getAbsolutePath() + File.separator + pref + name);
      newFile.delete();
      newFile.createNewFile();

      FileWriter writer = new FileWriter(newFile);
      int c;
      while ((c = reader.read()) != -1) {
        writer.write(c);
      }
      reader.close();
      writer.close();
      moveCount++;
    }catch (Exception ex){ex.printStackTrace();}
  }



}
