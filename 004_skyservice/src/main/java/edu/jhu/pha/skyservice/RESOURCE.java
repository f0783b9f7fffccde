/*
 * Holds one RESOURCE of a VOTable answer, meaning its name and the TABLE elements inside it, along
 * with the type description Axis uses to map that XML onto these fields.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The RESOURCE element of the catalog service's VOTable answers. */
public class RESOURCE implements java.io.Serializable {
    private String name;
    private TABLE[] TABLE;

    /**
     * name maps to an unqualified string attribute, and TABLE maps to an optional, repeatable
     * element in the service namespace.
     */
    private static final TypeDesc typeDesc = TypeDescs.of(RESOURCE.class, "RESOURCE", new String[] {"name"}, new String[][] {{"TABLE", "TABLE", "*"}});

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TABLE[] getTABLE() {
        return TABLE;
    }

    public void setTABLE(TABLE[] TABLE) {
        this.TABLE = TABLE;
    }

    /**
     * Neither indexed accessor grows or creates the array: both throw NullPointerException before
     * any array is set, and ArrayIndexOutOfBoundsException past its end.
     */
    public TABLE getTABLE(int i) {
        return TABLE[i];
    }

    public void setTABLE(int i, TABLE value) {
        this.TABLE[i] = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
