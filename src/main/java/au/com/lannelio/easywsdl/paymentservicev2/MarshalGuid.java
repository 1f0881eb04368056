package au.com.lannelio.easywsdl.paymentservicev2;

import java.io.IOException;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import xe.Marshal;
import xe.PropertyInfo;
import xe.SoapSerializationEnvelope;

public class MarshalGuid implements Marshal
{
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException
    
    {
        // Malformed text makes UUID.fromString throw IllegalArgumentException.
        return UUID.fromString(parser.nextText());
    }

    public void register(SoapSerializationEnvelope cm)
    {
        cm.addMapping(cm.xsd, "guid", UUID.class, this);
    }
    
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException
    {
        // Writes the 36-character hyphenated form, which readInstance parses back.
        writer.text(obj.toString());
    }
}
