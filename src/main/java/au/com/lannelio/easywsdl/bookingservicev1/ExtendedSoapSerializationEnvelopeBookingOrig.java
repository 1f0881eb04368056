/*
 * Extends the ksoap2 serialization envelope to map between SOAP XML and this package's data
 * classes, including objects shared by reference. On reading, get builds the requested class from
 * a parsed SoapObject, swapping in a registered subclass when the element's namespace and name
 * match a classNames key, and resolves Ref attributes through referencesTable, which Add fills. On
 * writing, writeProperty emits nil markers, Ref back-references or new Id attributes tracked in
 * reverseReferencesTable, plus an xsi:type taken from classNames when needed. Both reference
 * tables belong to one envelope instance, while classNames is static and shared.
 */
package au.com.lannelio.easywsdl.bookingservicev1;

import org.kxml2.kdom.Element;


import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.MarshalGuid;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.MarshalDate;
import org.ksoap2.serialization.MarshalHashtable;
import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.kxml2.io.KXmlParser;

public class ExtendedSoapSerializationEnvelopeBookingOrig extends SoapSerializationEnvelope {

	/**
	 * Keys join namespace and element name with ^^; get looks them up to choose the class to
	 * build, and writeProperty looks up the key for an object's class to write its xsi:type.
	 */
	public static HashMap<String, Class> classNames;
	static {
		classNames = new HashMap<String, Class>();
		classNames.put("urn:lannelio.com.au^^CustomerData", CustomerData.class);
		classNames.put("urn:lannelio.com.au^^CreditCardData", CreditCardData.class);
		classNames.put("urn:lannelio.com.au^^AxppPaymentData", AxppPaymentData.class);
		classNames.put("urn:lannelio.com.au^^InvoicePaymentData", InvoicePaymentData.class);
		classNames.put("urn:lannelio.com.au^^StoredCreditCardData", StoredCreditCardData.class);
		classNames.put("urn:lannelio.com.au^^VoucherData", VoucherData.class);
		classNames.put("urn:lannelio.com.au^^MasterPassPaymentData", MasterPassPaymentData.class);
		classNames.put("urn:lannelio.com.au^^PayPalData", PayPalData.class);
		classNames.put("urn:lannelio.com.au^^FlyBuysPaymentData", FlyBuysPaymentData.class);
		classNames.put("urn:lannelio.com.au^^BankWestRewardsPaymentData", BankWestRewardsPaymentData.class);
	}

	private static final String TYPE_LABEL = "type";
	public static final int QNAME_NAMESPACE = 0;
    /**
     * Maps each reference object already written to its generated Id, so writing it again emits
     * only a Ref; nothing in this class removes entries.
     */
    public HashMap<Object, String> reverseReferencesTable = new HashMap<>();
	/**
	 * Id-to-object map consulted by get when an element carries a Ref attribute.
	 */
	public HashMap<String, Object> referencesTable = new HashMap<>();

	private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";
	
	/**
	 * The first object stored under an id wins; later calls with the same id are ignored.
	 */
	public void Add(String id, Object map) {
		if (!referencesTable.containsKey(id))
			referencesTable.put(id, map);		
	}
	

	/**
	 * Marker type: an object implementing it is given an Id attribute the first time writeProperty
	 * writes it.
	 */
	public interface IReferenceObject {
	}
	
	public ExtendedSoapSerializationEnvelopeBookingOrig()
	{
		// Version 110 is passed to the superclass, so writeProperty's version >= 120 test fails
		// and nulls are written as null="true" rather than nil="true".
		super(110);
		// With implicit types on, writeProperty adds xsi:type only when the runtime class differs
		// from the declared property type and the value is neither a Vector nor declared as
		// String.
		this.implicitTypes = true;
		this.setAddAdornments(false);
	
		// Each marshal registers itself with this envelope so its type is handled during both
		// reading and writing.
		MarshalGuid marshalGuid = new MarshalGuid();
		marshalGuid.register(this);
		
		MarshalDate marshalDate = new MarshalDate();
		marshalDate.register(this);
				
		MarshalHashtable marshalHashtable = new MarshalHashtable();
		marshalHashtable.register(this);
	}

	/**
	 * Takes the first child of the fault element as the detail and converts it through
	 * GetSoapObject.
	 */
	public SoapObject GetExceptionDetail(Element paramEnvelopeFactory) {
		return GetSoapObject(paramEnvelopeFactory.getElement(0));
	}

	public Object GetHeader(Element factory) {
		// An element whose child 0 is text comes back as a SoapPrimitive holding that text;
		// otherwise it is parsed into a SoapObject.
		if (factory.getText(0) != null)
			return new SoapPrimitive(factory.getNamespace(), factory.getName(), factory.getText(0));
		
		return GetSoapObject(factory);
	}

