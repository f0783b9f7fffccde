/*
 * Forwards the action to changeResult on the active internal frame of the shared MainFrame, which
 * must exist when the action fires.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.MainFrame.MainFrame;
import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class ChangeResultAction extends GaganAction {
    public ChangeResultAction() {
    }

    public void actionPerformed(ActionEvent e) {
        MainFrame.getInstance().getActiveInternalFrame().
                                                          changeResult();
    }
}
