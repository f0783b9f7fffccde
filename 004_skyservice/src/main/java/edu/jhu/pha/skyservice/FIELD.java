/*
 * Bean for a VOTable FIELD with name, unit, ucd and datatype. TypeDescs.of gets all four names in
 * its first list and an empty second list, unlike DATA and ArrayOfTR, which pass entries in the
 * second.
 */
package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The FIELD element of the catalog service's VOTable answers. */
public class FIELD implements java.io.Serializable {
    private String name;
    private String unit;
    private String ucd;
    /**
     * Holds one of FIELDDatatype's shared instances, which compare by identity.
     */
    private FIELDDatatype datatype;

    private static final TypeDesc typeDesc = TypeDescs.of(FIELD.class, "FIELD", new String[] {"name", "unit", "ucd", "datatype"}, new String[][] {});

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUcd() {
        return ucd;
    }

    public void setUcd(String ucd) {
        this.ucd = ucd;
    }

    public FIELDDatatype getDatatype() {
        return datatype;
    }

    public void setDatatype(FIELDDatatype datatype) {
        this.datatype = datatype;
    }

    public static TypeDesc getTypeDesc() {
        return typeDesc;
    }
}
