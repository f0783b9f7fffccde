/*
 * Bean holding the TR rows of a VOTable's TABLEDATA. The TypeDesc from TypeDescs.of ties the TR
 * element to the TR array.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The ArrayOfTR element of the catalog service's VOTable answers. */
public class ArrayOfTR implements java.io.Serializable {
    private TR[] TR;

    private static final TypeDesc typeDesc = TypeDescs.of(ArrayOfTR.class, "ArrayOfTR", new String[] {}, new String[][] {{"TR", "TR", "*"}});

    public TR[] getTR() {
        return TR;
    }

    public void setTR(TR[] TR) {
        this.TR = TR;
    }

    public TR getTR(int i) {
        return TR[i];
    }

    /**
     * Writes into the array already set. i must be within its length.
     */
    public void setTR(int i, TR value) {
        this.TR[i] = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
