/*
 * Drives the running application's main window through its menu actions and dialogs, then checks
 * the effects on shared singletons such as Resources and ServerOps. Every test works through
 * Program's static helpers, so frames, dialogs and settings carry over from one test to the next.
 * That is why tests that change the server list, the row count, the proxy profile or System.in put
 * them back, several of them in finally blocks. Two tests start a separate JVM running ExitRun
 * with its own user.home, to check what is written on exit and read back on the next start. The
 * proxy test feeds scripted answers through a stream that gives one line per read.
 */
package edu.jhu.pha.sdss.gagan;

import static edu.jhu.pha.sdss.gagan.Program.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.antriksh.gui.ServerOps;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.AboutAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.BlankQryWindAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CascadeAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ConfigAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.DisconnectAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExitAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.MaximizeAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.MinimizeAllAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

public class SessionTest {

    /**
     * Keeps only BaseInternalFrame windows and skips any other internal frame, so counts and
     * positions concern query windows alone.
     */
    private static List<BaseInternalFrame> queries() throws Exception {
        return onEdt(() -> {
            List<BaseInternalFrame> l = new ArrayList<BaseInternalFrame>();
            for (JInternalFrame f : frame().getAllFrames()) if (f instanceof BaseInternalFrame) l.add((BaseInternalFrame) f);
            return l;
        });
    }

    /** opens Options > Config and returns the given tab's first text field */
    private static JTextField configField(int tab) throws Exception {
        // The given tab is selected, and then only that tab's component is searched, so the field
        // returned is the first text field of that tab and not of the whole dialog.
        perform(ConfigAction.class);
        JDialog d = dialog();
        return onEdt(() -> {
            JTabbedPane tabs = findType(d.getContentPane(), JTabbedPane.class);
            tabs.setSelectedIndex(tab);
            return findType((java.awt.Container) tabs.getComponentAt(tab), JTextField.class);
        });
    }

    @Test
    public void configOkaySavesEachTabAndCancelDropsEdits() throws Exception {
        frame();
        // Tab 2's first field is the row count. Okay stores 7 in resultRowCount, and the later
        // Cancel with 9 must leave it at 7.
        JTextField rows = configField(2);
        run(() -> rows.setText("7"));
        press("Okay");
        assertEquals("7", Resources.getInstance().getProperty("resultRowCount"));

        JTextField rows2 = configField(2);
        run(() -> rows2.setText("9"));
        press("Cancel");
        assertEquals("7", Resources.getInstance().getProperty("resultRowCount"));

        JTextField server = configField(0);
        JDialog d = dialog();
        // A blank entry is offered to Add first. The list asserted after Okay holds only URL and
        // the second server, so the whitespace entry must not be kept.
        run(() -> {
            server.setText("   ");
            find(d.getContentPane(), AbstractButton.class, "Add").doClick();
            // Swapping /demo/ for /second/ gives a second URL that differs from URL.
            server.setText(URL.replace("/demo/", "/second/"));
            find(d.getContentPane(), AbstractButton.class, "Add").doClick();
        });
        press("Okay");
        assertEquals(List.of(URL, URL.replace("/demo/", "/second/")), ServerOps.getInstance().getURLS());
        // Restores the single server and a row count of 20, so the checks below and later tests
        // start from a known state.
        run(() -> {
            ServerOps.getInstance().setServerList(new LinkedList(List.of(URL)));
            Resources.getInstance().setProperty("resultRowCount", "20");
        });

        // a number that is none changes nothing of the Output tab
        int firstX = ServerOps.getInstance().firstX;
        JTextField rows3 = configField(2);
        // Row count 8 is a valid number, but the field two panels away gets "ten". The whole Okay
        // must be refused, so resultRowCount stays 20 and firstX keeps its value.
        run(() -> {
            rows3.setText("8");
            ((JTextField) ((java.awt.Container) rows3.getParent().getParent().getComponent(2)).getComponent(1)).setText("ten");
        });
        JDialog config = dialog();
        // The click is queued through later, not run, so this thread stays free to read and answer
        // the message box the click raises.
        later(() -> find(config.getContentPane(), AbstractButton.class, "Okay").doClick());
        assertEquals("Rows and results must be whole numbers.", message());
        press("OK");
        // The dialog closes after OK. Waiting for that lets the following asserts see the final
        // state.
        waitFor(() -> !config.isShowing());
        assertEquals("20", Resources.getInstance().getProperty("resultRowCount"));
        assertEquals(firstX, ServerOps.getInstance().firstX);

        // removing with no proxy profile selected does nothing
        configField(3);
        // With nothing selected in the proxy tab's list, Remove is clicked to show it does
        // nothing. Cancel then closes the dialog.
        JDialog d2 = dialog();
        run(() -> {
            java.awt.Container proxy = (java.awt.Container) findType(d2.getContentPane(), JTabbedPane.class).getComponentAt(3);
            findType(proxy, javax.swing.JList.class).clearSelection();
            find(proxy, AbstractButton.class, "Remove").doClick();
        });
        press("Cancel");

        // An empty server list must give a null default server. The finally block puts URL back
        // even if the assertion fails, because later tests use it.
        run(() -> ServerOps.getInstance().setServerList(new LinkedList()));
        try {
            assertEquals(null, ServerOps.getInstance().getDefaultServer());
        } finally {
            run(() -> ServerOps.getInstance().setServerList(new LinkedList(List.of(URL))));
        }
    }

