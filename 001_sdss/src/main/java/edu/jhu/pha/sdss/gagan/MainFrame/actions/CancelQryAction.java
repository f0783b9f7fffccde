/*
 * An action whose constructor and actionPerformed are both empty, so firing it changes nothing.
 */
package edu.jhu.pha.sdss.gagan.MainFrame.actions;

import edu.jhu.pha.sdss.gagan.action.GaganAction;

import java.awt.event.ActionEvent;

public class CancelQryAction extends GaganAction {
    public CancelQryAction() {
    }

    public void actionPerformed(ActionEvent e) {
    }
}
