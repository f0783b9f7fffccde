/*
 * Holds one row of a VOTable answer as its TD cells in column order, with the type description
 * Axis uses to fill them.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The TR element of the catalog service's VOTable answers. */
public class TR implements java.io.Serializable {
    private TD[] TD;

    /**
     * TR has no attributes, only a repeatable, optional TD element.
     */
    private static final TypeDesc typeDesc = TypeDescs.of(TR.class, "TR", new String[] {}, new String[][] {{"TD", "TD", "*"}});

    public TD[] getTD() {
        return TD;
    }

    public void setTD(TD[] TD) {
        this.TD = TD;
    }

    public TD getTD(int i) {
        return TD[i];
    }

    public void setTD(int i, TD value) {
        this.TD[i] = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
