/*
 * Exercises the file handling of the query tool: opening and saving queries, the recent-files
 * menu, saving results as CSV, XML or VOTable, and the unsaved-changes prompt on close. Query
 * files are written under QA_queries and results under QA_data in the user's home. The set.1
 * folders check that a dot in a folder name is not taken for an extension. Choosers and prompts
 * are answered with the statically imported choose, press, message and dialog helpers.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import static edu.jhu.pha.sdss.gagan.Program.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.OpenAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveAsAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SaveResultAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;

import org.junit.Test;

public class FilesTest {
    /**
     * write needs QUERIES to exist already, because Files.write does not create folders.
     */
    private static final File QUERIES = new File(System.getProperty("user.home"), "QA_queries");
    private static final File DATA = new File(System.getProperty("user.home"), "QA_data");

    private static String read(File f) throws Exception {
        // Uses the default charset, as getBytes in write does, so text written and read back
        // compares equal.
        return new String(Files.readAllBytes(f.toPath()));
    }

    private static File write(String name, String text) throws Exception {
        File f = new File(QUERIES, name);
        Files.write(f.toPath(), text.getBytes());
        return f;
    }

    @Test
    public void openFillsTheActiveWindow() throws Exception {
        File f = write("open1.sql", "select top 1 objID from Field");
        perform(OpenAction.class);
        choose(f);
        BaseInternalFrame q = query();
        waitFor(() -> "open1.sql".equals(q.getTitle()));
        assertEquals("select top 1 objID from Field", onEdt(() -> q.getQuery()));
    }

    @Test
    public void saveWritesTheOpenFileAndSaveAsAsksAndAddsTheExtension() throws Exception {
        File f = write("save1.sql", "select 1");
        BaseInternalFrame q = onEdt(() -> frame().newQueryFrame(f));
        run(() -> q.setText("select 2"));
        perform(SaveAction.class);
        waitFor(() -> "select 2".equals(read(f)));

        File dotted = new File(QUERIES, "set.1");
        dotted.mkdirs();
        File saved = new File(dotted, "save2.sql");
        perform(SaveAsAction.class);
        choose(null);
        Thread.sleep(300);
        // Choosing null is followed by a short pause and a check that nothing was written.
        assertFalse(saved.exists());

        perform(SaveAsAction.class);
        // The name is given without an extension. The saved file must be set.1/save2.sql, so the
        // folder's dot is not treated as an extension.
        choose(new File(dotted, "save2"));
        waitFor(() -> saved.exists());
        assertEquals("select 2", read(saved));

        run(() -> q.setText("select 3"));
        perform(SaveAsAction.class);
        choose(new File(dotted, "save2"));
        // Saving over an existing file raises a prompt that names save2.sql. No must leave "select
        // 2" in the file, and Yes must write "select 3".
        assertTrue(message().contains("save2.sql"));
        press("No");
        Thread.sleep(300);
        assertEquals("select 2", read(saved));
        perform(SaveAsAction.class);
        choose(saved);
        press("Yes");
        waitFor(() -> "select 3".equals(read(saved)));

        // A window that was never saved has no file, so Save opens a chooser just as Save As does.
        BaseInternalFrame fresh = onEdt(() -> frame().newQueryFrame(false));
        run(() -> fresh.setText("select 4"));
        perform(SaveAction.class);
        choose(new File(QUERIES, "save3.sql"));
        waitFor(() -> new File(QUERIES, "save3.sql").exists());
    }

    @Test
    public void recentFilesAreListedAndReopened() throws Exception {
        File f = write("recent1.sql", "select top 2 objID from Star");
        BaseInternalFrame q = query();
        run(() -> q.openQuery(f));
        // Opening a file adds its path to the end of the lastFiles property; the File menu's last
        // item must then carry the file's name.
        assertTrue(Resources.getInstance().getProperty("lastFiles").endsWith(f.getPath()));
        run(() -> q.setText(""));
        JMenu file = onEdt(() -> frame().getJMenuBar().getMenu(0));
        // The menu is opened before its last item is read and closed again before the item is
        // clicked.
        run(() -> file.setSelected(true));
        JMenuItem last = onEdt(() -> file.getItem(file.getItemCount() - 1));
        assertEquals("recent1.sql", last.getText());
        run(() -> {
            file.setSelected(false);
            last.doClick();
        });
        assertEquals("select top 2 objID from Star", onEdt(() -> q.getQuery()));
    }

    @Test
    public void resultsAreSavedAsCsvXmlOrVOTable() throws Exception {
        BaseInternalFrame q = onEdt(() -> frame().newQueryFrame(false));
        run(() -> q.setText("select top 2 objID, run from PhotoObj order by objID"));
        // Save Result must stay disabled until a query has been executed and its results have
        // arrived.
        assertFalse(onEdt(() -> frame().getActions().get(SaveResultAction.class).isEnabled()));
        waitFor(() -> frame().getActiveInternalFrame() == q && frame().getActions().get(ExecuteAction.class).isEnabled());
        perform(ExecuteAction.class);
        waitFor(() -> frame().getActions().get(SaveResultAction.class).isEnabled());

        File dotted = new File(DATA, "set.1");
        dotted.mkdirs();
        // Each row gives the radio button label, the name chosen, the file expected, text the file
        // must contain and text that marks it finished. VOTable output also gets the .xml
        // extension.
        String[][] cases = {
            {"csv", "r1", "r1.csv", "objID,run\n587722981000000001,", "\n587722981000000002,"},
            {"xml", "r2", "r2.xml", "<?xml version=\"1.0\"?>\n<root>\n<row objID=\"587722981000000001\" run=", "</root>"},
            {"VOTable", "r3", "r3.xml", "<FIELD name=\"objID\" datatype=\"char\"/>", "</VOTABLE>"},
        };
        for (String[] c : cases) {
            perform(SaveResultAction.class);
            javax.swing.JDialog d = dialog();
            run(() -> find(d, JRadioButton.class, c[0]).doClick());
            choose(new File(dotted, c[1]));
            File out = new File(dotted, c[2]);
            // The test waits for the finishing text first, so the content check runs on the
            // complete file.
            waitFor(() -> out.exists() && read(out).contains(c[4]));
            assertTrue(read(out), read(out).contains(c[3]));
        }
        // Each result row becomes a TR of char cells, so the second objID appears as the first TD
        // of a row.
        assertTrue(read(new File(dotted, "r3.xml")).contains("<TR><TD>587722981000000002</TD><TD>"));

        perform(SaveResultAction.class);
        choose(new File(dotted, "r1.csv"));
        assertTrue(message().contains("r1.csv"));
        press("No");

        // closing the overwrite prompt writes nothing; choosing a new file writes that one
        File r1 = new File(dotted, "r1.csv");
        // A modification time of 0 lets the final check prove that r1.csv was never rewritten.
        run(() -> r1.setLastModified(0));
        perform(SaveResultAction.class);
        choose(r1);
        javax.swing.JDialog prompt = dialog();
        // Closing the prompt window must write nothing. The same save is then answered with Choose
        // new file, which must write r4.csv instead.
        run(() -> prompt.dispatchEvent(new java.awt.event.WindowEvent(prompt, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        perform(SaveResultAction.class);
        choose(r1);
        press("Choose new file");
        choose(new File(dotted, "r4"));
        File r4 = new File(dotted, "r4.csv");
        waitFor(() -> r4.exists() && read(r4).contains("\n587722981000000002,"));
        assertEquals(0, r1.lastModified());

        perform(SaveResultAction.class);
        // The missing folder makes the save fail with a message starting "Could not save:".
        choose(new File(DATA, "missing/r5"));
        assertTrue(message().startsWith("Could not save:"));
        press("OK");
        // the save's own thread ends, and with it its progress dialog
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(
                t -> java.util.Arrays.stream(t).anyMatch(e -> e.getClassName().startsWith(FileOps.class.getName() + "$"))));
    }

    @Test
    public void closeBoxAsksAboutUnsavedQueryAndCancelKeepsTheWindow() throws Exception {
        BaseInternalFrame q = onEdt(() -> frame().newQueryFrame(false));
        run(() -> q.setText("select top 1 objID from PhotoObj"));
        later(() -> q.doDefaultCloseAction());
        // The prompt must quote the window title Untitled. Cancel, and then closing the prompt
        // window, must both leave the frame open; only No closes it without saving.
        assertEquals("Untitled has changed.  Do you want to save?", message());
        press("Cancel");
        Thread.sleep(300);
        assertFalse(q.isClosed());
        later(() -> q.doDefaultCloseAction());
        javax.swing.JDialog prompt = dialog();
        run(() -> prompt.dispatchEvent(new java.awt.event.WindowEvent(prompt, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        Thread.sleep(300);
        assertFalse(q.isClosed());
        later(() -> q.doDefaultCloseAction());
        press("No");
        waitFor(() -> q.isClosed());
    }
}
