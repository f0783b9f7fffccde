package edu.jhu.pha.sdss.gagan.action;

import edu.jhu.pha.sdss.antriksh.gui.actions.BaseAction;
import edu.jhu.pha.sdss.gagan.resources.Resources;

/**
 * Base of the program's actions: name, tooltip and icon come from the bundle keys
 * action.&lt;SimpleName&gt;.name / .tooltip / .image.
 */
public abstract class GaganAction extends BaseAction {

    public GaganAction() {
        Resources.getInstance().setupAction(this);
    }
}
