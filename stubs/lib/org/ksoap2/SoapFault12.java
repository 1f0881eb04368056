// Stand-in for the ksoap2 library (not served by any registry): a SOAP 1.2 fault, written from its callers.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Code and Reason are also copied into faultcode and faultstring; detail is the Detail element itself. */
public class SoapFault12 extends SoapFault {
    public Node Code;
    public Node Reason;
    public Node Node;
    public Node Role;
    public Node Detail;

    public SoapFault12() {
        super(SoapEnvelope.VER12);
    }

    public SoapFault12(int version) {
        super(version);
    }

    @Override
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, SoapEnvelope.ENV2003, "Fault");
        parser.nextTag();
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            String name = parser.getName();
            Element element = new Element();
            element.parse(parser);
            SoapEnvelope.toTag(parser);
            // A child named other than these five is parsed and skipped here, where ksoap2's
            // SoapFault12 throws a RuntimeException for the unexpected tag.
            if (name.equals("Code")) {
                Code = element;
                Element value = firstElement(element, "Value");
                faultcode = value == null ? null : text(value);
            } else if (name.equals("Reason")) {
                Reason = element;
                Element text = firstElement(element, "Text");
                faultstring = text == null ? null : text(text);
            } else if (name.equals("Node")) {
                Node = element;
            } else if (name.equals("Role")) {
                Role = element;
                // ksoap2's SoapFault12 leaves faultactor null; this stub fills it from Role's
                // text.
                faultactor = text(element);
            } else if (name.equals("Detail")) {
                Detail = element;
                detail = element;
            }
        }
        parser.require(XmlPullParser.END_TAG, SoapEnvelope.ENV2003, "Fault");
    }

    private static Element firstElement(Element parent, String name) {
        int i = parent.indexOf(SoapEnvelope.ENV2003, name, 0);
        return i < 0 ? null : parent.getElement(i);
    }

    private static String text(Element element) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < element.getChildCount(); i++) {
            if (element.isText(i)) {
                sb.append(element.getText(i));
            }
        }
        return sb.toString();
    }
}
