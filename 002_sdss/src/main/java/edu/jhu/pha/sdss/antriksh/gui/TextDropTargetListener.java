/*
 * Handles drops onto a text component. A dropped file list is read line by line and the files are
 * joined one after another; any other drop is read as a string. The text is then inserted at the
 * document offset under the drop point.
 */
package edu.jhu.pha.sdss.antriksh.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

import javax.swing.text.JTextComponent;

/**
 * Inserts dropped text, or the contents of dropped files, where it is dropped.
 */
public class TextDropTargetListener extends DropTargetAdapter {
    private final JTextComponent text;

    public TextDropTargetListener(JTextComponent text) {
        this.text = text;
    }

    public void drop(DropTargetDropEvent e) {
        try {
            Transferable t = e.getTransferable();
            String s;
            // The drop must be accepted before its data is read. Any failure after this point is
            // reported back through dropComplete(false).
            e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
            if (t.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
                StringBuffer sb = new StringBuffer();
                List files = (List) t.getTransferData(DataFlavor.javaFileListFlavor);
                for (int i = 0; i < files.size(); i++) {
                    BufferedReader in = new BufferedReader(new FileReader((File) files.get(i)));
                    String line;
                    while ((line = in.readLine()) != null) sb.append(line).append('\n');
                    in.close();
                }
                s = sb.toString();
            } else {
                s = (String) t.getTransferData(DataFlavor.stringFlavor);
            }
            // viewToModel returns -1 when the point maps to no position; the text is then appended
            // at the end of the document.
            int pos = text.viewToModel(e.getLocation());
            text.getDocument().insertString(pos < 0 ? text.getDocument().getLength() : pos, s, null);
            e.dropComplete(true);
        } catch (Exception ex) {
            // An unreadable file, an unsupported flavour or a bad position ends the drop as
            // failed, and nothing is inserted.
            e.dropComplete(false);
        }
    }
}
