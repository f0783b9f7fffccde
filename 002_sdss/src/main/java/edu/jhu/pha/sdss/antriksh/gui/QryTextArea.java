/*
 * Query editor on a syntax-highlighting text pane that tracks selection and edit state for an
 * ActionCollection and keeps its own undo history. Each caret move updates which text and edit
 * actions are enabled. Edits other than style changes go to an UndoManager, and undo or redo
 * recolors the whole text.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import com.Ostermiller.Syntax.HighlightedTextPane;

import edu.jhu.pha.sdss.gagan.action.ActionCollection;

import java.awt.dnd.DropTarget;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoManager;

public class QryTextArea extends HighlightedTextPane implements CaretListener {
    private Hashtable actions;
    private boolean edited;
    private boolean selected;
    private ActionCollection actionsColl;
    private Document document;

    private UndoManager undo;
    protected class MyUndoableEditListener implements UndoableEditListener {
        /**
         * Highlighting produces style changes, so skipping them makes undo step only through text
         * edits.
         */
        public void undoableEditHappened(UndoableEditEvent e) {
            //Remember the edit unless it is only a style change
            if (e.getEdit().getPresentationName().compareTo("style change") != 0)
                undo.addEdit(e.getEdit());
        }
    }

    public boolean isEdited() {
        // Any non-blank text counts as edited, whatever the flag holds.
        if (!getText().trim().equals("")) {
            return true;
        } else {
            return edited;
        }
    }

    public void setEdited(boolean edit) {
        edited = edit;
    }

    public boolean isTextSelected() {
        return selected;
    }

    public void select() {
        selectAll();
    }

    /* EVENT METHODS.INTERFACE defs */
    public void caretUpdate(CaretEvent e) {
        int dot = e.getDot();
        int mark = e.getMark();
        // True when dot differs from mark, that is, when some text is selected.
        selected = (1-(dot==mark?1:0)!=0);
        actionsColl.enableTextSelectedOptions(selected);
        // An empty area with the caret at the start resets edited and turns off the edit actions.
        if ((dot==0) && (getText().trim().equals(""))) {
            edited = false;
            actionsColl.enableEditOptions(false);
        }
    }

    private final Action getActionByName(String name) {
        return (Action)actions.get(name);
    }

    public void undo() {
        try {
            // With nothing to undo, CannotUndoException is ignored and colorAll is skipped.
            undo.undo();
            colorAll();
        }
        catch (CannotUndoException cue) {}
    }

    public void redo() {
        try {
            undo.redo();
            colorAll();
        }
        catch (CannotRedoException cue) {}
    }

    public void init() {
        undo.discardAllEdits();
    }

    // initializing function
    private final void initialize() {
        actions = new Hashtable();
        edited = false;
        selected = false;
    }

    public QryTextArea(ActionCollection collection) {
        initialize();
        actionsColl = collection;
        addCaretListener(this);
        setFocusTraversalKeysEnabled(false);
        undo = new UndoManager();
        // Keeps at most 100 edits.
        undo.setLimit(100);
        getDocument().addUndoableEditListener(new MyUndoableEditListener());
        // Registers the pane as a drop target handled by a TextDropTargetListener.
        new DropTarget(this, new TextDropTargetListener(this));
    }
}