    @Test
    public void windowMenuOpensArrangesAndClosesWindowsWithTheirTabs() throws Exception {
        // The count is taken first, since earlier tests may have left query windows open.
        int before = queries().size();
        perform(BlankQryWindAction.class);
        waitFor(() -> queries().size() == before + 1);
        JTabbedPane tabs = onEdt(() -> findType(frame().getContentPane(), JTabbedPane.class));
        // Every internal frame, not only query windows, must have a matching tab in the main
        // window's tabbed pane.
        assertEquals((int) onEdt(() -> frame().getAllFrames().length), (int) onEdt(() -> tabs.getTabCount()));

        perform(MinimizeAllAction.class);
        waitFor(() -> queries().stream().allMatch(JInternalFrame::isIcon));
        perform(MaximizeAllAction.class);
        waitFor(() -> queries().stream().noneMatch(JInternalFrame::isIcon));
        perform(CascadeAction.class);
        // Cascade counts as done once every query window has its own x position.
        waitFor(() -> queries().stream().map(f -> f.getX()).distinct().count() == queries().size());

        // Menu 5 is Window. After the title change the menu is deselected and selected again, so
        // the entry is looked up only after the menu has been shown with the new title.
        JMenu window = onEdt(() -> frame().getJMenuBar().getMenu(5));
        BaseInternalFrame first = queries().get(0);
        run(() -> {
            first.setTitle("pick.sql");
            window.setSelected(false);
            window.setSelected(true);
        });
        JMenuItem entry = onEdt(() -> {
            // Separators come back from getItem as null, hence the null check. The result is null
            // if no item carries the title.
            for (int i = 0; i < window.getItemCount(); i++) if (window.getItem(i) != null && first.getTitle().equals(window.getItem(i).getText())) return window.getItem(i);
            return null;
        });
        run(() -> {
            window.setSelected(false);
            entry.doClick();
        });
        // Clicking the entry must make that window the selected one.
        waitFor(() -> first.isSelected());

        // windows past the desktop's size start again at its corner
        int height = onEdt(() -> frame().getDesktopPane().getHeight());
        List<BaseInternalFrame> many = new ArrayList<BaseInternalFrame>();
        for (int i = 0; i < height / 20 + 2; i++) many.add(onEdt(() -> frame().newQueryFrame(false)));
        for (BaseInternalFrame f : many) assertTrue(f.getY() + " of " + height, f.getY() < height);
        // Closing them again keeps them out of later counts and tests.
        for (BaseInternalFrame f : many) run(() -> f.doDefaultCloseAction());
        waitFor(() -> many.stream().allMatch(JInternalFrame::isClosed));

        BaseInternalFrame active = onEdt(() -> frame().newQueryFrame(false));
        // Disconnect must close the active query window and keep frames and tabs matched.
        perform(DisconnectAction.class);
        waitFor(() -> active.isClosed());
        assertEquals((int) onEdt(() -> frame().getAllFrames().length), (int) onEdt(() -> tabs.getTabCount()));
        BaseInternalFrame next = onEdt(() -> frame().newQueryFrame(false));
        // closeActiveTab must close the newest window in the same way.
        run(() -> frame().closeActiveTab());
        waitFor(() -> next.isClosed());
    }

    @Test
    public void helpMenuShowsAbout() throws Exception {
        // Index 6 is the menu after Window. The About text must begin with Version.getVersion().
        JMenu help = onEdt(() -> frame().getJMenuBar().getMenu(6));
        assertEquals("Help", help.getText());
        assertEquals("About", onEdt(() -> help.getItem(0).getText()));
        perform(AboutAction.class);
        JDialog d = dialog();
        assertEquals("About sdssQA", d.getTitle());
        assertTrue(onEdt(() -> findType(d.getContentPane(), JTextArea.class).getText()).startsWith(Version.getVersion()));
        run(() -> d.dispose());
    }

