package edu.jhu.pha.sdss.mirage.twoD2;

import java.net.URL;

/**
 * Example: offers two image URLs, opens the chooser and prints the option and the chosen URL.
 */
public class ImageChooserExample {

  public static void main(String[] args) throws Exception {
    ImageChooser.pushImageURLs(new URL[] {
      new URL("http://localhost/images/m51.jpg"),
      new URL("file:/tmp/field.png")
    });
    ImageChooser chooser = new ImageChooser();
    int option = chooser.showOpenDialog(null);
    System.out.println("option: " + (option == ImageChooser.APPROVE_OPTION ? "APPROVE_OPTION"
				       : option == ImageChooser.CANCEL_OPTION ? "CANCEL_OPTION" : "ERROR_OPTION"));
    if (option == ImageChooser.APPROVE_OPTION)
      System.out.println("url: " + chooser.getURL());
    System.exit(0);
  }
}
