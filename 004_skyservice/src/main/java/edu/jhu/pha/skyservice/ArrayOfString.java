/*
 * Bean holding the string array of a Revisions answer. Axis maps the string element onto that
 * array through the static TypeDesc built by TypeDescs.of.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** A list of strings, as the Revisions operation answers. */
public class ArrayOfString implements java.io.Serializable {
    private String[] string;

    private static final TypeDesc typeDesc = TypeDescs.of(ArrayOfString.class, "ArrayOfString", new String[] {}, new String[][] {{"string", "string", "*"}});

    public String[] getString() {
        return string;
    }

    public void setString(String[] string) {
        this.string = string;
    }

    public String getString(int i) {
        return string[i];
    }

    /**
     * Writes into the array already set. Call setString(String[]) first; i must be within the
     * array's length.
     */
    public void setString(int i, String value) {
        this.string[i] = value;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
