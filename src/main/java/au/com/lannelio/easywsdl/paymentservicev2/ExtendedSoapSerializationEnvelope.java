/*
 * Extends the ksoap2 serialization envelope so that parsed SOAP turns into this package's typed
 * classes and typed values are written back out. The static classNames map links
 * "namespace^^localName" keys to classes. get and getSpecificType look up a SoapObject's namespace
 * and name there, create the class reflectively and fill it through its public
 * loadFromSoap(Object, ExtendedSoapSerializationEnvelope) method. writeProperty uses the map in
 * reverse to choose xsi:type names when writing. createSoapHeader fills headerOut with
 * WS-Addressing elements, while GetHeader, GetSoapObject and GetExceptionDetail re-parse kdom
 * elements into SoapObject trees.
 */
package au.com.lannelio.easywsdl.paymentservicev2;

import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.MarshalGuid;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.kxml2.io.KXmlParser;

public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {
    public static final int QNAME_NAMESPACE = 0;

    public static final String NS_ADDRESSING = "http://www.w3.org/2005/08/addressing";
    public static final String ADDRESSING_ANONYMOUS = "http://www.w3.org/2005/08/addressing/anonymous";

    public static final String DEFAULT_LANNELIO_NS = "urn:lannelio.com.au";

    private static final String TYPE_LABEL = "type";
    private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";

    /**
     * Keys are "namespace^^localName". get and getSpecificType look types up by them, and
     * writeProperty splits them back on "^^". The last two use the urn:lannelio.com.au/data
     * namespace.
     */
    public static HashMap<String,Class> classNames = null;

    static {
        // Filled once when the class loads. A class missing from this map is neither chosen by get
        // and getSpecificType nor given a mapped xsi:type by writeProperty.
        classNames = new HashMap<>();
        classNames.put("urn:lannelio.com.au^^PaymentCard", PaymentCard.class);
        classNames.put("urn:lannelio.com.au^^PaymentMethodData", PaymentMethodData.class);
        classNames.put("urn:lannelio.com.au^^VoucherData", VoucherData.class);
        classNames.put("urn:lannelio.com.au^^AxppPaymentData", AxppPaymentData.class);
        classNames.put("urn:lannelio.com.au^^SafeKeyAXPPPaymentData", SafeKeyAXPPPaymentData.class);
        classNames.put("urn:lannelio.com.au^^ServiceFaultContract", ServiceFaultContract.class);
        classNames.put("urn:lannelio.com.au^^ValidateVoucherRequestData", ValidateVoucherRequestData .class);
        classNames.put("urn:lannelio.com.au^^ValidateVoucherResponseData", ValidateVoucherResponseData.class);
        classNames.put("urn:lannelio.com.au/data^^RetrievePointsRequest", RetrievePointsRequest.class);
        classNames.put("urn:lannelio.com.au/data^^RetrievePointsResponse", RetrievePointsResponse.class);
    }

    public ExtendedSoapSerializationEnvelope()
    {
        // 110 is ksoap2's SOAP 1.1 version value. Because it is below 120, writeProperty writes
        // the nil marker as "null" for envelopes made this way.
        this(110);
    }

    public ExtendedSoapSerializationEnvelope(int xy) {
        super(xy);
        // With implicitTypes on, writeProperty leaves out xsi:type when the object's class matches
        // the declared type, as explained in writeProperty.
        implicitTypes = true;
        setAddAdornments(false);
        new MarshalGuid().register(this);
    }

    private Object createObject(Object soapObject, Class<?> cls) throws InstantiationException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        // invoke loadFromSoap()
        Object obj = cls.newInstance();
        Method m = obj.getClass().getMethod("loadFromSoap", Object.class, ExtendedSoapSerializationEnvelope.class);
        m.invoke(obj, soapObject, this);
        return obj;
    }

    /**
     * Returns an XSD name such as "decimal" for a BigDecimal, the classNames key for a mapped
     * class (an AxppPaymentData gives "urn:lannelio.com.au^^AxppPaymentData"), or else the Class
     * object itself, which is why the return type is Object.
     */
    public static Object getXSDType(Object o)  {
        if (o == null) return null;
        Class cls = o.getClass();
        if (cls.equals(String.class)) return "string";
        if (cls.equals(int.class) || cls.equals(Integer.class)) return "int";
        if (cls.equals(float.class) || cls.equals(Float.class)) return "float";
        if (cls.equals(double.class) || cls.equals(Double.class)) return "double";
        if (cls.equals(BigDecimal.class)) return "decimal";
        if (cls.equals(short.class) || cls.equals(Short.class)) return "short";
        if (cls.equals(long.class) || cls.equals(Long.class)) return "long";
        if (cls.equals(boolean.class) || cls.equals(Boolean.class)) return "boolean";
        String name = Helper.getKeyByValue(ExtendedSoapSerializationEnvelope.classNames, cls);
        if (name == null) return cls;
        else return name;
    }

    public SoapObject GetExceptionDetail(Node detail) {
        // Only the first child element of the fault detail is converted.
        SoapObject so = GetSoapObject(detail.getElement(0));
        return so;
    }

    public Object GetHeader(Element header) {
        // A header whose first child is text, such as an Action header, becomes a SoapPrimitive
        // carrying that text. Any other header is parsed as a structured SoapObject.
        if (header.getChildCount() > 0 && header.getText(0) != null) {
            return new SoapPrimitive(header.getNamespace(),header.getName(), header.getText(0));
        } else {
            return GetSoapObject(header);
        }
    }

    public SoapObject GetSoapObject(Element soapParent) {
        // soapParent defines a namespace and a Name of a SoapObject
        try {
            // The kdom element is written to a string and parsed again because readSerializable
            // reads from a pull parser, not from a kdom tree.
            XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
            StringWriter sw = new StringWriter();
            serializer.setOutput(sw);
            soapParent.write(serializer);
            serializer.flush();
            String xml = sw.toString();
            KXmlParser parser = new KXmlParser();
            // Namespace processing is turned on so child elements keep their namespace URIs, which
            // is what the classNames lookups later depend on.
            parser.setFeature(org.xmlpull.v1.XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            // Moves the parser onto the root start tag, so readSerializable fills obj with the
            // children only.
            parser.nextTag(); // skip "<ns:MyElement ...>"
            // Now parse the children into the object 
            SoapObject obj = new SoapObject(soapParent.getNamespace(), soapParent.getName());
            readSerializable(parser, obj);

            return obj;
        }
        catch (Exception ex) {
            // Any failure is printed and gives null, so callers of GetSoapObject, GetHeader and
            // GetExceptionDetail must handle null.
            ex.printStackTrace();
            return null;
        }
    }
    
    public void createSoapHeader(String reqTo, String reqAction)
    {
        // WS-Addressing headers: Action, MessageID, ReplyTo and To
        headerOut = new Element[4];

        Element h1 = new Element().createElement(NS_ADDRESSING, "Action");
        // Child type 4 is kdom's Node.TEXT, and type 2, used for Address below, is Node.ELEMENT.
        h1.addChild(4, reqAction);
        // mustUnderstand is set in the SOAP 1.2 envelope namespace, and only on Action and To.
        h1.setAttribute("http://www.w3.org/2003/05/soap-envelope", "mustUnderstand", "1");
        headerOut[0] = h1;

        Element h2 = new Element().createElement(NS_ADDRESSING, "MessageID");
        // Every call makes a new random UUID, so each message built after a call has a fresh
        // MessageID.
        h2.addChild(4, "urn:uuid:" + UUID.randomUUID().toString());
        headerOut[1] = h2;

        Element h3 = new Element().createElement(NS_ADDRESSING, "ReplyTo");
        Node h31 = new Element().createElement(NS_ADDRESSING, "Address");
        // This gives the same text as ADDRESSING_ANONYMOUS.
        h31.addChild(4, NS_ADDRESSING + "/anonymous");
        h3.addChild(2, h31);
        headerOut[2] = h3;

        Element h4 = new Element().createElement(NS_ADDRESSING, "To");
        h4.addChild(4, reqTo);
        h4.setAttribute("http://www.w3.org/2003/05/soap-envelope", "mustUnderstand", "1");
        headerOut[3] = h4;
    }

    /**
     * With useReflection true, cls is built directly and the map is skipped. Otherwise a mapped
     * SoapObject overrides cls: namespace urn:lannelio.com.au with name AxppPaymentData gives
     * AxppPaymentData even when cls is PaymentMethodData. Any failure returns null.
     */
    public Object get(Object soapObject, Class<?> cls, boolean useReflection) {
        if (soapObject == null) return null;
        try {
            if (useReflection) {
                return createObject(soapObject, cls);
            }
            if (soapObject instanceof SoapObject) {
                // Asking for SoapObject returns the input itself, without calling loadFromSoap.
                if (cls == SoapObject.class) return soapObject;
                String a = String.format("%s^^%s", ((SoapObject)soapObject).namespace, ((SoapObject)(soapObject)).name);
                if (ExtendedSoapSerializationEnvelope.classNames.containsKey(a)) {
                    cls = ExtendedSoapSerializationEnvelope.classNames.get(a);
                }
            }
            Object returnObj = createObject(soapObject, cls);
            return returnObj;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike get, this returns the original input when the input is not a SoapObject, when it is
     * not mapped, or when creation fails, so callers may receive either a typed object or a raw
     * one.
     */
    public Object getSpecificType(Object soapObject) {
        if (soapObject == null) return null;
        if (soapObject instanceof SoapObject) {
            SoapObject obj = (SoapObject)soapObject;
            String TypeName = obj.namespace + "^^" + obj.name;
            if (ExtendedSoapSerializationEnvelope.classNames.containsKey(TypeName)) {
                Class cls = ExtendedSoapSerializationEnvelope.classNames.get(TypeName);
                try {
                    Object _return = createObject(obj, cls);
                    return _return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return soapObject; // return whatever we got
                }
            } else {
                return soapObject;
            }
        }
        return soapObject;
    }

    @Override
    public void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {

        // Null and SoapPrimitive.NullNilElement produce only a nil marker. Versions of 120 and above spell it
        // "nil", lower ones "null".
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            // Writes only the nil attribute and no content, for both Java null and NullNilElement.
            writer.attribute(xsi, version >= 120 ? "nil" : "null", "true");
        } else {
            // writeElement() writes the element's value (obj)
            Object[] qName = this.getInfo(null, obj);

            // Values marked multiRef, or those whose getInfo result has its third slot set, are
            // written by ksoap2's own writeProperty. This method's xsi:type rule is skipped for
            // them.
            if (type.multiRef || qName[2] != null) {
                super.writeProperty(writer, obj, type);
            } else {
                // && binds tighter than ||. With implicitTypes off, xsi:type is always written.
                // With it on, xsi:type is written only when the object's class differs from
                // type.type, the object is not a Vector, and type.type is not String.class.
                if (!this.implicitTypes || obj.getClass() != type.type && !(obj instanceof Vector) && type.type != String.class) {
                    
                    String strPrefix = "";
                    // A class mapped in classNames gets its own namespace prefix and local name,
                    // so AxppPaymentData is written as the prefix for urn:lannelio.com.au followed
                    // by ":AxppPaymentData".
                    String classname = Helper.getKeyByValue(ExtendedSoapSerializationEnvelope.classNames, obj.getClass());
                    if (classname != null) {
                        String[] qualifiedName = classname.split("\\^\\^");
                        // Passing true to getPrefix makes the serializer create and declare a
                        // prefix when the namespace has none in scope yet.
                        strPrefix = writer.getPrefix(qualifiedName[0], true);
                        writer.attribute(xsi, "type", strPrefix + ":" + qualifiedName[1]);
                    } else if (type.type instanceof String){
                        strPrefix = writer.getPrefix(xsd, true);
                        String s = (String)type.type;
                        // A String type.type of the form "namespace^^name" takes that namespace's
                        // prefix; any other string keeps the xsd prefix.
                        String[] qualifiedName = s.split("\\^\\^");
                        if (qualifiedName.length == 2) {
                            strPrefix = writer.getPrefix(qualifiedName[0], true);
                            s = qualifiedName[1];
                        }
                        writer.attribute(xsi, "type", strPrefix + ":" + s);
                    } else {
                        // The fallback uses type.namespace's prefix plus the Java simple class
                        // name, so an Integer gives "prefix:Integer".
                        strPrefix = writer.getPrefix(type.namespace, true);
                        writer.attribute(xsi, "type", strPrefix + ":" + obj.getClass().getSimpleName());
                    }
                }

                // The element content is written only after every attribute, because an XML
                // serializer accepts no attributes once content has started.
                this.writeElement(writer, obj, type, qName[3]);
            }
        }
    }

}
