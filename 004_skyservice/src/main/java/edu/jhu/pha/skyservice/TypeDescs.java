/*
 * Builds the Axis TypeDesc that each VOTable bean keeps in a static field and returns from
 * getTypeDesc. Attributes and elements are added in the order the arrays list them, so callers
 * pass them in that order.
 */
package edu.jhu.pha.skyservice;

import javax.xml.namespace.QName;

import org.apache.axis.description.AttributeDesc;
import org.apache.axis.description.ElementDesc;
import org.apache.axis.description.TypeDesc;

/** Builds the Axis type descriptions of the service's beans: unqualified attributes, elements in the service namespace. */
class TypeDescs {
    static final String N = "http://skyservice.pha.jhu.edu";
    static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /** attrs: field names of string attributes; elems: {field, type, "*" for repeated} */
    static TypeDesc of(Class cls, String type, String[] attrs, String[][] elems) {
        TypeDesc d = new TypeDesc(cls, true);
        d.setXmlType(new QName(N, type));
        for (int i = 0; i < attrs.length; i++) {
            AttributeDesc a = new AttributeDesc();
            a.setFieldName(attrs[i]);
            a.setXmlName(new QName("", attrs[i]));
            // An attribute named datatype gets the service's FIELDDatatype type, and every other
            // attribute is typed xsd:string.
            a.setXmlType(attrs[i].equals("datatype") ? new QName(N, "FIELDDatatype") : new QName(XSD, "string"));
            d.addFieldDesc(a);
        }
        for (int i = 0; i < elems.length; i++) {
            ElementDesc e = new ElementDesc();
            e.setFieldName(elems[i][0]);
            e.setXmlName(new QName(N, elems[i][0]));
            // The type name chooses the namespace: "string" becomes xsd:string, and any other
            // name, such as "TABLE", becomes a type in namespace N.
            e.setXmlType(new QName(elems[i][1].equals("string") ? XSD : N, elems[i][1]));
            e.setMinOccurs(0);
            e.setNillable(false);
            // Any third entry makes the element unbounded. For example, {"FIELD", "FIELD", "*"}
            // repeats, while {"DATA", "DATA"} occurs at most once. minOccurs 0 lets every element
            // be missing.
            e.setMaxOccursUnbounded(elems[i].length > 2);
            d.addFieldDesc(e);
        }
        return d;
    }
}
