/*
 * Configures a ksoap2 serialization envelope for the generated service types and holds helpers
 * used around each call. A static registry maps "namespace^^name" keys to classes. get() reads it
 * forward to choose the class built from a parsed SoapObject, and writeProperty reads it in
 * reverse to emit xsi:type on outgoing values. GetSoapObject, GetHeader and GetExceptionDetail
 * turn kdom elements from response headers or fault details into ksoap2 values by writing them out
 * and parsing them again. The static URL and HTTP header helpers and createSoapHeader prepare a
 * request; createSoapHeader replaces this envelope's outgoing headers, so it has to be called
 * again for each request to get a fresh MessageID.
 */
package au.com.lannelio.easywsdl;

import au.com.lannelio.easywsdl.Helper;
import au.com.lannelio.easywsdl.MarshalGuid;

import android.os.Build;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.ksoap2.HeaderProperty;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope
{
	public static final int QNAME_NAMESPACE = 0;
	private final String MsNs = "http://schemas.microsoft.com/2003/10/Serialization/";

	/**
	 * Local name of the xsi type attribute that writeProperty adds to outgoing values.
	 */
	private static final String TYPE_LABEL = "type";
	/**
	 * Keys join namespace and local name with "^^", e.g.
	 * "urn:lannelio.com.au/data^^AddCreditCardsRequest". The map is static and shared by every
	 * instance, so entries added at runtime affect all envelopes.
	 */
	public static HashMap<String, Class> classNames;
	static {
		//add all types which may appear in requests, responses or errors
		classNames = new HashMap<String, Class>();
		// Each class appears under one key only, so the reverse lookup in writeProperty finds a
		// single name per class. Keys must match the namespace and element name exactly as they
		// arrive, case included; otherwise get() keeps the wrapper class the caller passed.
		classNames.put("urn:lannelio.com.au^^CustomerData" ,au.com.lannelio.easywsdl.bookingservicev1.CustomerData.class);
		classNames.put("urn:lannelio.com.au^^PersonData" ,au.com.lannelio.easywsdl.bookingservicev1.PersonData.class);
		classNames.put("urn:lannelio.com.au^^AddressData" ,au.com.lannelio.easywsdl.bookingservicev1.AddressData.class);
		classNames.put("urn:lannelio.com.au^^CustomerRoleData" ,au.com.lannelio.easywsdl.bookingservicev1.CustomerRoleData.class);
		classNames.put("urn:lannelio.com.au^^PartnerPointsData" ,au.com.lannelio.easywsdl.bookingservicev1.PartnerPointsData.class);
		classNames.put("urn:lannelio.com.au^^PaymentMethodData" ,au.com.lannelio.easywsdl.bookingservicev1.PaymentMethodData.class);
		classNames.put("urn:lannelio.com.au^^CreditCardData" ,au.com.lannelio.easywsdl.bookingservicev1.CreditCardData.class);
		classNames.put("urn:lannelio.com.au^^AxppPaymentData" ,au.com.lannelio.easywsdl.bookingservicev1.AxppPaymentData.class);
		classNames.put("urn:lannelio.com.au^^InvoicePaymentData" ,au.com.lannelio.easywsdl.bookingservicev1.InvoicePaymentData.class);
		classNames.put("urn:lannelio.com.au^^StoredCreditCardData" ,au.com.lannelio.easywsdl.bookingservicev1.StoredCreditCardData.class);
		classNames.put("urn:lannelio.com.au^^VoucherData" ,au.com.lannelio.easywsdl.bookingservicev1.VoucherData.class);
		classNames.put("urn:lannelio.com.au^^MasterPassPaymentData" ,au.com.lannelio.easywsdl.bookingservicev1.MasterPassPaymentData.class);
		classNames.put("urn:lannelio.com.au^^PayPalData" ,au.com.lannelio.easywsdl.bookingservicev1.PayPalData.class);
		classNames.put("urn:lannelio.com.au^^FlyBuysPaymentData" ,au.com.lannelio.easywsdl.bookingservicev1.FlyBuysPaymentData.class);
		classNames.put("urn:lannelio.com.au^^BankWestRewardsPaymentData" ,au.com.lannelio.easywsdl.bookingservicev1.BankWestRewardsPaymentData.class);
		classNames.put("urn:lannelio.com.au^^ServiceFaultContract" ,au.com.lannelio.easywsdl.ServiceFaultContract.class);
		classNames.put("urn:lannelio.com.au^^CustomerServiceFaultContract" ,au.com.lannelio.easywsdl.CustomerServiceFaultContract.class);
		classNames.put("urn:lannelio.com.au^^CustomerBooking" ,au.com.lannelio.easywsdl.customerservice.CustomerBooking.class);
		classNames.put("urn:lannelio.com.au^^FlyBuysBookingData" ,au.com.lannelio.easywsdl.customerservice.FlyBuysBookingData.class);
		classNames.put("urn:lannelio.com.au/data^^RegisterPointsPartnerAccountRequest" ,au.com.lannelio.easywsdl.customerservice.RegisterPointsPartnerAccountRequest.class);
		classNames.put("urn:lannelio.com.au/data^^RegisterPointsPartnerAccountResponse" ,au.com.lannelio.easywsdl.customerservice.RegisterPointsPartnerAccountResponse.class);
		classNames.put("urn:lannelio.com.au/data^^UnRegisterPointsPartnerAccountRequest" ,au.com.lannelio.easywsdl.customerservice.UnRegisterPointsPartnerAccountRequest.class);
		classNames.put("urn:lannelio.com.au/data^^UnRegisterPointsPartnerAccountResponse" ,au.com.lannelio.easywsdl.customerservice.UnRegisterPointsPartnerAccountResponse.class);
		classNames.put("urn:lannelio.com.au/data^^AddCreditCardsRequest" ,au.com.lannelio.easywsdl.customerservice.AddCreditCardsRequest.class);
		classNames.put("urn:lannelio.com.au/data^^AddCreditCardsResponse" ,au.com.lannelio.easywsdl.customerservice.AddCreditCardsResponse.class);
		classNames.put("urn:lannelio.com.au/data^^DeleteCreditCardsRequest" ,au.com.lannelio.easywsdl.customerservice.DeleteCreditCardsRequest.class);
		classNames.put("urn:lannelio.com.au/data^^DeleteCreditCardsResponse" ,au.com.lannelio.easywsdl.customerservice.DeleteCreditCardsResponse.class);
		// These two entries use the "/request" namespace, unlike their neighbours; the same names
		// in any other namespace find no entry.
		classNames.put("urn:lannelio.com.au/request^^GetStoredCreditCardRequest" ,au.com.lannelio.easywsdl.customerservice.GetStoredCreditCardRequest.class);
		classNames.put("urn:lannelio.com.au/request^^GetStoredCreditCardsResponse" ,au.com.lannelio.easywsdl.customerservice.GetStoredCreditCardsResponse.class);
		classNames.put("urn:lannelio.com.au/data^^GetCustomerBookingsRequest" ,au.com.lannelio.easywsdl.customerservice.GetCustomerBookingsRequest.class);
		classNames.put("urn:lannelio.com.au/data^^GetCustomerBookingsResponse" ,au.com.lannelio.easywsdl.customerservice.GetCustomerBookingsResponse.class);
		classNames.put("urn:lannelio.com.au/data^^GetGuestByEmailAndDOBRequest" ,au.com.lannelio.easywsdl.customerservice.GetGuestByEmailAndDOBRequest.class);
	}
	
  /**
   * 110 is ksoap2's SoapEnvelope.VER11, so the default envelope is SOAP 1.1, which also makes
   * writeProperty mark absent values with xsi "null" rather than "nil".
   */
  public ExtendedSoapSerializationEnvelope()
  {
  	this(110);
  }

  public ExtendedSoapSerializationEnvelope(int version)
  {
      super(version);
      // With implicitTypes on, writeProperty leaves out xsi:type whenever a value's class equals
      // its declared type.
      implicitTypes = true;
      // Stops ksoap2 adding id and root attributes to the objects it writes.
      setAddAdornments(false);

      //register default set of marshal classes (GUID, etc.)
      new MarshalGuid().register(this);
      // MarshalBase64 maps byte arrays to base64Binary and MarshalFloat maps Float, Double and
      // BigDecimal, so those values are written and read as typed primitives.
      new MarshalBase64().register(this);
      new MarshalFloat().register(this);
  }


    /**
     * Builds the wrapper through its (Object, ExtendedSoapSerializationEnvelope)
     * constructor. Null input gives null. A missing constructor or a failing one is printed and
     * also gives null.
     */
    public Object get(Object soapObject, Class wrapper) {
    	if (soapObject == null)
    		return null;
    	
      	try {
	      	// A Vector holds repeated elements and has no single element name to look up, so the
	      	// caller's wrapper is used as given.
	      	if(soapObject instanceof Vector){
	    		Constructor c = wrapper.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class);
	    		return c.newInstance(soapObject, this);
	    	} else {
	      		if(soapObject instanceof SoapObject)
	      		{
	      			// Example: a SoapObject in namespace "urn:lannelio.com.au" named
	      			// "CreditCardData" gives the key "urn:lannelio.com.au^^CreditCardData", so
	      			// CreditCardData is built even if the caller passed another wrapper.
	      			// SoapPrimitive and other values skip this lookup.
	      			String key = String.format("%s^^%s", ((SoapObject)soapObject).namespace, ((SoapObject)soapObject).name);
	      			if(classNames.containsKey(key))
	      				wrapper = classNames.get(key); //use class
	      		}
	      		Constructor c = wrapper.getConstructor(Object.class, ExtendedSoapSerializationEnvelope.class);
	      		return c.newInstance(soapObject, this);
	      	}
      	} catch (Exception ex) {
      		// Also reached when the wrapper's parsing constructor throws, for example a
      		// NumberFormatException from malformed numeric text, which reflection wraps; the
      		// caller cannot tell that case from a missing constructor.
      		ex.printStackTrace();
      		return null;
      	}
   }

    
    /**
     * Serializes one property value. Null and SoapPrimitive.NullNilElement become an empty element
     * flagged nil (version 120 and up) or null (older versions). Values that getProperty returns
     * as SoapPrimitive.NullSkip are skipped by ksoap2 before this method runs, so their element is
     * left out entirely.
     */
    @Override //add official "classNames" to to verbose name space
    public void writeProperty(XmlSerializer writer, Object obj, PropertyInfo type) throws IOException {
    	if(obj == null || obj == SoapPrimitive.NullNilElement)
    	{
    		if (version >= 120) {
    			writer.attribute(xsi, "nil", "true");
    	 	} else {
    			writer.attribute(xsi, "null", "true");
    	 	}
    	}
    	else
    	{
	    	// getInfo with a null type looks the value up by its runtime class; a set third slot
	    	// sends the value down ksoap2's own path, and the fourth slot is handed to
	    	// writeElement below.
	    	Object[] names = getInfo(null, obj);

	    	if (type.multiRef || names[2] != null) {
	    		super.writeProperty(writer, obj, type);
	    	}
	    	else {
	    		// The type attribute is added when types are explicit, or when the runtime class
	    		// differs from the declared type, the value is not a Vector and the declared type
	    		// is not String. Example: a CreditCardData value in a property declared as
	    		// PaymentMethodData is labelled; a Date in a property declared STRING_CLASS is
	    		// not.
	    		if (!implicitTypes || (obj.getClass() != type.type && !(obj instanceof Vector)
	    			&& type.type != String.class)) {

					//check if values match and only then include the TYPE attribute
					String typeStr = Helper.getKeyByValue(classNames, obj.getClass());
					if(typeStr != null)
					{
						// Splitting on the escaped "^^" gives namespace and name. For example, a
						// GetCustomerBookingsRequest value is written as
						// "<prefix>:GetCustomerBookingsRequest", where the prefix is the one
						// declared for "urn:lannelio.com.au/data". A prefix is generated if none is
						// declared yet.
						String[] tokens = typeStr.split("\\^\\^");
						String name = tokens[0];
						String prefix = writer.getPrefix(name, true);					    
						writer.attribute(xsi, TYPE_LABEL, new StringBuilder(prefix).append(":").append(tokens[1]).toString());
					} else {
						//fallback
		          	    String name = type.namespace;
		                // An unregistered class falls back to the property's declared namespace
		                // plus the Java simple class name; a class Foo in a property with
		                // namespace "urn:lannelio.com.au/data" is written as "<prefix>:Foo".
		                String prefix = writer.getPrefix(name, true);					    			    			    
			            writer.attribute(xsi, TYPE_LABEL, new StringBuilder(prefix).append(":").append(obj.getClass().getSimpleName()).toString());
					}
	    		}
	    		// The body is written after the attribute because XmlSerializer accepts attributes
	    		// only before any content of the open tag.
	    		writeElement(writer, obj, type, names[3]);
	    	}
    	}
   }


	/**
	 * Rebuilds a kdom element as a SoapObject named after it. readSerializable reads from a pull
	 * parser, not from a kdom tree, so the element is first written to a string and then parsed
	 * back. Any failure is printed and gives null.
	 */
	public SoapObject GetSoapObject(Element theClass) {
	    try {
	    	XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				
	    	XmlSerializer serializer = factory.newSerializer();
	    	StringWriter writer = new StringWriter();
	    	serializer.setOutput(writer);
	    	theClass.write(serializer);
	    	serializer.flush();

	    	KXmlParser deserializeClass = new KXmlParser();
	    	// Namespace processing has to be on so readSerializable sees namespace URIs rather
	    	// than raw prefixes.
	    	deserializeClass.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", true);
	    	StringReader reader = new StringReader(writer.toString());
	    	deserializeClass.setInput(reader);
	    	// Moves the parser onto the element's start tag, where readSerializable begins
	    	// reading.
	    	deserializeClass.nextTag();

	    	SoapObject pp = new SoapObject(theClass.getNamespace(), theClass.getName());
	    	this.readSerializable(deserializeClass, pp);
	    	
			return pp;
      	} catch (Exception ex) {
      		ex.printStackTrace();
      		return null;
      	}
	}

	/**
	 * Turns one response header into a ksoap2 value. When the first child is text, as in
	 * <To>value</To>, the result is a SoapPrimitive holding that text. Any other header is parsed
	 * again into a SoapObject through GetSoapObject.
	 */
	public Object GetHeader(Element theHeaderClass) {
		if(theHeaderClass.getText(0) != null)
		{
			return new SoapPrimitive(theHeaderClass.getNamespace(), theHeaderClass.getName(), theHeaderClass.getText(0));
		}
		else
		{
			return GetSoapObject(theHeaderClass);
		}	
	}

	/**
	 * Uses the node's first child, which must be an element, as the detail to rebuild through
	 * GetSoapObject.
	 */
	public SoapObject GetExceptionDetail(Node theExceptionClass) {
		return GetSoapObject(theExceptionClass.getElement(0));
	}
    

	/**
	 * WS-Addressing 1.0 namespace shared by every header element that createSoapHeader builds.
	 */
	public static final String NS_ADDRESSING = "http://www.w3.org/2005/08/addressing";

	/**
	 * The service address: host (with or without scheme) + "/" + serviceName. With forceHttps an
	 * http or missing scheme becomes https.
	 */
	public static String checkUrl(String host, String serviceName, boolean forceHttps) {
		// Surrounding spaces are trimmed first. A null host throws NullPointerException here.
		String url = host.trim();
		if (!url.contains("://")) {
			url = (forceHttps ? "https://" : "http://") + url;
		} else if (forceHttps && url.regionMatches(true, 0, "http://", 0, 7)) {
			url = "https://" + url.substring(7);
		}
		return url.endsWith("/") ? url + serviceName : url + "/" + serviceName;
	}

	/** Client name and platform, sent as User-Agent and as the client agent of bookings. */
	public static String getUserAgent() {
		// Reads the Android release, manufacturer and model from Build on every call.
		return "LannelioAndroid/" + Build.VERSION.RELEASE + " (" + Build.MANUFACTURER + " " + Build.MODEL + ")";
	}

	/** A new, editable list of the HTTP headers every SOAP call starts with. */
	public static List<HeaderProperty> getDefaultHeaders() {
		// Each call builds a new list, so a caller can add headers without changing what other
		// callers get.
		List<HeaderProperty> headers = new ArrayList<HeaderProperty>();
		headers.add(new HeaderProperty("User-Agent", getUserAgent()));
		return headers;
	}

	/**
	 * WS-Addressing headers Action, MessageID (new each call), ReplyTo (anonymous) and To;
	 * Action and To must be understood.
	 */
	public void createSoapHeader(String location, String action) {
		// Replaces any headers set earlier on this envelope. ksoap2 writes them in array order:
		// Action, MessageID, ReplyTo, To.
		headerOut = new Element[4];
		headerOut[0] = new Element().createElement(NS_ADDRESSING, "Action");
		headerOut[0].addChild(Node.TEXT, action);
		// mustUnderstand is placed in ENV2003, ksoap2's SOAP 1.2 envelope namespace, with the
		// value "1".
		headerOut[0].setAttribute(ENV2003, "mustUnderstand", "1");
		headerOut[1] = new Element().createElement(NS_ADDRESSING, "MessageID");
		// A random UUID gives each call a distinct MessageID, so reusing the envelope without
		// calling this method again resends the old ID.
		headerOut[1].addChild(Node.TEXT, "urn:uuid:" + UUID.randomUUID().toString());
		headerOut[2] = new Element().createElement(NS_ADDRESSING, "ReplyTo");
		Element address = new Element().createElement(NS_ADDRESSING, "Address");
		// The anonymous address asks for the reply on the same connection, as WS-Addressing
		// defines it.
		address.addChild(Node.TEXT, NS_ADDRESSING + "/anonymous");
		headerOut[2].addChild(Node.ELEMENT, address);
		headerOut[3] = new Element().createElement(NS_ADDRESSING, "To");
		headerOut[3].addChild(Node.TEXT, location);
		headerOut[3].setAttribute(ENV2003, "mustUnderstand", "1");
	}
}
