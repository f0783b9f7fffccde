/*
 * Holds a fixed reference to a MainFrameMenuBar, set once at construction.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

final class MenuBarRef {

	final MainFrameMenuBar menuBar;

	MenuBarRef( MainFrameMenuBar menuBar ) {
		this.menuBar = menuBar;
	}
}
