/*
 * Lets a ksoap2 envelope read and write xsd guid elements as java.util.UUID. register adds the
 * mapping, readInstance parses the element text, and writeInstance emits UUID.toString(), the same
 * canonical form that fromString accepts.
 */
package au.com.lannelio.easywsdl;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class MarshalGuid implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace,
                               String name, PropertyInfo expected) throws IOException,
            XmlPullParserException {
        // Text not in the 8-4-4-4-12 hex form makes fromString throw IllegalArgumentException.
        return UUID.fromString(parser.nextText());
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "guid", UUID.class, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        writer.text(obj.toString());
    }
}
