// Stand-in for the ksoap2 library (not served by any registry): xsd:base64Binary <-> byte[].
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Base64;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalBase64 implements Marshal {
    public static final Class BYTE_ARRAY_CLASS = byte[].class;

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        return Base64.getMimeDecoder().decode(parser.nextText());
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        writer.text(Base64.getEncoder().encodeToString((byte[]) obj));
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "base64Binary", BYTE_ARRAY_CLASS, this);
        cm.addMapping(SoapSerializationEnvelope.ENC, "base64", BYTE_ARRAY_CLASS, this);
    }
}
