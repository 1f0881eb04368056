package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Helper;
import java.io.IOException;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Maps the xsd "dateTime" type to java.util.Date. Reading uses Helper.ConvertFromWebService and
 * writing uses Helper.getDateFormat(), so the two must agree for a value to round-trip.
 */
public class MarshalDate implements Marshal {

    @Override
    public Object readInstance(XmlPullParser parser, String namespace,
                               String name, PropertyInfo expected) throws IOException,
            XmlPullParserException {
        String v = parser.nextText();
        Date d = Helper.ConvertFromWebService(v);

        return d;
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "dateTime", Date.class, this);
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        // obj must be a Date; anything else throws ClassCastException.
        String s = Helper.getDateFormat().format((Date) obj);
        writer.text(s);
    }
}
