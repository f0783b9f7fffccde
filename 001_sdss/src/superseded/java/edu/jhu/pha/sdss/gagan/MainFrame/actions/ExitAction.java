/*
 * Exits the program after checking the shared MainFrame's child frames for unsaved edits. If any
 * child reports isEdited, a yes/no confirmation is shown and exit goes ahead only on yes;
 * otherwise the program exits at once. Exiting saves properties through the Resources instance
 * taken at construction, closes the children through internalFrameClosed and ends the JVM.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.antriksh.gui.BaseInternalFrame;
import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ExitAction extends GaganAction 
{
    private MainFrame mainFrame;
    private BaseInternalFrame intFrame;
    private Resources resources;
    
    public void actionPerformed(ActionEvent e)
    {
        boolean isEdited = false;
        
        mainFrame = (MainFrame)MainFrame.getInstance();
        Iterator it = mainFrame.getAllChildren();
        
        // Stops at the first edited child, since one is enough to need the prompt.
        while( it.hasNext() )
        {
            intFrame = mainFrame.getChildFrame(it.next());
            if( intFrame.isEdited() )
            {
                isEdited = true;
                break;
            }
        }
        
        if( isEdited )
        {
            new JOptionPane();
            String title = "SkyServerQA";
            String message = "All unsaved changes will be lost.  Do you wish to continue?";
            int i = JOptionPane.showConfirmDialog(mainFrame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE );
            // Zero is JOptionPane.YES_OPTION; choosing No or closing the dialog leaves the program
            // running.
            if( i == 0 )
                gracefulExit();
        }
        else
        {
            gracefulExit();
        }
    }
    
    private final int gracefulExit()
    {
        // Properties are saved before any child is closed.
        resources.saveProperties();
            
        // The count is read once up front and drives the loop, so exactly that many closes happen.
        int i = mainFrame.getChildCount();
            
        // Close the first remaining child until none are left
        while( i > 0 )
        {
            // A fresh iterator is taken on each pass and only its first child is closed; with 3
            // children the loop runs 3 times, each time closing whichever child is first.
            Iterator it    = mainFrame.getAllChildren();
            intFrame   = mainFrame.getChildFrame(it.next());
            mainFrame.internalFrameClosed(intFrame);
            i--;
        }
            
        System.exit(0);
        // Reached only if System.exit returns, which it does not normally do; the value satisfies
        // the int return type.
        return 1;
    }
    
    private final void init()
    {
        resources = Resources.getInstance();
    }
    
    public ExitAction()
    {
        init();
    }
}
