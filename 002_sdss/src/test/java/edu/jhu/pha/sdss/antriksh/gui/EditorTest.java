/*
 * Exercises the query editor of the running main frame through its actions. Each test gets a query
 * window's text area through the statically imported helpers and fires actions by class with
 * perform. It then checks the text, clipboard, colours, drops or key bindings, using waitFor
 * conditions or assertions on values read with onEdt.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import static edu.jhu.pha.sdss.gagan.Program.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import edu.jhu.pha.sdss.gagan.MainFrame.actions.CancelAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ClearAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CopyAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.CutAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.ExecuteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.PasteAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.RedoAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.SelectAllAction;
import edu.jhu.pha.sdss.gagan.MainFrame.actions.UndoAction;

import java.awt.Color;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class EditorTest {

    /**
     * Sets the query text and moves focus to the query's text area, then returns only after the
     * text area owns focus, so every test starts from a focused editor.
     */
    private static QryTextArea editor(String text) throws Exception {
        BaseInternalFrame q = query();
        run(() -> {
            q.setText(text);
            q.qryTextArea.requestFocusInWindow();
        });
        waitFor(() -> q.qryTextArea.isFocusOwner());
        return q.qryTextArea;
    }

    private static Color colour(JTextPane p, int offset) throws Exception {
        // Reads the foreground colour stored in the styled document's character element at offset.
        // The tests compare the colours of two positions this way.
        return onEdt(() -> StyleConstants.getForeground(((StyledDocument) p.getDocument()).getCharacterElement(offset).getAttributes()));
    }

    @Test
    public void cutCopyPasteClearAndSelectAllWorkOnTheEditorAndTheClipboard() throws Exception {
        QryTextArea e = editor("select top 1 objID from Field");
        // Offsets 0 to 7 select "select " with its trailing space. The clipboard must then hold
        // exactly that, and Cut removes it.
        run(() -> e.select(0, 7));
        perform(CopyAction.class);
        waitFor(() -> "select ".equals(Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor)));
        perform(CutAction.class);
        waitFor(() -> e.getText().equals("top 1 objID from Field"));
        run(() -> e.setCaretPosition(e.getDocument().getLength()));
        perform(PasteAction.class);
        // The caret was moved to the end, so the pasted "select " lands right after "Field".
        waitFor(() -> e.getText().equals("top 1 objID from Fieldselect "));
        perform(SelectAllAction.class);
        // After Select All the selection equals the whole text, and Clear must then leave the
        // editor empty.
        waitFor(() -> e.getSelectedText() != null && e.getSelectedText().equals(e.getText()));
        perform(ClearAction.class);
        waitFor(() -> e.getText().isEmpty());
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() throws Exception {
        QryTextArea e = editor("");
        run(() -> {
            // The two inserts are separate edits: one Undo takes back only " from Field", leaving
            // "select 1", and Redo puts it back.
            e.init();
            try {
                e.getDocument().insertString(0, "select 1", null);
                e.getDocument().insertString(8, " from Field", null);
            } catch (Exception ex) {
                throw new RuntimeException(ex);
            }
        });
        perform(UndoAction.class);
        waitFor(() -> e.getText().equals("select 1"));
        perform(RedoAction.class);
        waitFor(() -> e.getText().equals("select 1 from Field"));
    }

    @Test
    public void sqlIsColouredAsTypedAndGreyedWhileAQueryRuns() throws Exception {
        QryTextArea e = editor("select objID from PhotoObj -- note");
        // Offset 0 lies in the keyword select and offset 7 in the column name objID, so their
        // colours must differ once colouring has run. Offset 30 is the n of the -- note comment,
        // which must differ from both.
        waitFor(() -> !colour(e, 0).equals(colour(e, 7)));
        waitFor(() -> !colour(e, 30).equals(colour(e, 0)) && !colour(e, 30).equals(colour(e, 7)));
        run(() -> e.setText("select a.objID, b.objID, c.objID from PhotoObj a, PhotoObj b, PhotoObj c"));
        waitFor(() -> frame().getActions().get(ExecuteAction.class).isEnabled());
        perform(ExecuteAction.class);
        // While the query runs, offsets 0 and 7 must share one colour. After Cancel, once Execute
        // is enabled again, they must differ again.
        waitFor(() -> colour(e, 0).equals(colour(e, 7)));
        perform(CancelAction.class);
        waitFor(() -> frame().getActions().get(ExecuteAction.class).isEnabled());
        waitFor(() -> !colour(e, 0).equals(colour(e, 7)));
    }

    @Test
    public void droppedTextIsInsertedWhereItIsDropped() throws Exception {
        QryTextArea e = editor("select  from Field");
        // Offset 7 lies between the two spaces of "select  from Field", so inserting "objID" there
        // leaves one space on each side.
        Point at = onEdt(() -> e.modelToView(7).getLocation());
        // getTransferable returns a fixed string, and acceptDrop and dropComplete do nothing, so
        // the listener's drop code runs without a real drag gesture.
        DropTargetDropEvent drop = new DropTargetDropEvent(e.getDropTarget().getDropTargetContext(), at,
                DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public Transferable getTransferable() {
                return new StringSelection("objID");
            }

            public void acceptDrop(int action) {
            }

            public void dropComplete(boolean ok) {
            }
        };
        run(() -> e.getDropTarget().drop(drop));
        assertEquals("select objID from Field", onEdt(() -> e.getText()));
    }

    @Test
    public void keyBindingsComeFromTheKeyFilesAndTheBundle() throws Exception {
        frame();
        File config = new File(System.getProperty("user.home"), ".sdssQA");
        // Once the frame is up, both key files must exist in the .sdssQA folder in the user's
        // home.
        assertTrue(new File(config, "app.keys").isFile());
        assertTrue(new File(config, "txt.keys").isFile());
        JMenu edit = onEdt(() -> frame().getJMenuBar().getMenu(1));
        JMenu query = onEdt(() -> frame().getJMenuBar().getMenu(2));
        // The first item of menu 1 must carry control X and the first item of menu 2 control alt
        // E. The default text keymap must also map control alt E to the frame's Execute action.
        assertEquals(KeyStroke.getKeyStroke("control X"), onEdt(() -> edit.getItem(0).getAccelerator()));
        assertEquals(KeyStroke.getKeyStroke("control alt E"), onEdt(() -> query.getItem(0).getAccelerator()));
        assertEquals(frame().getActions().get(ExecuteAction.class),
                javax.swing.text.JTextComponent.getKeymap("default").getAction(KeyStroke.getKeyStroke("control alt E")));
        // no two menu items share a shortcut
        run(() -> {
            // For every item with an accelerator, the default keymap must return that item's own
            // action for the key. Two items on one key cannot both pass; the item's text labels a
            // failure.
            for (int m = 0; m < frame().getJMenuBar().getMenuCount(); m++) {
                JMenu menu = frame().getJMenuBar().getMenu(m);
                for (int i = 0; i < menu.getItemCount(); i++) {
                    if (menu.getItem(i) == null || menu.getItem(i).getAccelerator() == null) continue;
                    assertEquals(menu.getItem(i).getText(), menu.getItem(i).getAction(),
                            javax.swing.text.JTextComponent.getKeymap("default").getAction(menu.getItem(i).getAccelerator()));
                }
            }
        });
    }
}
