/*
 * Times reading an XML file: each run opens a window of six labels, reads the file element by
 * element through XMLReader, copies each element into every label, then prints the buffer size,
 * the description size and the elapsed milliseconds as one tab-separated row. main makes three
 * runs in a row.
 */
package edu.jhu.pha.sdss.antriksh.xml;

import java.io.FileReader;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Times how long XMLReader takes to read a file while updating some labels.
 */
public class TestWorker extends JFrame {


  /**
   * args[0] names the file and must be given. Each constructor call is one complete run, so the
   * three rows can be compared, and System.exit ends the process once they are done.
   */
  static public void main(String args[]) {
    System.out.println("LINES\tBUF\tTIME\t");
    TestWorker test = null;
    test = new TestWorker(args[0], 100, 30);
    test = new TestWorker(args[0], 100, 30);
    test = new TestWorker(args[0], 100, 30);
    System.exit(0);


  }

  public TestWorker(String fileName, int bufferSize, int descrip_size) {
    try {
      setSize(800, 600);
      setVisible(true);
      // The clock starts before the reader opens and the labels are laid out, so that setup counts
      // in the measured time.
      long start = System.currentTimeMillis();
      final XMLReader reader = new XMLReader(
              new FileReader(fileName), null);
      Box box = new Box(BoxLayout.Y_AXIS);
      JLabel r1 = new JLabel("aaa");
      JLabel r2 = new JLabel("bbb");
      JLabel r3 = new JLabel("ccc");
      JLabel r4 = new JLabel("ddd");
      JLabel r5 = new JLabel("eee");
      JLabel r6 = new JLabel("fff");
      box.add(r1);
      box.add(r2);
      box.add(r3);
      box.add(r4);
      box.add(r5);
      box.add(r6);

      getContentPane().add(box);
      pack();

      String s;
      // readElement returns null at the end of input; each element overwrites all six labels, so
      // the time covers the reading and the label updates.
      while (( s = reader.readElement() ) != null) {
        r1.setText(s);
        r2.setText(s);
        r3.setText(s);
        r4.setText(s);
        r5.setText(s);
        r6.setText(s);
      }
      long diff = System.currentTimeMillis() - start;

      // bufferSize and descrip_size are used only in this printout and do not change how the file
      // is read.
      System.out.println(bufferSize + "\t" + descrip_size + "\t" + diff);
    }
    catch (Exception ex) {
    }
    // This runs even when reading failed, because the catch above swallows every exception; a
    // failed run prints no row.
    dispose();
  }

}
