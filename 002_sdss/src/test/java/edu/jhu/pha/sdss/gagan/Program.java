package edu.jhu.pha.sdss.gagan;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import standin.SkyQAServer;

/** Starts the stand-in on a free port and the program once per test JVM, as Main.main does. */
public class Program {
    public static SkyQAServer SERVER;
    public static String URL;
    /** query windows open once the program has started */
    public static int startQueries;

    /** started outside the class initializer: the event thread runs this class's lambdas */
    private static synchronized void start() {
        if (SERVER != null) return;
        try {
            File home = new File(System.getProperty("user.home"));
            deleteTree(home);
            home.mkdirs();
            SERVER = SkyQAServer.start(0);
            URL = "http://localhost:" + SERVER.port() + "/demo/SkyQA.asp?";
            Resources.getInstance().setProperty("servers", URL);
            Main.main(new String[0]);
            waitFor(() -> MainFrame.getInstance().isShowing());
            Thread.sleep(1000);
            startQueries = onEdt(() -> {
                int n = 0;
                for (javax.swing.JInternalFrame f : MainFrame.getInstance().getAllFrames()) if (f instanceof BaseInternalFrame) n++;
                return n;
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static MainFrame frame() {
        start();
        return MainFrame.getInstance();
    }

    public static void deleteTree(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k);
        f.delete();
    }

    public static <T> T onEdt(Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) return c.call();
        AtomicReference<T> r = new AtomicReference<>();
        AtomicReference<Exception> e = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                r.set(c.call());
            } catch (Exception ex) {
                e.set(ex);
            }
        });
        if (e.get() != null) throw e.get();
        return r.get();
    }

    public static void run(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    /** runs on the event thread without waiting, for steps that open a modal dialog */
    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** performs an action of the program's collection on the event thread, without waiting */
    public static void perform(Class actionClass) {
        Action a = frame().getActions().get(actionClass);
        SwingUtilities.invokeLater(() -> a.actionPerformed(null));
    }

    public static void waitFor(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!onEdt(cond)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            Thread.sleep(50);
        }
    }

    /** waits for a showing dialog and returns the newest one */
    public static JDialog dialog() throws Exception {
        AtomicReference<JDialog> d = new AtomicReference<>();
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) d.set((JDialog) w);
            }
            return d.get() != null;
        });
        return d.get();
    }

    /** the message of the showing option dialog */
    public static String message() throws Exception {
        JDialog d = dialog();
        return onEdt(() -> String.valueOf(findType(d, JOptionPane.class).getMessage()));
    }

    /** presses the button with this text in the showing dialog */
    public static void press(String text) throws Exception {
        JDialog d = dialog();
        run(() -> find(d, AbstractButton.class, text).doClick());
    }

    /** answers the showing file chooser with this file, or cancels it for null */
    public static void choose(File f) throws Exception {
        JDialog d = dialog();
        run(() -> {
            JFileChooser c = findType(d, JFileChooser.class);
            if (f == null) {
                c.cancelSelection();
            } else {
                c.setSelectedFile(f);
                c.approveSelection();
            }
        });
    }

    public static <T extends Component> T findType(Container c, Class<T> type) {
        return find(c, type, null);
    }

    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component k : c.getComponents()) {
            if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    public static BaseInternalFrame query() throws Exception {
        return onEdt(() -> frame().getActiveInternalFrame());
    }
}
