// Stand-in for the ksoap2 library (not served by any registry): SOAP 1.1/1.2 envelope, written from its callers.
package org.ksoap2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final int VER12 = 120;
    public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
    public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD1999 = "http://www.w3.org/1999/XMLSchema";
    public static final String XSI1999 = "http://www.w3.org/1999/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public Element[] headerIn;
    public Element[] headerOut;
    public String encodingStyle;
    public int version;
    public String env;
    public String enc;
    public String xsi;
    public String xsd;

    public SoapEnvelope(int version) {
        this.version = version;
        if (version == VER10) {
            xsi = XSI1999;
            xsd = XSD1999;
        } else {
            xsi = XSI;
            xsd = XSD;
        }
        if (version < VER12) {
            enc = ENC;
            env = ENV;
        } else {
            enc = ENC2003;
            env = ENV2003;
        }
    }

    /** "1" and "true" (any case, trimmed) are true; anything else, null included, is false. */
    public static boolean stringToBoolean(String booleanAsString) {
        if (booleanAsString == null) {
            return false;
        }
        String s = booleanAsString.trim().toLowerCase();
        return s.equals("1") || s.equals("true");
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** Reads a whole envelope; the parser must stand before the Envelope start tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, env, "Envelope");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getNamespace().equals(env)
                && parser.getName().equals("Header")) {
            parseHeader(parser);
            parser.require(XmlPullParser.END_TAG, env, "Header");
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, env, "Body");
        encodingStyle = parser.getAttributeValue(env, "encodingStyle");
        parseBody(parser);
        parser.require(XmlPullParser.END_TAG, env, "Body");
        parser.nextTag();
        parser.require(XmlPullParser.END_TAG, env, "Envelope");
    }

    public void parseHeader(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        List<Element> headers = new ArrayList<>();
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Element header = new Element();
            header.parse(parser);
            headers.add(header);
            toTag(parser);
        }
        headerIn = headers.toArray(new Element[0]);
    }

    /** Reads the body's first child: a fault, or a kdom element tree. */
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getNamespace().equals(env)
                && parser.getName().equals("Fault")) {
            SoapFault fault = version < VER12 ? new SoapFault(version) : new SoapFault12(version);
            fault.parse(parser);
            bodyIn = fault;
            parser.nextTag();
        } else if (parser.getEventType() == XmlPullParser.START_TAG) {
            Element element = new Element();
            element.parse(parser);
            bodyIn = element;
            toTag(parser);
        }
    }

    /** Element.parse leaves the parser after the end tag: move on to the next start or end tag. */
    static void toTag(XmlPullParser parser) throws IOException, XmlPullParserException {
        int event = parser.getEventType();
        if (event != XmlPullParser.START_TAG && event != XmlPullParser.END_TAG) {
            parser.nextTag();
        }
    }

    public void write(XmlSerializer writer) throws IOException {
        writer.setPrefix("i", xsi);
        writer.setPrefix("d", xsd);
        writer.setPrefix("c", enc);
        writer.setPrefix("v", env);
        writer.startTag(env, "Envelope");
        writer.startTag(env, "Header");
        writeHeader(writer);
        writer.endTag(env, "Header");
        writer.startTag(env, "Body");
        writeBody(writer);
        writer.endTag(env, "Body");
        writer.endTag(env, "Envelope");
    }

    public void writeHeader(XmlSerializer writer) throws IOException {
        if (headerOut != null) {
            for (Element header : headerOut) {
                header.write(writer);
            }
        }
    }

    public void writeBody(XmlSerializer writer) throws IOException {
        if (encodingStyle != null) {
            writer.attribute(env, "encodingStyle", encodingStyle);
        }
        ((Node) bodyOut).write(writer);
    }
}
