/*
 * Runs as its own JVM so that a parent test can check what survives a restart; args[0] is the
 * server list and args[1] is the mode.
 */
package edu.jhu.pha.sdss.gagan;

import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

/** Child program for SessionTest: starts as Main does, then closes the main window ("exit") or reports what it read back ("read"). */
public class ExitRun {
    public static void main(String[] args) throws Exception {
        // The server list is set before startup so the program reads it as it starts.
        if (args[1].equals("exit")) Resources.getInstance().setProperty("servers", args[0]);
        Main.main(new String[0]);
        while (!MainFrame.getInstance().isShowing()) Thread.sleep(100);
        // An extra second lets startup settle before properties are changed or read.
        Thread.sleep(1000);
        if (args[1].equals("exit")) {
            Resources.getInstance().setProperty("resultRowCount", "42");
            // The close is dispatched on the event thread as a window-closing event, as if the
            // user closed the main window.
            SwingUtilities.invokeLater(() -> MainFrame.getInstance().dispatchEvent(
                    new WindowEvent(MainFrame.getInstance(), WindowEvent.WINDOW_CLOSING)));
        } else {
            // Prints a single line to standard output: the stored row count and the server URLs.
            System.out.println("READ " + Resources.getInstance().getProperty("resultRowCount") + " " + ServerOps.getInstance().getURLS());
            // An explicit exit is needed because the running Swing event thread would otherwise
            // keep the JVM alive.
            System.exit(0);
        }
    }
}
