package edu.jhu.pha.ivoa;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Shows an error message together with the exception behind it.
 */
public class ErrorPrompter {

  public static void showErrorDialog(Component parent, String message, Exception e) {
    JOptionPane.showMessageDialog(parent, message + "\n" + e, "Error",
				  JOptionPane.ERROR_MESSAGE);
  }
}