    @Test
    public void exitAsksOnceAboutEditsAndClosingTheMainWindowAsksEachQuery() throws Exception {
        // An edited query makes both the exit prompt and the per-query save prompt appear.
        BaseInternalFrame q = Program.query();
        run(() -> q.setText("select 1 -- edited"));
        perform(ExitAction.class);
        assertEquals("All unsaved changes will be lost.  Do you wish to continue?", message());
        // Answering No keeps the application running.
        press("No");

        // The close event goes through later, because the save prompt it raises has to be read and
        // answered on this thread.
        later(() -> frame().dispatchEvent(new WindowEvent(frame(), WindowEvent.WINDOW_CLOSING)));
        assertTrue(message().endsWith("has changed.  Do you want to save?"));
        press("Cancel");
        // Cancel must stop the close. The pause gives a close that wrongly went on time to hide
        // the frame or close the query before the checks run.
        Thread.sleep(500);
        assertTrue(onEdt(() -> frame().isShowing()));
        assertFalse(q.isClosed());
        // Clearing the edited flag stops this query from prompting in later tests.
        run(() -> q.setEdited(false));
    }

    /** hands out one line per read, as a terminal does */
    private static InputStream console(String text) {
        return new ByteArrayInputStream(text.getBytes()) {
            // Stops after a newline, so each read returns at most one line. For example,
            // "n\nfirst\n" gives "n\n", then "first\n", then -1, even when the reader asks for a
            // large block.
            public synchronized int read(byte[] b, int off, int len) {
                int n = 0;
                int c;
                while (n < len && (c = read()) != -1) {
                    b[off + n++] = (byte) c;
                    if (c == '\n') break;
                }
                // Returns -1 only when nothing was read, as the InputStream contract requires.
                return n == 0 ? -1 : n;
            }

            // Reporting 0 keeps the stream from showing more input waiting than each read hands
            // out.
            public synchronized int available() {
                return 0;
            }
        };
    }

    /**
     * Starts a new JVM with the test class path and user.home set to home, and passes URL and mode
     * to ExitRun. Output and errors are merged, and the test fails with that output as its message
     * unless the exit code is 0.
     */
    private static String child(File home, String mode) throws Exception {
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Duser.home=" + home, "-cp", System.getProperty("java.class.path"), ExitRun.class.getName(), URL, mode)
                .redirectErrorStream(true).start();
        // The output is read to the end before waitFor, so a full output pipe cannot stall the
        // child.
        String out = new String(p.getInputStream().readAllBytes());
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void closingTheMainWindowSavesWhatTheNextStartReadsBack() throws Exception {
        frame();
        // A child folder under the shared home keeps this run apart. deleteTree first clears
        // whatever an earlier run left there.
        File home = new File(System.getProperty("user.home"), "child");
        Program.deleteTree(home);
        home.mkdirs();
        // In exit mode the child must leave the cache, sconfig and the a1_sdss.css data file. A
        // read-mode start on the same home must then print READ 42 with the server list.
        String out = child(home, "exit");
        File config = new File(home, ".sdssQA");
        assertTrue(out, new File(config, ".ocache").isFile());
        assertTrue(new File(config, "sconfig").isFile());
        assertTrue(new File(home, "QA_data/a1_sdss.css").isFile());
        assertTrue(child(home, "read").contains("READ 42 [" + URL + "]"));
    }

    @Test
    public void proxySetupOnTheConsoleAsksAgainOnNAndStoresOnY() throws Exception {
        frame();
        // System.in, the active profile and the http proxy properties belong to the whole JVM, so
        // the finally block restores them.
        InputStream in = System.in;
        try {
            // Answering y right away keeps No Proxy as the active profile.
            System.setIn(console("y\n"));
            Main.setupProxy();
            assertEquals("No Proxy", ServerOps.getInstance().getActiveProfile().toString());

            // The script is answered one line per read. Ending with y stores a profile named
            // BootProfile with host proxy.test and port 3128.
            System.setIn(console("n\nfirst\n1\nu\np\nn\nn\nproxy.test\n3128\nuser\nsecret\ny\n"));
            Main.setupProxy();
            assertEquals("BootProfile", ServerOps.getInstance().getActiveProfile().toString());
            assertEquals("proxy.test", ServerOps.getInstance().getActiveProfile().host);
            assertEquals("3128", ServerOps.getInstance().getActiveProfile().port);
        } finally {
            System.setIn(in);
            ServerOps.getInstance().setActiveProfile("No Proxy");
            System.getProperties().remove("http.proxyHost");
            System.getProperties().remove("http.proxyPort");
            System.getProperties().remove("proxySet");
        }
    }
}
