// Stand-in for the ksoap2 library (not served by any registry): a Hashtable written as item/key/value elements.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalHashtable implements Marshal {
    public static final String NAMESPACE = "http://xml.apache.org/xml-soap";
    public static final String NAME = "Map";
    public static final Class HASHTABLE_CLASS = Hashtable.class;
    SoapSerializationEnvelope envelope;

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        Hashtable<Object, Object> table = new Hashtable<>();
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            Object key = null;
            Object value = null;
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                String part = parser.getName();
                Object o = envelope.read(parser, null, -1, parser.getNamespace(), part, PropertyInfo.OBJECT_TYPE);
                if (part.equals("key")) {
                    key = o;
                } else {
                    value = o;
                }
            }
            if (key != null && value != null) {
                table.put(key instanceof SoapPrimitive ? key.toString() : key, value);
            }
        }
        return table;
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        Hashtable h = (Hashtable) instance;
        for (Enumeration keys = h.keys(); keys.hasMoreElements(); ) {
            Object key = keys.nextElement();
            writer.startTag("", "item");
            writeEntry(writer, "key", key);
            writeEntry(writer, "value", h.get(key));
            writer.endTag("", "item");
        }
    }

    private void writeEntry(XmlSerializer writer, String tag, Object value) throws IOException {
        PropertyInfo info = new PropertyInfo();
        info.name = tag;
        info.namespace = "";
        writer.startTag("", tag);
        envelope.writeProperty(writer, value, info);
        writer.endTag("", tag);
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        envelope = cm;
        cm.addMapping(NAMESPACE, NAME, HASHTABLE_CLASS, this);
    }
}
