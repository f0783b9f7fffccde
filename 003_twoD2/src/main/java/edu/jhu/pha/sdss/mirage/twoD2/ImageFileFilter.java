/*
 * Filters a file chooser's list. Folders always pass so the user can open them, and a file passes
 * when its name ends with a dot plus one of the listed extensions.
 */
package edu.jhu.pha.sdss.mirage.twoD2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts folders and image files by their extension, ignoring case.
 */
public class ImageFileFilter extends FileFilter {
  protected final static String[] EXTENSIONS = {
    "gif", "jpg", "jpeg", "png", "bmp", "tif", "tiff", "fits", "fit", "fts"
  };

  public boolean accept(File f) {
    if (f.isDirectory())
      return true;
    // Lower-casing lets M51.JPG match jpg. The dot stops a name like "xjpg" from passing.
    String name = f.getName().toLowerCase();
    for (int i = 0; i < EXTENSIONS.length; i++)
      if (name.endsWith("." + EXTENSIONS[i]))
	return true;
    return false;
  }

  public String getDescription() {
    return "Image files";
  }
}
