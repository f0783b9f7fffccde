package edu.jhu.pha.sdss.gagan.MainFrame;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;

final class WindowAction extends  AbstractAction {

    final MainFrameMenuBar menuBar;
    final JInternalFrame frame;

    /** Invoked when the JMenuItem is pressed. This selects the
     *  window in the main frame.
     *
     *  @param e The event that caused the action to be called.
     */
    public final void actionPerformed( ActionEvent e ) {
	MainFrame.getInstance().setSelectedFrame(frame);
    }

    private final void init() {
	// The title is read once, when the action is built. The label stays current because the
	// Windows menu is rebuilt on each open.
	putValue( AbstractAction.NAME, frame.getTitle());
    }

    WindowAction( MainFrameMenuBar menuBar,JInternalFrame frame ) {
	this.menuBar = menuBar;
	this.frame = frame;
	init();
    }

}
