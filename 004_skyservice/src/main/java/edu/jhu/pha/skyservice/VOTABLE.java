/*
 * Holds the root of a VOTable answer: its version attribute and the RESOURCE elements that contain
 * the tables, with the type description Axis uses for this mapping.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The VOTABLE element of the catalog service's VOTable answers. */
public class VOTABLE implements java.io.Serializable {
    private String version;
    private RESOURCE[] RESOURCE;

    /**
     * version is an unqualified string attribute, and RESOURCE is optional and repeatable.
     */
    private static final TypeDesc typeDesc = TypeDescs.of(VOTABLE.class, "VOTABLE", new String[] {"version"}, new String[][] {{"RESOURCE", "RESOURCE", "*"}});

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public RESOURCE[] getRESOURCE() {
        return RESOURCE;
    }

    public void setRESOURCE(RESOURCE[] RESOURCE) {
        this.RESOURCE = RESOURCE;
    }

    /**
     * Neither indexed accessor creates or grows the array, so getRESOURCE(0) throws when the
     * answer holds no RESOURCE.
     */
    public RESOURCE getRESOURCE(int i) {
        return RESOURCE[i];
    }

    public void setRESOURCE(int i, RESOURCE value) {
        this.RESOURCE[i] = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
