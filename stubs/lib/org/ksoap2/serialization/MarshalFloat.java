// Stand-in for the ksoap2 library (not served by any registry): xsd float, double and decimal values.
package org.ksoap2.serialization;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class MarshalFloat implements Marshal {
    @Override
    public Object readInstance(XmlPullParser parser, String namespace, String name, PropertyInfo expected)
            throws IOException, XmlPullParserException {
        String text = parser.nextText();
        if (name.equals("float")) {
            return Float.valueOf(text);
        }
        if (name.equals("double")) {
            return Double.valueOf(text);
        }
        if (name.equals("decimal")) {
            return new BigDecimal(text);
        }
        throw new RuntimeException("float, double, or decimal expected");
    }

    @Override
    public void writeInstance(XmlSerializer writer, Object instance) throws IOException {
        // BigDecimal is written with toPlainString here, so no exponent appears, while ksoap2
        // writes toString for every value.
        writer.text(instance instanceof BigDecimal ? ((BigDecimal) instance).toPlainString() : instance.toString());
    }

    @Override
    public void register(SoapSerializationEnvelope cm) {
        cm.addMapping(cm.xsd, "float", Float.class, this);
        cm.addMapping(cm.xsd, "double", Double.class, this);
        cm.addMapping(cm.xsd, "decimal", BigDecimal.class, this);
    }
}