	/**
	 * Converts a kdom Element by writing it out as XML text and reparsing that with a
	 * namespace-aware pull parser, since readSerializable reads from a parser rather than a kdom
	 * tree. Any exception is printed and null is returned, so callers must handle null.
	 */
	public SoapObject GetSoapObject(Element factory) {
		try {
			XmlPullParserFactory f = XmlPullParserFactory.newInstance();
			XmlSerializer serializer = f.newSerializer();
			StringWriter sw = new StringWriter();
			serializer.setOutput(sw);
			
			factory.write(serializer);
			serializer.flush();
			
			KXmlParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new StringReader(sw.toString()));
			// nextTag moves the parser onto the root start tag, where readSerializable expects to
			// begin.
			parser.nextTag();
			
			SoapObject result = new SoapObject(factory.getNamespace(), factory.getName());
			readSerializable(parser, result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Builds the target through a public constructor taking an Object and this envelope class.
	 * Null input gives null, and any reflection or constructor failure is printed and gives null.
	 * Vectors go straight to the constructor because they are not AttributeContainers and would
	 * fail the cast below.
	 */
	public Object get(Object paramObject, Class paramClass)
	{
		if (paramObject == null) return null;

		try
		{
			if (paramObject instanceof Vector)
			{
				return paramClass.getConstructor(new Class[] { Object.class, ExtendedSoapSerializationEnvelopeBookingOrig.class }).newInstance(paramObject, this);
			}
			
			// A Ref attribute in the MsNs namespace marks a back-reference: the object stored
			// under that id is returned instead of building a new one, or null if Add never stored
			// it.
			Object localObj = Helper.getAttribute((AttributeContainer)paramObject, "Ref", MsNs);
			if(localObj !=null)
			return referencesTable.get((String) localObj);
		
			if (paramObject instanceof SoapObject) {
				// For example, "urn:lannelio.com.au^^FlyBuysPaymentData" replaces the requested
				// class with the subclass.
				String key = String.format("%s^^%s", ((SoapObject) paramObject).namespace, ((SoapObject) paramObject).name);
				if (classNames.containsKey(key))
					paramClass = classNames.get(key);			
			}

			return paramClass.getConstructor(new Class[] { Object.class, ExtendedSoapSerializationEnvelopeBookingOrig.class }).newInstance(paramObject, this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;

	}

    @Override
    public void writeProperty(XmlSerializer writer, Object object, PropertyInfo type) throws IOException {
        // Null and NullNilElement produce only a nil marker with no content; NullSkip is not
        // caught here.
        if (object == null || object == SoapPrimitive.NullNilElement) {
            writer.attribute(xsi, version >= 120 ? "nil" : "null", "true");
            return;
        }

        // An object written before gets only a Ref to its earlier Id, so shared objects are not
        // repeated.
        if (reverseReferencesTable.containsKey(object)) {
            writer.attribute(MsNs, "Ref", reverseReferencesTable.get(object));
            return;
        }

        if (object instanceof IReferenceObject) {
            // Ids follow the table size, so the first reference object gets i1 and the second i2.
            String gen = String.format("i%d", reverseReferencesTable.size() + 1);
            reverseReferencesTable.put(object, gen);
            writer.attribute(MsNs, "Id", gen);
        }

        Object[] qName = getInfo(null,object);
        // When the property is not multiRef and getInfo's third slot is null, the element is
        // written inline here; otherwise the superclass handles it.
        if (!type.multiRef && qName[2]==null) {
            // For example, a subclass instance under a base-typed property gets xsi:type from its
            // classNames key as prefix:Name in that key's namespace; a class with no key falls
            // back to the property namespace and its simple class name.
            if (!implicitTypes || object.getClass() != type.type && !(object instanceof Vector) && type.type!= String.class) {
                String keyByValue = Helper.getKeyByValue(classNames, object.getClass());
                if (keyByValue != null){
                    // split takes a regex, so ^^ is escaped; spl[0] is the namespace and spl[1]
                    // the type name.
                    String spl[] = keyByValue.split("\\^\\^");
                    String prefix = writer.getPrefix(spl[0],true);
                    writer.attribute(xsi, TYPE_LABEL, new StringBuilder(prefix).append(":").append(spl[1]).toString());
                }else{
                    String prefix = writer.getPrefix(type.namespace,true);
                    writer.attribute(xsi, TYPE_LABEL, new StringBuilder(prefix).append(":").append(object.getClass().getSimpleName()).toString());
                }
            }
            writeElement(writer, object, type, qName[3]);
        }
        else {
            super.writeProperty(writer, object, type);
        }
    }
}
