// Stand-in backend: one SOAP 1.2 request (WCF style) to a stand-in .svc service, and the means to answer it.
package backend;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Document;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the envelope's body operation ({@link #operation}, its namespace {@link #namespace}) and
 * answers "&lt;Op&gt;Response/&lt;Op&gt;Result" in the operation's namespace, or a SOAP fault.
 */
public final class SoapCall {
    public static final String ENV = "http://www.w3.org/2003/05/soap-envelope";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    private final Call call;
    public final String namespace;
    public final String operation;
    /** The operation element of the body. */
    public final Element body;

    private SoapCall(Call call, Element body) {
        this.call = call;
        this.body = body;
        this.namespace = body.getNamespace();
        this.operation = body.getName();
    }

    /** Parses the request envelope; IOException when it is not one. */
    public static SoapCall read(Call call) throws IOException {
        try {
            KXmlParser parser = new KXmlParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(call.body()));
            Document document = new Document();
            document.parse(parser);
            Element envelope = document.getRootElement();
            Element soapBody = child(envelope, "Body");
            Element operation = soapBody == null ? null : first(soapBody);
            if (operation == null) {
                throw new IOException("no SOAP body operation");
            }
            return new SoapCall(call, operation);
        } catch (XmlPullParserException e) {
            throw new IOException("not a SOAP envelope: " + e.getMessage(), e);
        }
    }

    /** The text of the element at the path of child names under the operation; null when absent or nil. */
    public String text(String... path) {
        Element e = element(path);
        return e == null || "true".equals(e.getAttributeValue(XSI, "nil")) ? null : text(e);
    }

    public Element element(String... path) {
        Element e = body;
        for (String name : path) {
            e = e == null ? null : child(e, name);
        }
        return e;
    }

    public static Element child(Element parent, String name) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getType(i) == Node.ELEMENT && parent.getElement(i).getName().equals(name)) {
                return parent.getElement(i);
            }
        }
        return null;
    }

    public static List<Element> children(Element parent) {
        List<Element> list = new ArrayList<>();
        for (int i = 0; parent != null && i < parent.getChildCount(); i++) {
            if (parent.getType(i) == Node.ELEMENT) {
                list.add(parent.getElement(i));
            }
        }
        return list;
    }

    private static Element first(Element parent) {
        List<Element> list = children(parent);
        return list.isEmpty() ? null : list.get(0);
    }

    public static String text(Element e) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < e.getChildCount(); i++) {
            if (e.isText(i)) {
                sb.append(e.getText(i));
            }
        }
        return sb.toString().trim();
    }

    /** Answers &lt;Op&gt;Result holding resultXml, whose elements are in dataNamespace. */
    public void reply(String dataNamespace, String resultXml) throws IOException {
        String result = operation + "Result";
        send(200, "<" + operation + "Response xmlns=\"" + namespace + "\"><" + result + " xmlns:a=\"" + dataNamespace
                + "\" xmlns:i=\"" + XSI + "\">" + resultXml + "</" + result + "></" + operation + "Response>");
    }

    /** Answers a simple &lt;Op&gt;Result value. */
    public void replyValue(Object value) throws IOException {
        String result = operation + "Result";
        send(200, "<" + operation + "Response xmlns=\"" + namespace + "\"><" + result + ">" + escape(String.valueOf(value))
                + "</" + result + "></" + operation + "Response>");
    }

    /** A receiver fault (HTTP 500) with reason and, when given, a detail element. */
    public void fault(String reason, String detailXml) throws IOException {
        send(500, "<s:Fault><s:Code><s:Value>s:Receiver</s:Value></s:Code><s:Reason><s:Text xml:lang=\"en-US\">"
                + escape(reason) + "</s:Text></s:Reason>" + (detailXml == null ? "" : "<s:Detail>" + detailXml + "</s:Detail>")
                + "</s:Fault>");
    }

    private void send(int status, String bodyXml) throws IOException {
        call.send(status, "application/soap+xml; charset=utf-8", "<s:Envelope xmlns:s=\"" + ENV + "\"><s:Body>" + bodyXml
                + "</s:Body></s:Envelope>");
    }

    /** &lt;a:name&gt;value&lt;/a:name&gt; in the data namespace; nil when value is null. */
    public static String val(String name, Object value) {
        return value == null ? "<a:" + name + " i:nil=\"true\"/>" : "<a:" + name + ">" + escape(String.valueOf(value)) + "</a:" + name + ">";
    }

    /** &lt;a:name&gt;children&lt;/a:name&gt; in the data namespace. */
    public static String el(String name, String... children) {
        return "<a:" + name + ">" + String.join("", children) + "</a:" + name + ">";
    }

    /** An element whose xsi:type is typeName in typeNamespace. */
    public static String typed(String name, String typeNamespace, String typeName, String... children) {
        return "<a:" + name + " xmlns:t=\"" + typeNamespace + "\" i:type=\"t:" + typeName + "\">" + String.join("", children)
                + "</a:" + name + ">";
    }

    public static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
