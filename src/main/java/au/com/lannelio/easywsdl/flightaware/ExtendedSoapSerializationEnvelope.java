/*
 * Extends the ksoap2 serialization envelope with a registry that maps each schema type key, the
 * namespace and type name joined by "^^", to the generated class that reads it. Reading goes
 * through get or getSpecificType, which look up a SoapObject's key and build the matching class
 * through its (Object, ExtendedSoapSerializationEnvelope) constructor; those constructors call
 * back into get for nested elements. writeProperty uses the same registry in reverse to choose
 * xsi:type attributes. GetSoapObject, GetHeader and GetExceptionDetail turn kdom elements from
 * headers and fault details into SoapObjects.
 */
package au.com.lannelio.easywsdl.flightaware;

import au.com.lannelio.easywsdl.MarshalGuid;
import au.com.lannelio.easywsdl.Helper;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import org.kxml2.io.KXmlParser;
import org.kxml2.kdom.Element;
public class ExtendedSoapSerializationEnvelope extends SoapSerializationEnvelope {
	public static final int QNAME_NAMESPACE = 0;
	private static final String TYPE_LABEL = "type";

	/**
	 * Shared by every envelope instance and filled once in the static block; each key must be
	 * namespace^^TypeName, since get and getSpecificType build keys and writeProperty splits them
	 * with exactly that separator. A type with no entry here is built as whatever base class the
	 * caller passes to get.
	 */
	public static HashMap<String, Class> classNames = new HashMap<String, Class>();

