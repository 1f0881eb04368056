// Stand-in for the ksoap2 library (not served by any registry): a SOAP 1.1 fault, written from its callers.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;
    public String faultactor;
    /** Holds the parsed detail element as its only child (null when the fault has none). */
    public Node detail;
    public int version;

    public SoapFault() {
        this(SoapEnvelope.VER11);
    }

    public SoapFault(int version) {
        this.version = version;
    }

    /** Reads a Fault element; the parser stands on its start tag and ends on its end tag. */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, SoapEnvelope.ENV, "Fault");
        parser.nextTag();
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            if (name.equals("detail")) {
                Element element = new Element();
                element.parse(parser);
                detail = new Node();
                detail.addChild(Node.ELEMENT, element);
                SoapEnvelope.toTag(parser);
                continue;
            }
            String text = parser.nextText();
            parser.nextTag();
            if (name.equals("faultcode")) {
                faultcode = text;
            } else if (name.equals("faultstring")) {
                faultstring = text;
            } else if (name.equals("faultactor")) {
                faultactor = text;
            }
        }
        parser.require(XmlPullParser.END_TAG, SoapEnvelope.ENV, "Fault");
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring
                + "' faultactor: '" + faultactor + "' detail: " + detail;
    }
}
