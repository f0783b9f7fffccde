/*
 * Puts an InfoPane in a closable, resizable, iconifiable internal frame and passes info updates
 * and the stuck flag on to it. setTitle also renames this frame's tab in the main window. The
 * setters are synchronized on the frame, so callers on different threads update the pane one at a
 * time.
 */
package edu.jhu.pha.sdss.gagan.MainFrame;

import edu.jhu.pha.sdss.gagan.models.InfoTableModel;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import javax.swing.JInternalFrame;
import javax.swing.table.TableModel;

public class InfoFrame extends JInternalFrame {

  private volatile InfoPane infoPane;

  public boolean isStuck() {
    return infoPane.stuck;
  }

  public synchronized void setInfo(String heading,
                      String description,
                      TableModel table) {
    infoPane.setInfo(heading,description,table);
  }

  public synchronized void setEnumInfo(InfoTableModel.EnumCell cell) {
    infoPane.setEnumInfo(cell);
  }

  public synchronized void setTitle(String title) {
    super.setTitle(title);
    MainFrame.getInstance().setTabTitle(this,title);
  }

  public synchronized void setStuck(boolean b) {
    infoPane.setupSticker(b);
  }

  public InfoFrame(InfoPane infoPane) {
    this.infoPane = infoPane;
    getContentPane().add(this.infoPane);
    setClosable(true);
    setResizable(true);
    setIconifiable(true);
    setMaximizable(true);
    setVisible(true);
    setFrameIcon(Resources.TABLE_ICON);

  }


}
