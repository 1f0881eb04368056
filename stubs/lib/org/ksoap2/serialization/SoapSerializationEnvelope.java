// Stand-in for the ksoap2 library (not served by any registry): writes and reads KvmSerializable, SoapObject and
// SoapPrimitive bodies, with type mappings and marshals.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.SoapFault12;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    protected static final String TYPE_LABEL = "type";
    protected static final String NIL_LABEL = "nil";
    protected static final String NULL_LABEL = "null";

    /** Scratch table handed to KvmSerializable.getPropertyInfo. */
    public Hashtable properties = new Hashtable();
    /** When true, xsi:type is left out where the declared property type already names the value's class. */
    public boolean implicitTypes;
    /** When true, the body element and SoapObjects carry xsi:type. */
    protected boolean addAdornments = true;

    /** "namespace^^name" -> Class; Class -> {namespace, name, null, marshal}. */
    protected final Map<String, Object> qNameToClass = new HashMap<>();
    protected final Map<Object, Object[]> classToQName = new HashMap<>();
    protected final Map<String, Marshal> qNameToMarshal = new HashMap<>();

    public SoapSerializationEnvelope(int version) {
        // No mapping or marshal is registered in this stub's constructor, so until addMapping is
        // called plain values are read back as SoapPrimitive. ksoap2's constructor registers its
        // default marshal for xsd string, int, long and boolean, and maps the SOAP-ENC Array type
        // to Vector.
        super(version);
    }

    public boolean isAddAdornments() {
        return addAdornments;
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    public void addMapping(String namespace, String name, Class clazz) {
        addMapping(namespace, name, clazz, null);
    }

    /** Reading: the xsi:type namespace:name gives clazz; writing: clazz gives that type name and marshal. */
    public void addMapping(String namespace, String name, Class clazz, Marshal marshal) {
        String key = namespace + "^^" + name;
        qNameToClass.put(key, clazz);
        if (marshal != null) {
            qNameToMarshal.put(key, marshal);
        }
        classToQName.put(clazz.getName(), new Object[] {namespace, name, null, marshal});
    }

    // ---------------------------------------------------------------- writing

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut == null) {
            return;
        }
        Object[] qName = getInfo(null, bodyOut);
        writer.startTag((String) qName[0], (String) qName[1]);
        if (addAdornments) {
            writer.attribute(null, "id", "o0");
            writer.attribute(enc, "root", "1");
        }
        writeElement(writer, bodyOut, null, qName[3]);
        writer.endTag((String) qName[0], (String) qName[1]);
    }

    /**
     * {namespace, type name, null, marshal} for a value: its registered mapping, the element name of a
     * SoapObject/SoapPrimitive, an xsd name for plain values, else the class name.
     */
    public Object[] getInfo(Object type, Object instance) {
        if (type == null) {
            if (instance instanceof SoapObject || instance instanceof SoapPrimitive) {
                type = instance;
            } else {
                type = instance.getClass();
            }
        }
        if (type instanceof SoapObject) {
            SoapObject so = (SoapObject) type;
            return new Object[] {so.getNamespace(), so.getName(), null, null};
        }
        if (type instanceof SoapPrimitive) {
            SoapPrimitive sp = (SoapPrimitive) type;
            return new Object[] {sp.getNamespace(), sp.getName(), null, null};
        }
        if (type instanceof Class) {
            Object[] mapped = classToQName.get(((Class) type).getName());
            if (mapped != null) {
                return mapped;
            }
            String xsdName = xsdName((Class) type);
            if (xsdName != null) {
                return new Object[] {xsd, xsdName, null, null};
            }
            // In this stub an unmapped class that xsdName does not know is named by its simple
            // class name, while ksoap2 gives anyType for an unmapped class.
            return new Object[] {xsd, ((Class) type).getSimpleName(), null, null};
        }
        return new Object[] {xsd, "anyType", null, null};
    }

    private static String xsdName(Class c) {
        if (c == String.class) return "string";
        if (c == Integer.class) return "int";
        if (c == Long.class) return "long";
        if (c == Boolean.class) return "boolean";
        if (c == Short.class) return "short";
        if (c == Byte.class) return "byte";
        if (c == Float.class) return "float";
        if (c == Double.class) return "double";
        if (c == java.math.BigDecimal.class) return "decimal";
        return null;
    }

    /** Writes obj as the content of an element the caller has opened (attributes first, then body). */
    public void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
        if (obj == null || obj == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= VER12 ? NIL_LABEL : NULL_LABEL, "true");
            return;
        }
        // In this stub the PropertyInfo's multiRef flag is ignored and the value is always written
        // inline, while ksoap2 writes an href to a separate id'd element for multi-ref properties.
        Object[] qName = getInfo(null, obj);
        if (!implicitTypes || (type.type != obj.getClass() && !(obj instanceof Vector)
                && !(obj instanceof SoapPrimitive) && !(obj instanceof SoapObject && !addAdornments))) {
            String prefix = writer.getPrefix((String) qName[0], true);
            writer.attribute(xsi, TYPE_LABEL, prefix + ":" + qName[1]);
        }
        writeElement(writer, obj, type, qName[3]);
    }

    /** Writes the element's attributes and content; marshal, when given, writes the content. */
    public void writeElement(XmlSerializer writer, Object element, PropertyInfo type, Object marshal)
            throws IOException {
        if (element instanceof AttributeContainer) {
            writeAttributes(writer, (AttributeContainer) element);
        }
        if (marshal != null) {
            ((Marshal) marshal).writeInstance(writer, element);
        } else if (element instanceof KvmSerializable) {
            writeObjectBody(writer, (KvmSerializable) element);
        } else if (element instanceof Vector) {
            writeVectorBody(writer, (Vector) element, type == null ? null : type.elementType);
        } else if (element instanceof SoapPrimitive || element instanceof String || element instanceof Number
                || element instanceof Boolean || element instanceof Character || element instanceof Enum) {
            Object text = element instanceof SoapPrimitive ? ((SoapPrimitive) element).getValue() : element;
            if (text != null) {
                writer.text(text.toString());
            }
        } else {
            throw new RuntimeException("Cannot serialize: " + element);
        }
    }

    protected void writeAttributes(XmlSerializer writer, AttributeContainer container) throws IOException {
        int count = container.getAttributeCount();
        for (int i = 0; i < count; i++) {
            AttributeInfo a = new AttributeInfo();
            container.getAttributeInfo(i, a);
            if (a.value != null) {
                writer.attribute(a.namespace, a.name, a.value.toString());
            }
        }
    }

    /** One element per property, named by its PropertyInfo; NullSkip values and transient ones are left out. */
    public void writeObjectBody(XmlSerializer writer, KvmSerializable obj) throws IOException {
        int count = obj.getPropertyCount();
        for (int i = 0; i < count; i++) {
            Object value = obj.getProperty(i);
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, properties, info);
            if (value == SoapPrimitive.NullSkip || (info.flags & PropertyInfo.TRANSIENT) != 0) {
                continue;
            }
            if (value instanceof SoapObject && info.name == null) {
                SoapObject nested = (SoapObject) value;
                info.name = nested.getName();
                info.namespace = nested.getNamespace();
            }
            String ns = info.namespace == null ? "" : info.namespace;
            writer.startTag(ns, info.name);
            writeProperty(writer, value, info);
            writer.endTag(ns, info.name);
        }
    }

    /** Items named by elementType (default "item"), each written like a property. */
    protected void writeVectorBody(XmlSerializer writer, Vector vector, PropertyInfo elementType)
            throws IOException {
        String name = "item";
        String ns = "";
        PropertyInfo itemType = elementType;
        if (elementType != null) {
            if (elementType.name != null) name = elementType.name;
            if (elementType.namespace != null) ns = elementType.namespace;
        } else {
            itemType = PropertyInfo.OBJECT_TYPE;
        }
        for (Object item : vector) {
            writer.startTag(ns, name);
            writeProperty(writer, item, itemType);
            writer.endTag(ns, name);
        }
    }

    // ---------------------------------------------------------------- reading

    /** Reads the body: a fault, or each child element; the first is bodyIn. */
    @Override
    public void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
        bodyIn = null;
        parser.nextTag();
        if (parser.getEventType() == XmlPullParser.START_TAG && parser.getNamespace().equals(env)
                && parser.getName().equals("Fault")) {
            SoapFault fault = version < VER12 ? new SoapFault(version) : new SoapFault12(version);
            fault.parse(parser);
            bodyIn = fault;
            parser.nextTag();
            return;
        }
        while (parser.getEventType() == XmlPullParser.START_TAG) {
            Object o = read(parser, null, -1, parser.getNamespace(), parser.getName(), PropertyInfo.OBJECT_TYPE);
            // In this stub an enc:root attribute is not looked at, so the first element always
            // stays bodyIn; ksoap2 lets a later element marked root="1" take its place.
            if (bodyIn == null) {
                bodyIn = o;
            }
            parser.nextTag();
        }
    }

    /**
     * Reads the element the parser stands on and leaves the parser on its end tag: null for xsi:nil, a
     * marshal's or mapped class's value for a known xsi:type or declared class, else a SoapObject or
     * SoapPrimitive.
     */
    public Object read(XmlPullParser parser, Object owner, int index, String namespace, String name,
            PropertyInfo expected) throws IOException, XmlPullParserException {
        // In this stub href and id attributes are not resolved, while ksoap2 follows href
        // references to multi-ref elements and records the ones that carry an id.
        String elementName = parser.getName();
        String nil = parser.getAttributeValue(xsi, NIL_LABEL);
        if (nil == null) {
            nil = parser.getAttributeValue(xsi, NULL_LABEL);
        }
        if (nil != null && stringToBoolean(nil)) {
            skipToEnd(parser);
            return null;
        }
        String typeNs = null;
        String typeName = null;
        String type = parser.getAttributeValue(xsi, TYPE_LABEL);
        if (type != null) {
            int cut = type.indexOf(':');
            typeName = type.substring(cut + 1);
            typeNs = parser.getNamespace(cut == -1 ? "" : type.substring(0, cut));
        } else if (expected != null && expected.type instanceof Class) {
            Object[] mapped = classToQName.get(((Class) expected.type).getName());
            if (mapped != null) {
                typeNs = (String) mapped[0];
                typeName = (String) mapped[1];
            }
        }
        if (typeName != null) {
            String key = typeNs + "^^" + typeName;
            Marshal marshal = qNameToMarshal.get(key);
            if (marshal != null) {
                Object value = marshal.readInstance(parser, typeNs, typeName, expected);
                parser.require(XmlPullParser.END_TAG, null, elementName);
                return value;
            }
            Object clazz = qNameToClass.get(key);
            if (clazz instanceof Class && KvmSerializable.class.isAssignableFrom((Class) clazz)
                    && !SoapObject.class.equals(clazz)) {
                try {
                    KvmSerializable obj = (KvmSerializable) ((Class) clazz).getDeclaredConstructor().newInstance();
                    readSerializable(parser, obj);
                    return obj;
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e.toString());
                }
            }
        }
        // This stub has no Array mapping, so a SOAP-ENC Array element lands here and comes back as
        // a SoapObject of its items, while ksoap2 reads it into a Vector.
        return type != null ? readUnknown(parser, typeNs, typeName) : readUnknown(parser, null, null);
    }

    /**
     * A SoapObject when the element has child elements or no text at all, else a SoapPrimitive of its
     * text; named by its xsi:type when it has one (typeName not null), else by the element.
     */
    protected Object readUnknown(XmlPullParser parser, String typeNamespace, String typeName)
            throws IOException, XmlPullParserException {
        String ns = typeName != null ? typeNamespace : parser.getNamespace();
        String tag = typeName != null ? typeName : parser.getName();
        AttributeContainer attributes = new AttributeContainer();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            attributes.addAttribute(parser.getAttributeNamespace(i), parser.getAttributeName(i),
                    parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event == XmlPullParser.TEXT || event == XmlPullParser.IGNORABLE_WHITESPACE) {
            text.append(parser.getText());
            event = parser.next();
        }
        if (event == XmlPullParser.END_TAG && text.length() > 0) {
            SoapPrimitive primitive = new SoapPrimitive(ns, tag, text.toString());
            primitive.attributes.addAll(attributes.attributes);
            return primitive;
        }
        SoapObject so = new SoapObject(ns, tag);
        so.attributes.addAll(attributes.attributes);
        readChildren(parser, so, text);
        return so;
    }

    /** Fills so from the children of the element the parser stands on; the parser ends on its end tag. */
    public void readSerializable(XmlPullParser parser, SoapObject so) throws IOException, XmlPullParserException {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            so.addAttribute(parser.getAttributeNamespace(i), parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        parser.next();
        readChildren(parser, so, new StringBuilder());
    }

    private void readChildren(XmlPullParser parser, SoapObject so, StringBuilder text)
            throws IOException, XmlPullParserException {
        while (parser.getEventType() != XmlPullParser.END_TAG) {
            int event = parser.getEventType();
            if (event == XmlPullParser.START_TAG) {
                String ns = parser.getNamespace();
                String name = parser.getName();
                PropertyInfo info = new PropertyInfo();
                info.name = name;
                info.namespace = ns;
                info.value = read(parser, so, so.getPropertyCount(), ns, name, PropertyInfo.OBJECT_TYPE);
                info.type = info.value == null ? PropertyInfo.OBJECT_CLASS : info.value.getClass();
                so.addProperty(info);
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
            parser.next();
        }
        if (text.toString().trim().length() > 0) {
            so.setInnerText(text.toString());
        }
    }

    /** Fills obj from the children of the element the parser stands on, matching them to its properties by name. */
    public void readSerializable(XmlPullParser parser, KvmSerializable obj) throws IOException, XmlPullParserException {
        int count = obj.getPropertyCount();
        while (parser.nextTag() != XmlPullParser.END_TAG) {
            String name = parser.getName();
            boolean found = false;
            for (int i = 0; i < count && !found; i++) {
                PropertyInfo info = new PropertyInfo();
                obj.getPropertyInfo(i, properties, info);
                if (name.equals(info.name)) {
                    obj.setProperty(i, read(parser, obj, i, parser.getNamespace(), name, info));
                    found = true;
                }
            }
            // In this stub an element that matches no property is skipped without error, while
            // ksoap2 throws an "Unknown Property" RuntimeException unless
            // avoidExceptionForUnknownProperty is set. The namespace is not compared here either,
            // while ksoap2 also requires it to match when the property declares one.
            if (!found) {
                skipToEnd(parser);
            }
        }
    }

    private static void skipToEnd(XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth > 0) {
            int event = parser.next();
            if (event == XmlPullParser.START_TAG) {
                depth++;
            } else if (event == XmlPullParser.END_TAG) {
                depth--;
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document", parser, null);
            }
        }
    }

}
