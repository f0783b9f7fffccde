package edu.jhu.pha.skyservice;

import org.apache.axis.description.TypeDesc;
import org.apache.axis.message.MessageElement;

/** An answer of the catalog service made of any elements, one MessageElement each. */
public class GetDataSetResult implements java.io.Serializable {
    private MessageElement[] _any;

    public MessageElement[] get_any() {
        return _any;
    }

    public void set_any(MessageElement[] _any) {
        this._any = _any;
    }

    public static TypeDesc getTypeDesc() {
        return new TypeDesc(GetDataSetResult.class);
    }
}
