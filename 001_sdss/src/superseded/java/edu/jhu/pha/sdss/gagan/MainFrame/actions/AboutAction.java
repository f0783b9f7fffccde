/*
 * Shows a modal About dialog owned by the shared MainFrame, with a fixed, read-only text area
 * holding the program name, version and contact lines.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JTextArea;

public class AboutAction extends GaganAction {

    private MainFrame mainframe;
    
    public void actionPerformed(ActionEvent e) {
        mainframe = (MainFrame)MainFrame.getInstance();
        JDialog sqa= new JDialog( mainframe, "About SDSSQA", true);
        sqa.setLocation(500,500);
        sqa.setSize(300,300);
        Container awtCont=sqa.getContentPane();
        // With a null layout, the text area is shown only because setBounds gives it an explicit
        // position and size inside the 300 by 300 dialog.
        awtCont.setLayout(null);
        JTextArea about=new JTextArea();
        awtCont.add(about);
        about.setText("SDSS Query Analyzer \n\n Version 1.10 \n\n\n\n Copyright(C): astro-dept.example \n Website: query-portal.example");
        about.setBounds(10,10,270,240);
        about.setEditable(false);
        
        // The dialog is modal, so this call blocks until the user closes it.
        sqa.setVisible(true);
    }
}