	static
	{
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^AircraftTypeStruct", AircraftTypeStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^AirlineFlightInfoStruct", AirlineFlightInfoStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^AirlineFlightScheduleStruct", AirlineFlightScheduleStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^AirlineInfoStruct", AirlineInfoStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^AirlineInsightStruct", AirlineInsightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^AirportInfoStruct", AirportInfoStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfAirlineFlightScheduleStruct", ArrayOfAirlineFlightScheduleStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfAirlineInsightStruct", ArrayOfAirlineInsightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfFlightRouteStruct", ArrayOfFlightRouteStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfMetarStruct", ArrayOfMetarStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfRoutesBetweenAirportsExStruct", ArrayOfRoutesBetweenAirportsExStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfTrackExStruct", ArrayOfTrackExStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrivalFlightStruct", ArrivalFlightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrivalStruct", ArrivalStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^CountAirlineOperationsStruct", CountAirlineOperationsStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^CountAirportOperationsStruct", CountAirportOperationsStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^DepartureFlightStruct", DepartureFlightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^DepartureStruct", DepartureStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^EnrouteFlightStruct", EnrouteFlightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^EnrouteStruct", EnrouteStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightAlertChannel", FlightAlertChannel.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightAlertEntry", FlightAlertEntry.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightAlertListing", FlightAlertListing.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightExStruct", FlightExStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightInfoExStruct", FlightInfoExStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightInfoStruct", FlightInfoStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightRouteStruct", FlightRouteStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^FlightStruct", FlightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^InFlightAircraftStruct", InFlightAircraftStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^InFlightStruct", InFlightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^MapFlightExRequest", MapFlightExRequest.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^MetarStruct", MetarStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^RoutesBetweenAirportsExStruct", RoutesBetweenAirportsExStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^RoutesBetweenAirportsStruct", RoutesBetweenAirportsStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ScheduledFlightStruct", ScheduledFlightStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ScheduledStruct", ScheduledStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^TafStruct", TafStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^TailOwnerStruct", TailOwnerStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^TrackExStruct", TrackExStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^TrackStruct", TrackStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ZipcodeInfoStruct", ZipcodeInfoStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfCountAirlineOperationsStruct", ArrayOfCountAirlineOperationsStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfRoutesBetweenAirportsStruct", ArrayOfRoutesBetweenAirportsStruct.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfString", ArrayOfString.class);
		classNames.put("http://flightxml.flightaware.com/soap/FlightXML2^^ArrayOfTrackStruct", ArrayOfTrackStruct.class);
	}

	/**
	 * Built-in wrappers give an XSD name, such as "int" for Integer 5; a registered class gives
	 * its full namespace^^name key; any other class is returned as the Class object itself, so
	 * callers must handle both String and Class results. A null value gives null.
	 */
	public static Object getXSDType(Object obj)
	{
		if (obj == null)
			return null;

		Class objClass = obj.getClass();
		if( objClass.equals(String.class))
			return( "string" ) ;

		if( objClass.equals(int.class) || objClass.equals(Integer.class))
			return( "int" ) ;

		if( objClass.equals(float.class) || objClass.equals(Float.class))
			return( "float" ) ;

		if( objClass.equals(double.class) || objClass.equals(Double.class) )
			return( "double" ) ;

		if( objClass.equals(BigDecimal.class) )
			return( "decimal" ) ;

		if( objClass.equals(short.class) || objClass.equals(Short.class) )
			return( "short" ) ;

		if( objClass.equals(long.class) || objClass.equals(Long.class) )
			return( "long" ) ;

		if( objClass.equals(boolean.class) || objClass.equals(Boolean.class) )
			return( "boolean" ) ;

		// Reverse lookup in classNames; a null result is treated as the class not being
		// registered.
		String name = Helper.getKeyByValue(classNames, objClass);

		if (name == null)
			return objClass;
		return name;
	}

	/**
	 * Finds the first child of message with the given namespace and name, searching from index 0;
	 * a match is converted through GetSoapObject, otherwise null is returned.
	 */
	public SoapObject GetExceptionDetail(Element message, String name, String namespace)
	{
		int index = message.indexOf(namespace, name, 0);
		if(index>-1) {
			Element detailMsg = message.getElement(index);
			return GetSoapObject(detailMsg);
		}
		return null;
	}

	/**
	 * A header whose first child is text becomes a SoapPrimitive holding that text; a header whose
	 * first child is not text is parsed into a SoapObject.
	 */
	public Object GetHeader(Element headerMsg)
	{
		if (headerMsg.getText(0) != null)
			return new SoapPrimitive(headerMsg.getNamespace(),
					headerMsg.getName(),headerMsg.getText(0));
		else
			return GetSoapObject(headerMsg);
	}

	public SoapObject GetSoapObject(Element detailMsg)
	{
		// The kdom element is written out as XML text and read back with a namespace-aware pull
		// parser, because readSerializable consumes a parser rather than an element. nextTag moves
		// to the element's start tag before reading. Any failure is printed and gives null.
		try {
			XmlSerializer serializer = XmlPullParserFactory.newInstance().newSerializer();
			StringWriter writer = new StringWriter();
			serializer.setOutput(writer);
			detailMsg.write(serializer);
			serializer.flush();

			KXmlParser reader = new KXmlParser();
			reader.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			reader.setInput(new StringReader(writer.toString()));
			reader.nextTag();
			SoapObject result = new SoapObject(detailMsg.getNamespace(),detailMsg.getName());
			this.readSerializable(reader, result);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * For an SoapObject source, a class registered under its b^^e replaces base, so base is only the
	 * fallback. Vector sources always use base. Every target needs a public (Object,
	 * ExtendedSoapSerializationEnvelope) constructor. Without one, or if it throws, the error is
	 * printed and null is returned.
	 */
	public Object get(Object original, Class base)
	{
		if( original == null )
			return null;

		Object result;
		try {
			if (original instanceof Vector) {
				result = base.getConstructor(new Class[]{Object.class, ExtendedSoapSerializationEnvelope.class}).newInstance(new Object[]{original, this});
			}
			else
			{
				if (original instanceof SoapObject)
				{
					// Get the name of class to instantiate based on the SOAP property
					String type = String.format("%s^^%s", ((SoapObject)original).namespace, ((SoapObject)original).name);
					if (classNames.containsKey(type))
						base = classNames.get(type);
				}
				result = base.getConstructor(new Class[]{Object.class, ExtendedSoapSerializationEnvelope.class}).newInstance(new Object[]{original, this});
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns original unchanged unless it is an SoapObject whose b^^e is registered and whose class
	 * builds without error.
	 */
	public Object getSpecificType(Object original)
	{
		if( original == null )
			return null;

		Class result = null;
		Object instance = null;

		if( original instanceof SoapObject){
			SoapObject tmp = (SoapObject) original;
			String type = tmp.namespace+"^^"+tmp.name;
			if(classNames.containsKey(type)){
				result = classNames.get(type);
				try {
					instance = result.getConstructor(new Class[]{Object.class, ExtendedSoapSerializationEnvelope.class}).newInstance(new Object[]{original, this});
				}catch (Exception e){
					e.printStackTrace();
					return original;
				}
			}else{
				return original;
			}
		}else{
			return original;
		}
		return instance;
	}

	public ExtendedSoapSerializationEnvelope() {
		// 110 is ksoap2's SOAP 1.1 version constant.
		this(110);
	}

	public ExtendedSoapSerializationEnvelope(int soapVersion) {
		super(soapVersion);
		// With implicitTypes true, xsi:type is left out for values whose class matches their
		// declared type; turning adornments off omits ksoap2's id and root attributes. The
		// registered marshals let the envelope read and write the types they handle, MarshalFloat
		// covering float, double and BigDecimal.
		implicitTypes = true;
		setAddAdornments(false);
		new MarshalGuid().register(this);
		new MarshalFloat().register(this);
	}

	@Override
	public void writeProperty(XmlSerializer writer, Object obj,
                                 PropertyInfo type) throws IOException {

		// SoapPrimitive.NullNilElement is written like null: only the xsi attribute set to "true", with no content.
		if (obj == null || obj == SoapPrimitive.NullNilElement)
		{
			// Version 120 and above, SOAP 1.2, names the attribute nil; earlier versions name it
			// null.
			writer.attribute(xsi, version >= 120 ? "nil" : "null", "true");
			return;
		}

		// getInfo gets no declared type, so the lookup goes by the value's own class or, for a
		// SoapObject or SoapPrimitive, by the value itself.
		Object[] qName = getInfo(null, obj);

		// Multi-referenced values, and those whose lookup returns a non-null third entry, are
		// written entirely by the base envelope, skipping the xsi:type choice below.
		if (type.multiRef || qName[2] != null) {
			super.writeProperty(writer, obj, type);

			return;
		}

		// && binds tighter than ||. The type attribute is written when implicit types are off, or
		// when the class differs from type.type and the value is neither a Vector nor declared as
		// String.
		if (!implicitTypes
				|| obj.getClass() != type.type
				&& !(obj instanceof Vector) && type.type != String.class) {

			// The type name comes from one of three sources, tried in order. First, the registry
			// key for the value's class, split on "^^" into namespace and local name. Next, a
			// String declared type, taken as an XSD name or, if it holds "^^", as namespace and
			// name. Otherwise, the simple class name in the property's namespace. An unregistered
			// Integer declared as "int" gives the XSD prefix, a colon and int.
			String xmlName = Helper.getKeyByValue(classNames, obj.getClass());

			if (xmlName != null){
				String[] tmpArray = xmlName.split("\\^\\^");
				// Passing true makes getPrefix create and declare a prefix when the namespace has
				// none yet.
				String prefix = writer.getPrefix(tmpArray[0], true);
				writer.attribute(xsi, TYPE_LABEL, prefix + ":" + tmpArray[1]);
			}else if(type.type instanceof String){
				String prefix = writer.getPrefix(xsd, true);
				String xsdType = (String)type.type;
				String[] tmpArray = xsdType.split("\\^\\^");
				if(tmpArray.length==2){
					prefix = writer.getPrefix(tmpArray[0], true);
					xsdType = tmpArray[1];
				}
				writer.attribute(xsi, TYPE_LABEL, prefix + ":" + xsdType);
			} else {
				String prefix = writer.getPrefix(type.namespace, true);
				writer.attribute(xsi, TYPE_LABEL, prefix + ":"
						+ obj.getClass().getSimpleName());
			}
		}

		// qName[3] is the marshal entry returned by getInfo, possibly null, which writeElement
		// uses to write the element's content.
		writeElement(writer, obj, type, qName[3]);
	}

}
