/*
 * Type-safe enumeration of twelve VOTable datatypes. As the class loads, each constant registers
 * itself in a static map under its text. fromValue and fromString look up that text and throw
 * IllegalArgumentException for an unknown one. Equality is identity, which readResolve keeps true
 * after deserialization.
 */
package edu.jhu.pha.skyservice;

import java.util.HashMap;

/** The datatype of a VOTable FIELD. */
public class FIELDDatatype implements java.io.Serializable {
    /**
     * Declared before the constants so it already exists when their constructors put into it.
     * Placed after them, the first put would hit null.
     */
    private static final HashMap table = new HashMap();

    private final String value;

    protected FIELDDatatype(String value) {
        this.value = value;
        // A second instance with the same value would replace the earlier one in the map.
        table.put(value, this);
    }

    /**
     * Underscore names avoid Java keywords, but the value is the plain word: _int has the value
     * "int".
     */
    public static final FIELDDatatype _boolean = new FIELDDatatype("boolean");
    public static final FIELDDatatype bit = new FIELDDatatype("bit");
    public static final FIELDDatatype unsignedByte = new FIELDDatatype("unsignedByte");
    public static final FIELDDatatype _short = new FIELDDatatype("short");
    public static final FIELDDatatype _int = new FIELDDatatype("int");
    public static final FIELDDatatype _long = new FIELDDatatype("long");
    public static final FIELDDatatype _char = new FIELDDatatype("char");
    public static final FIELDDatatype unicodeChar = new FIELDDatatype("unicodeChar");
    public static final FIELDDatatype _float = new FIELDDatatype("float");
    public static final FIELDDatatype _double = new FIELDDatatype("double");
    public static final FIELDDatatype floatComplex = new FIELDDatatype("floatComplex");
    public static final FIELDDatatype doubleComplex = new FIELDDatatype("doubleComplex");

    public String getValue() {
        return value;
    }

    public static FIELDDatatype fromValue(String value) {
        FIELDDatatype d = (FIELDDatatype) table.get(value);
        if (d == null) throw new IllegalArgumentException(value);
        return d;
    }

    public static FIELDDatatype fromString(String value) {
        return fromValue(value);
    }

    public String toString() {
        return value;
    }

    public boolean equals(Object o) {
        // Identity comparison; hashCode taken from value stays consistent with it.
        return o == this;
    }

    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Deserialization builds a new object. Returning the registered one instead keeps == working,
     * so a "double" read back is _double itself.
     */
    private Object readResolve() {
        return fromValue(value);
    }
}
