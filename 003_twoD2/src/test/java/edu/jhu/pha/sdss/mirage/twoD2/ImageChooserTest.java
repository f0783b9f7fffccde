/*
 * Tests ImageChooser by opening its dialog on a worker thread, because showOpenDialog only returns
 * once the dialog closes. Each test then acts on the dialog from the event thread and reads the
 * returned option. The tests click and type through the chooser's fields _dialog, _uriField,
 * _okButton and _fileChooser. A typed entry also shows in a new ImageChooser.
 */
package edu.jhu.pha.sdss.mirage.twoD2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ImageChooserTest {

  /** opens the chooser on another thread; the step runs on the event thread once it shows */
  private static int open(ImageChooser c, Runnable step) throws Exception {
    AtomicReference<Integer> option = new AtomicReference<Integer>();
    // The dialog call does not return until the dialog closes, so it runs on this thread while the
    // caller waits for the dialog to show.
    Thread t = new Thread(() -> option.set(c.showOpenDialog(null)));
    t.start();
    waitFor(() -> c._dialog.isShowing());
    SwingUtilities.invokeAndWait(step);
    // join gives up after 10 seconds. If the dialog is still open, option.get() is null and
    // unboxing it to int throws.
    t.join(10000);
    return option.get();
  }

  /**
   * Polls every 50 ms and throws AssertionError after 10 seconds.
   */
  private static void waitFor(Callable<Boolean> cond) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!cond.call()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      Thread.sleep(50);
    }
  }

  /**
   * Depth-first search for the first JButton whose text matches exactly. Returns null if there is
   * none.
   */
  private static JButton button(Container c, String text) {
    for (Component k : c.getComponents()) {
      if (k instanceof JButton && text.equals(((JButton) k).getText())) return (JButton) k;
      if (k instanceof Container) {
        JButton b = button((Container) k, text);
        if (b != null) return b;
      }
    }
    return null;
  }

  private static void typeAndReturn(ImageChooser c, String text) {
    // The combo box's editor is its text field. postActionEvent fires as if Return had been
    // pressed.
    JTextField field = (JTextField) c._uriField.getEditor().getEditorComponent();
    field.setText(text);
    field.postActionEvent();
  }

  @Test
  public void listedUriIsApprovedWithOk() throws Exception {
    ImageChooser.pushImageURLs(new URL[] {new URL("http://localhost/a.jpg"), new URL("http://localhost/b.png")});
    ImageChooser c = new ImageChooser();
    int option = open(c, () -> {
      c._uriField.setSelectedItem("http://localhost/b.png");
      c._okButton.doClick();
    });
    assertEquals(ImageChooser.APPROVE_OPTION, option);
    assertEquals(new URL("http://localhost/b.png"), c.getURL());
  }

  @Test
  public void typedPathBecomesAFileUrlAndJoinsTheList() throws Exception {
    ImageChooser c = new ImageChooser();
    // A plain path becomes a file: URL, and a new chooser must then list the typed path.
    int option = open(c, () -> typeAndReturn(c, "/data/typed.fits"));
    assertEquals(ImageChooser.APPROVE_OPTION, option);
    assertEquals(new URL("file:/data/typed.fits"), c.getURL());
    assertTrue(new ImageChooser()._uriField.containsItem("/data/typed.fits"));

    // A space must be encoded the way File.toURI does it, as in my%20typed.fits.
    assertEquals(ImageChooser.APPROVE_OPTION, open(c, () -> typeAndReturn(c, "/data/my typed.fits")));
    assertEquals(new File("/data/my typed.fits").toURI().toURL(), c.getURL());
  }

  @Test
  public void browsedFileIsSelected() throws Exception {
    File img = File.createTempFile("browse", ".png");
    img.deleteOnExit();
    ImageChooser c = new ImageChooser();
    int option = open(c, () -> {
      // Browse opens the file chooser inside this event-thread step and holds it there. A helper
      // thread therefore picks the file and presses OK once the file chooser has gone.
      new Thread(() -> {
        try {
          waitFor(() -> c._fileChooser.isShowing());
          SwingUtilities.invokeAndWait(() -> {
            c._fileChooser.setSelectedFile(img);
            c._fileChooser.approveSelection();
          });
          waitFor(() -> !c._fileChooser.isShowing());
          SwingUtilities.invokeAndWait(() -> c._okButton.doClick());
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }).start();
      button(c._dialog.getContentPane(), "Browse...").doClick();
    });
    assertEquals(ImageChooser.APPROVE_OPTION, option);
    assertEquals(img.toURI().toURL(), c.getURL());
    // The file chooser must still be filtering for images.
    assertTrue(c._fileChooser.getFileFilter() instanceof ImageFileFilter);
  }

  @Test
  public void cancelAndClosingGiveCancelOption() throws Exception {
    ImageChooser c = new ImageChooser();
    assertEquals(ImageChooser.CANCEL_OPTION, open(c, () -> button(c._dialog.getContentPane(), "Cancel").doClick()));
    // Closing the window must also count as cancel.
    assertEquals(ImageChooser.CANCEL_OPTION, open(c, () -> c._dialog.dispatchEvent(
        new java.awt.event.WindowEvent(c._dialog, java.awt.event.WindowEvent.WINDOW_CLOSING))));
  }

  @Test
  public void emptyEntryKeepsTheDialogOpen() throws Exception {
    ImageChooser c = new ImageChooser();
    int option = open(c, () -> {
      // An empty entry followed by Return must leave the dialog open, so Cancel is needed to end
      // open().
      typeAndReturn(c, "");
      assertTrue(c._dialog.isShowing());
      button(c._dialog.getContentPane(), "Cancel").doClick();
    });
    assertEquals(ImageChooser.CANCEL_OPTION, option);
  }
}
