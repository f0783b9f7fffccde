/*
 * Bean for a VOTable DATA element whose only content, TABLEDATA, is an ArrayOfTR of rows. The
 * static TypeDesc comes from TypeDescs.of.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The DATA element of the catalog service's VOTable answers. */
public class DATA implements java.io.Serializable {
    private ArrayOfTR TABLEDATA;

    private static final TypeDesc typeDesc = TypeDescs.of(DATA.class, "DATA", new String[] {}, new String[][] {{"TABLEDATA", "ArrayOfTR"}});

    public ArrayOfTR getTABLEDATA() {
        return TABLEDATA;
    }

    public void setTABLEDATA(ArrayOfTR TABLEDATA) {
        this.TABLEDATA = TABLEDATA;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
