// Stand-in for the ksoap2 library (not served by any registry): xsd:dateTime <-> java.util.Date.
package org.ksoap2.serialization;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalDate implements Marshal {
    public static final Class DATE_CLASS = Date.class;

    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        return parse(parser.nextText());
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object obj) throws IOException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        writer.text(f.format((Date) obj));
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "dateTime", DATE_CLASS, this);
    }

    /** ISO 8601 date-time: optional fraction, then Z, an offset, or nothing (read as UTC). */
    static Date parse(String text) throws IOException {
        String s = text.trim();
        String zone = "Z";
        int t = s.indexOf('T');
        int z = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
        if (s.endsWith("Z")) {
            s = s.substring(0, s.length() - 1);
        } else if (t > 0 && z > t) {
            zone = s.substring(z);
            s = s.substring(0, z);
        }
        String fraction = "";
        int dot = s.indexOf('.');
        if (dot > 0) {
            fraction = (s.substring(dot + 1) + "000").substring(0, 3);
            s = s.substring(0, dot);
        }
        if (t < 0) {
            s = s + "T00:00:00";
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
            return f.parse(s + "." + (fraction.isEmpty() ? "000" : fraction) + zone);
        } catch (ParseException e) {
            throw new IOException("bad dateTime: " + text, e);
        }
    }
}
