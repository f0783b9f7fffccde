package edu.jhu.pha.sdss.gagan.MainFrame;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;

final class LastFileAction extends AbstractAction {

	final MainFrameMenuBar menuBar;
        final String name;
        final File file;

	/** Invoked when the JMenuItem is pressed. This opens the
	 *  file in the active query window.
	 *
	 *  @param e The event that caused the action to be called.
	 */
	public final void actionPerformed( ActionEvent e ) {
            // Throws NullPointerException when no query window is active, because the active frame
            // is used without a check.
            MainFrame.getInstance().getActiveInternalFrame().openQuery(file);
	}

	/**
	 * This runs after the fields are assigned, because NAME is taken from name.
	 */
	private final void init() {
		putValue( AbstractAction.NAME, name );
	}

	LastFileAction( MainFrameMenuBar menuBar,String name,File file ) {
		this.menuBar = menuBar;
		this.name = name;
                this.file = file;
		init();
	}
}
