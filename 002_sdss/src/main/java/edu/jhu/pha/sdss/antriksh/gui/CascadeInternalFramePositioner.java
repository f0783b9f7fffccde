package edu.jhu.pha.sdss.antriksh.gui;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;

import java.awt.Rectangle;
import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;

/**
 * internal frame positioning by cascade
 * 
 */

public class CascadeInternalFramePositioner
implements IInternalFramePositioner
{
        private static final int MOVE = 20,
                                 INITIAL_POS = 0;
        
        private int _x, _y;
        
        public void positionInternalFrame(JInternalFrame ifrm) {
			// A null frame is rejected; a closed frame is left where it is.
			if (ifrm == null) {
				throw new IllegalArgumentException (
                                        "null JInternalFrame passed");
			}
			
			// bail if closed
			if (ifrm.isClosed () == true) {
				return;
			}
			
			// Restores an iconified or maximized frame first, so setBounds applies to its normal
			// state.
			if ( ifrm.isIcon () == true ) {
				try {
					ifrm.setIcon ( false );
				} catch (PropertyVetoException e) {
					// ignore the property veto exception
				}
			} else if ( ifrm.isMaximum () == true ) {
				// un-maximize the iframe
				try {
					ifrm.setMaximum ( false );
				} catch (PropertyVetoException e) {
					// ignore
				}
			}
			
			JInternalFrame[] frames = MainFrame.getInstance ().getAllFrames ();
			
			//count all open frames
			int cnt = 0;
			// Counts frames that are open, not iconified and maximizable.
			for  (int i=0; i<frames.length; ++i) {
				if (frames[i].isIcon () == true) {
					continue;
				}
			
				if (frames[i].isClosed () == true) {
					continue;
				}
			
				// only maximizable frames are counted
				if (frames[i].isMaximizable () == true) {
					++cnt;
				}
			}
			
			//cnt should not include the newly added iframe, where it was counted
			if (ifrm.isMaximizable () == true && ifrm.getParent () != null) {
				--cnt;
			}
			
			
			_x = MOVE * cnt;
			_y = MOVE * cnt;
				
			// An offset that would leave the desktop starts again at the corner.
			if (ifrm.getParent () != null) {
				Rectangle r = ifrm.getParent ().getBounds ();
                                
				if (_x >= (r.width - MOVE)) {
					_x = INITIAL_POS;
                                }
				
				if (_y >= (r.height - MOVE)) {
                                        _y = INITIAL_POS;
                                }
			}
			
			ifrm.setBounds (_x, _y, ifrm.getWidth (), ifrm.getHeight ());
		}
        
        private final void initFields() {
            _x = INITIAL_POS;
            _y = INITIAL_POS;
        }
        
        public CascadeInternalFramePositioner() {
            initFields();
        }
    
}
