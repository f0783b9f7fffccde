/*
 * Both the constructor and actionPerformed are empty, so this action has no effect when fired.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class HideDiagQryPaneAction extends GaganAction {
    public HideDiagQryPaneAction() {
    }

    public void actionPerformed(ActionEvent e) {
    }
}
