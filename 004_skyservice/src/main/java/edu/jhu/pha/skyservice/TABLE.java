/*
 * Holds one TABLE of a VOTable answer, meaning its name, its column descriptions (FIELD) and its
 * rows (DATA). getTypeDesc gives Axis the mapping from the XML onto these fields.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The TABLE element of the catalog service's VOTable answers. */
public class TABLE implements java.io.Serializable {
    private String name;
    private FIELD[] FIELD;
    private DATA DATA;

    /**
     * FIELD may repeat any number of times, while DATA has no third entry and so occurs at most
     * once. Both may be absent.
     */
    private static final TypeDesc typeDesc = TypeDescs.of(TABLE.class, "TABLE", new String[] {"name"}, new String[][] {{"FIELD", "FIELD", "*"}, {"DATA", "DATA"}});

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FIELD[] getFIELD() {
        return FIELD;
    }

    public void setFIELD(FIELD[] FIELD) {
        this.FIELD = FIELD;
    }

    /**
     * Reads straight from the array Axis filled, so it fails on a null array or an index past its
     * end.
     */
    public FIELD getFIELD(int i) {
        return FIELD[i];
    }

    public void setFIELD(int i, FIELD value) {
        this.FIELD[i] = value;
    }

    public DATA getDATA() {
        return DATA;
    }

    public void setDATA(DATA DATA) {
        this.DATA = DATA;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
