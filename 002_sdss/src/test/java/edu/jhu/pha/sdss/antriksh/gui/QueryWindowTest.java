/*
 * Exercises query windows in the running program: running SQL, the error and empty-result
 * messages, cancelling, switching the result view between grid, text and XML, the status timer and
 * hiding the result pane. execute() types SQL into the active window, waits until Execute is
 * enabled and fires it without waiting. Callers then poll the status label or read the message
 * dialog that results. After each test, backToGrid restores grid output and waits until the active
 * window has stopped executing, so the next test starts idle.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import static edu.jhu.pha.sdss.gagan.Program.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import edu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.HideResultPaneAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsGridAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsTextAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ResultAsXMLAction;

import java.nio.file.Files;

import javax.swing.JTable;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

public class QueryWindowTest {

    /**
     * Waits for Execute to be enabled because a previous run can still hold it disabled; perform
     * does not block, so a modal dialog raised by the run does not stall the test thread.
     */
    private BaseInternalFrame execute(String sql) throws Exception {
        BaseInternalFrame f = query();
        run(() -> f.setText(sql));
        waitFor(() -> frame().getActions().get(ExecuteAction.class).isEnabled());
        perform(ExecuteAction.class);
        return f;
    }

    private static void waitForStatus(BaseInternalFrame f, String status) throws Exception {
        waitFor(() -> status.equals(f.statusLbl.getText()));
    }

    @After
    public void backToGrid() throws Exception {
        perform(ResultAsGridAction.class);
        waitFor(() -> !query().isExecuting());
    }

    @Test
    public void executeShowsRowsOfTheQueryOrOfTheSelection() throws Exception {
        BaseInternalFrame f = execute("select top 5 objID, ra from PhotoObj order by objID");
        waitForStatus(f, "Complete!");
        // The count label shows the number directly followed by "rows", with no space.
        assertEquals("5rows", onEdt(() -> f.cntLbl.getText()));
        JTable t = onEdt(() -> findType(f.getResultPane(), JTable.class));
        // the rows reach the table on the event thread after the status
        waitFor(() -> t.getRowCount() == 5);
        assertEquals("587722981000000001", onEdt(() -> t.getValueAt(0, 0)));
        // Reads the result pane's file from disk: the fifth row must appear there as an objID
        // attribute.
        String tmp = new String(Files.readAllBytes(f.rp.f.toPath()));
        assertTrue(tmp, tmp.contains("objID=\"587722981000000005\""));

        // With two statements in the text and only the first selected, Execute runs only the
        // selection, giving 2 rows.
        run(() -> {
            f.setText("select top 2 objID from Star\nselect top 5 objID from Galaxy");
            f.qryTextArea.select(0, "select top 2 objID from Star".length());
        });
        perform(ExecuteAction.class);
        waitForStatus(f, "Complete!");
        assertEquals("2rows", onEdt(() -> f.cntLbl.getText()));
    }

    @Test
    public void mistakesAreReported() throws Exception {
        // Text that is not a query is rejected with a message before anything is sent.
        execute("sel");
        assertEquals("This query is invalid!", message());
        press("OK");

        BaseInternalFrame f = execute("select nothing from nowhere");
        assertEquals("Error!", message());
        press("OK");
        // After a server error, the result pane switches to a text area holding the error, which
        // names the missing table.
        waitFor(() -> findType(f.getResultPane(), JTextArea.class) != null);
        assertTrue(onEdt(() -> findType(f.getResultPane(), JTextArea.class).getText()).contains("nowhere"));

        // An empty result raises its own message, yet the status still ends at "Complete!".
        execute("select objID from PhotoObj where objID < 0");
        assertEquals("No results found.", message());
        press("OK");
        waitForStatus(f, "Complete!");

        String server = f.server();
        try {
            java.net.ServerSocket s = new java.net.ServerSocket(0);
            int closed = s.getLocalPort();
            s.close();
            // With the server on a closed port, the message names the database: "Could not connect
            // to demo".
            run(() -> f.server("http://localhost:" + closed + "/demo/SkyQA.asp?"));
            execute("select top 1 objID from PhotoObj");
            assertTrue(message().startsWith("Could not connect to demo"));
            press("OK");
        } finally {
            run(() -> f.server(server));
        }
    }

    @Test
    public void cancelStopsARunningQuery() throws Exception {
        assertFalse(onEdt(() -> frame().getActions().get(CancelAction.class).isEnabled()));
        // A three-way cross join of PhotoObj runs long enough for Cancel to be pressed while it is
        // still executing.
        BaseInternalFrame f = execute("select a.objID, b.objID, c.objID from PhotoObj a, PhotoObj b, PhotoObj c");
        waitFor(() -> frame().getActions().get(CancelAction.class).isEnabled());
        assertFalse(onEdt(() -> frame().getActions().get(ExecuteAction.class).isEnabled()));
        perform(CancelAction.class);
        // After cancelling, the status returns to "Ready" and the enabled states of Execute and
        // Cancel swap back.
        waitForStatus(f, "Ready");
        waitFor(() -> frame().getActions().get(ExecuteAction.class).isEnabled());
        assertFalse(onEdt(() -> frame().getActions().get(CancelAction.class).isEnabled()));
    }

    @Test
    public void resultViewFollowsTheQueryMenuChoice() throws Exception {
        perform(ResultAsTextAction.class);
        BaseInternalFrame f = execute("select top 3 objID, run from PhotoObj order by objID");
        waitForStatus(f, "Complete!");
        assertTrue(f.rp instanceof TextResultPane);
        // Text output separates fields with a comma followed by padding.
        waitFor(() -> findType(f.getResultPane(), JTextArea.class).getText().contains("587722981000000003,   "));

        perform(ResultAsXMLAction.class);
        run(() -> f.setText("select top 3 objID, run from PhotoObj order by objID"));
        perform(ExecuteAction.class);
        waitForStatus(f, "Complete!");
        assertTrue(f.rp instanceof XMLResultPane);
        waitFor(() -> findType(f.getResultPane(), JTextArea.class).getText().contains("<row objID=\"587722981000000003\""));


        // all rows can be in before the printing thread starts: more than one chunk is printed
        // whole, and no rows at all end it too
        ResultArea area = new ResultArea();
        // Rows are added and the worker is marked complete before it starts, so the printing
        // thread finds all 45 lines already queued.
        ResultAreaWorker rows = new ResultAreaWorker(area, f.rp);
        for (int i = 0; i < 45; i++) rows.addLine(new Object[] {"row" + i});
        rows.complete();
        rows.start();
        waitFor(() -> area.getText().contains("row44"));
        ResultAreaWorker none = new ResultAreaWorker(area, f.rp);
        none.complete();
        none.start();
        // get() on a completed worker with no rows must return; if the thread is still alive after
        // a 10 s join, it hung.
        Thread ended = new Thread(() -> none.get());
        ended.start();
        ended.join(10000);
        assertFalse(ended.isAlive());
    }

    @Test
    public void statusTurnsReadyTenSecondsAfterTheLastRun() throws Exception {
        BaseInternalFrame f = execute("select top 1 objID from PhotoObj");
        waitForStatus(f, "Complete!");
        long first = System.currentTimeMillis();
        Thread.sleep(7000);
        run(() -> f.setText("select top 2 objID from PhotoObj"));
        perform(ExecuteAction.class);
        waitFor(() -> "2rows".equals(f.cntLbl.getText()) && "Complete!".equals(f.statusLbl.getText()));
        long second = System.currentTimeMillis();
        // the first run's timer would have turned it Ready 10 s after the first run
        Thread.sleep(Math.max(0, first + 11500 - second));
        assertEquals("Complete!", onEdt(() -> f.statusLbl.getText()));
        waitForStatus(f, "Ready");
        // "Ready" comes from the second run's timer, so it arrives more than 9 s after that run.
        assertTrue(System.currentTimeMillis() - second > 9000);
    }

    @Test
    public void hideResultPaneTogglesTheResults() throws Exception {
        BaseInternalFrame f = execute("select top 1 objID from PhotoObj");
        waitForStatus(f, "Complete!");
        assertTrue(onEdt(() -> frame().getActions().get(HideResultPaneAction.class).isEnabled()));
        // Each press of Hide Result Pane flips the pane's visibility.
        perform(HideResultPaneAction.class);
        waitFor(() -> !f.resultPaneVisible());
        perform(HideResultPaneAction.class);
        waitFor(() -> f.resultPaneVisible());
    }
}
