/*
 * Holds one booking result from the booking SOAP service and maps it to and from ksoap2. The
 * source constructor reads each named child of a SoapObject into a field, turning text into enums
 * or integers. getPropertyCount, getProperty and getPropertyInfo then expose the same eight fields
 * by index so the serializer can write them back out. The index order 0 to 7 must agree across
 * those three methods. setProperty ignores writes, so the constructor is the only path shown that
 * fills fields from a response.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
@SuppressWarnings("unused")
public class BookingResponseData extends AttributeContainer implements KvmSerializable, java.io.Serializable{
	/**
	 * Read through Enums.BookingResponseStatus.fromString from the element text, and written back
	 * as the enum's toString text under property index 0.
	 */
	public Enums.BookingResponseStatus BookingStatus;
	public String ClientSelectionToken;
	/**
	 * Boxed so that an absent element stays null and is skipped on output rather than sent as 0;
	 * ItemID follows the same rule.
	 */
	public Integer ComponentSequence; 
	public String ErrorDescription;
	public Integer ItemID; 
	/**
	 * Read through Enums.BookingProviders.fromString and sent as its toString text, declared as a
	 * string type at index 5.
	 */
	public Enums.BookingProviders Provider;
	public String ProviderReferenceNumber;
	/**
	 * The element name is spelled SupplierRefrenceNumber in the field, in the reader and in
	 * getPropertyInfo, and all three must stay identical for the value to round-trip.
	 */
	public String SupplierRefrenceNumber;

	public BookingResponseData()
	{ 
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// A null field is returned as SoapPrimitive.NullSkip, never as null. Enum fields are returned as their
		// toString text. An index outside 0 to 7 falls through to null.
		switch(propertyIndex)
		{
			case 0:
				return this.BookingStatus != null ? this.BookingStatus.toString() : SoapPrimitive.NullSkip;
			case 1:
				return this.ClientSelectionToken != null ? this.ClientSelectionToken : SoapPrimitive.NullSkip;
			case 2:
				return this.ComponentSequence != null ? this.ComponentSequence : SoapPrimitive.NullSkip;
			case 3:
				return this.ErrorDescription != null ? this.ErrorDescription : SoapPrimitive.NullSkip;
			case 4:
				return this.ItemID != null ? this.ItemID : SoapPrimitive.NullSkip;
			case 5:
				return this.Provider != null ? this.Provider.toString() : SoapPrimitive.NullSkip;
			case 6:
				return this.ProviderReferenceNumber != null ? this.ProviderReferenceNumber : SoapPrimitive.NullSkip;
			case 7:
				return this.SupplierRefrenceNumber != null ? this.SupplierRefrenceNumber : SoapPrimitive.NullSkip;
			default:
				break;
		}

		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because the
		// serializer asks for indexes 0 up to this count minus one.
		return 8;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
		// Each index sets the element name, the ksoap2 type and the shared namespace. The enum
		// fields are declared STRING_CLASS because getProperty hands them out as text. An index
		// outside 0 to 7 leaves info untouched.
		if (propertyIndex == 0)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BookingStatus";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 1)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientSelectionToken";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 2)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ComponentSequence";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 3)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ErrorDescription";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 4)
		{
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ItemID";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 5)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Provider";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 6)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ProviderReferenceNumber";
			info.namespace = "urn:lannelio.com.au";
		}
		if (propertyIndex == 7)
		{
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SupplierRefrenceNumber";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	/**
	 * Writes are ignored, so fields are loaded only by the source constructor.
	 */
	@Override
	public void setProperty(int arg0, Object arg1) {
		//Do nothing

	}

	/**
	 * Inner text is neither stored nor returned.
	 */
	public void setInnerText(String s)
	{

	}

	public String getInnerText()
	{
		return null;

	}
	/* Constructor to load from a Object*/
	@SuppressWarnings("unchecked")
	public BookingResponseData(Object source, ExtendedSoapSerializationEnvelope __envelope) {
		super();
		// A null source leaves every field null. Any other source must be an SoapObject, or the cast
		// below throws ClassCastException.
		if (source == null)
		{ 
			return;
		}
		
		SoapObject inObj = (SoapObject)source;
		
		// Scratch reference reused by every block below; each block reassigns it before use.
		SoapPrimitive j = null;

		// An element absent from the response, or present with a null value, leaves its field
		// null.
		if (inObj.hasProperty("BookingStatus"))
		{
			Object obj = inObj.getProperty("BookingStatus");
			// The class must match SoapPrimitive exactly, so a subclass of it matches neither branch. A
			// value of any other type is also ignored, and the field stays null.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.BookingStatus =
					j.toString() !=null ? Enums.BookingResponseStatus.fromString(j.toString()) : null;
			} else if (obj != null && obj instanceof Enums.BookingResponseStatus) {
				this.BookingStatus = (Enums.BookingResponseStatus) obj;
			} 
		}

		if (inObj.hasProperty("ClientSelectionToken"))
		{
			Object obj = inObj.getProperty("ClientSelectionToken");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.ClientSelectionToken =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.ClientSelectionToken = (String) obj;
			} 
		}

		if (inObj.hasProperty("ComponentSequence"))
		{
			Object obj = inObj.getProperty("ComponentSequence");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				j = (SoapPrimitive)obj;
				// Text is converted through Integer.parseInt. A value that is already an Integer is taken as
				// is.
				this.ComponentSequence =
					(j.toString() != null ? Integer.parseInt(j.toString()) : null);
			}
			else if (obj != null && obj instanceof Integer)
			{
				this.ComponentSequence = (Integer)obj;
			}
		}

		if (inObj.hasProperty("ErrorDescription"))
		{
			Object obj = inObj.getProperty("ErrorDescription");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.ErrorDescription =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.ErrorDescription = (String) obj;
			} 
		}

		if (inObj.hasProperty("ItemID"))
		{
			Object obj = inObj.getProperty("ItemID");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				j = (SoapPrimitive)obj;
				// As with ComponentSequence, text "42" gives 42. Text that is not a decimal
				// integer, such as "" or "4.2", makes Integer.parseInt throw NumberFormatException
				// out of the constructor, and the fields after it are never read.
				this.ItemID =
					(j.toString() != null ? Integer.parseInt(j.toString()) : null);
			}
			else if (obj != null && obj instanceof Integer)
			{
				this.ItemID = (Integer)obj;
			}
		}

		if (inObj.hasProperty("Provider"))
		{
			Object obj = inObj.getProperty("Provider");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				// Same path as BookingStatus, but through Enums.BookingProviders.fromString.
				this.Provider =
					j.toString() !=null ? Enums.BookingProviders.fromString(j.toString()) : null;
			} else if (obj != null && obj instanceof Enums.BookingProviders) {
				this.Provider = (Enums.BookingProviders) obj;
			} 
		}

		if (inObj.hasProperty("ProviderReferenceNumber"))
		{
			Object obj = inObj.getProperty("ProviderReferenceNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.ProviderReferenceNumber =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.ProviderReferenceNumber = (String) obj;
			} 
		}

		if (inObj.hasProperty("SupplierRefrenceNumber"))
		{
			Object obj = inObj.getProperty("SupplierRefrenceNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				j = (SoapPrimitive)obj;
				this.SupplierRefrenceNumber =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.SupplierRefrenceNumber = (String) obj;
			} 
		}

	}
}
