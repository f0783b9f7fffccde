package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;

/** The GetStream answer: any elements, one MessageElement each, as in GetDataSetResult. */
public class CasStream extends GetDataSetResult {

    public static TypeDesc getTypeDesc() {
        return new TypeDesc(CasStream.class);
    }
}
