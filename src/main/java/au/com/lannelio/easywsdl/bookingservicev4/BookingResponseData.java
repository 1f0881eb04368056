package au.com.lannelio.easywsdl.bookingservicev4;

import au.com.lannelio.easywsdl.Enums;

import java.util.Hashtable;

import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Fields map to property indexes 0 to 7 in declaration order. getProperty, getPropertyInfo and
 * getPropertyCount must keep the same order and count.
 */
@SuppressWarnings("unused")
public class BookingResponseData extends xe.a_2 implements xe.g_2, java.io.Serializable{
	public Enums.BookingResponseStatus BookingStatus;
	public String ClientSelectionToken;
	public Integer ComponentSequence; 
	public String ErrorDescription;
	public Integer ItemID; 
	public Enums.BookingProviders Provider;
	public String ProviderReferenceNumber;
	public String SupplierRefrenceNumber;

	public BookingResponseData()
	{ 
	}

	@Override
	public Object getProperty(int propertyIndex) {
		// A null field is returned as m_2.p, never as null. Enum fields are returned as their
		// toString text. An index outside 0 to 7 falls through to null.
		switch(propertyIndex)
		{
			case 0:
				return this.BookingStatus != null ? this.BookingStatus.toString() : m_2.p;
			case 1:
				return this.ClientSelectionToken != null ? this.ClientSelectionToken : m_2.p;
			case 2:
				return this.ComponentSequence != null ? this.ComponentSequence : m_2.p;
			case 3:
				return this.ErrorDescription != null ? this.ErrorDescription : m_2.p;
			case 4:
				return this.ItemID != null ? this.ItemID : m_2.p;
			case 5:
				return this.Provider != null ? this.Provider.toString() : m_2.p;
			case 6:
				return this.ProviderReferenceNumber != null ? this.ProviderReferenceNumber : m_2.p;
			case 7:
				return this.SupplierRefrenceNumber != null ? this.SupplierRefrenceNumber : m_2.p;
			default:
				break;
		}

		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled in getProperty and getPropertyInfo.
		return 8;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable arg1, k_2 info) {
		// Each index sets the type, element name and namespace on info. An index outside 0 to 7
		// leaves info untouched.
		if (propertyIndex == 0)
		{
			info.v = k_2.z;
			info.b = "BookingStatus";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 1)
		{
			info.v = k_2.z;
			info.b = "ClientSelectionToken";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 2)
		{
			info.v = k_2.X;
			info.b = "ComponentSequence";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 3)
		{
			info.v = k_2.z;
			info.b = "ErrorDescription";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 4)
		{
			info.v = k_2.X;
			info.b = "ItemID";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 5)
		{
			info.v = k_2.z;
			info.b = "Provider";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 6)
		{
			info.v = k_2.z;
			info.b = "ProviderReferenceNumber";
			info.e = "urn:lannelio.com.au";
		}
		if (propertyIndex == 7)
		{
			info.v = k_2.z;
			info.b = "SupplierRefrenceNumber";
			info.e = "urn:lannelio.com.au";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		//Do nothing

	}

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
		// A null source leaves every field null. Any other source must be an l_2, or the cast
		// below throws ClassCastException.
		if (source == null)
		{ 
			return;
		}
		
		l_2 inObj = (l_2)source;
		
		// Shared by every field below and overwritten at each one.
		m_2 j = null;

		if (inObj.o("BookingStatus"))
		{
			Object obj = inObj.k("BookingStatus");
			// The class must match m_2 exactly, so a subclass of it matches neither branch. A
			// value of any other type is also ignored, and the field stays null.
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.BookingStatus =
					j.toString() !=null ? Enums.BookingResponseStatus.fromString(j.toString()) : null;
			} else if (obj != null && obj instanceof Enums.BookingResponseStatus) {
				this.BookingStatus = (Enums.BookingResponseStatus) obj;
			} 
		}

		if (inObj.o("ClientSelectionToken"))
		{
			Object obj = inObj.k("ClientSelectionToken");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.ClientSelectionToken =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.ClientSelectionToken = (String) obj;
			} 
		}

		if (inObj.o("ComponentSequence"))
		{
			Object obj = (Object)inObj.k("ComponentSequence");
			if(obj != null && obj.getClass().equals(m_2.class))
			{
				j = (m_2)obj;
				// Text is converted through a_2.a. A value that is already an Integer is taken as
				// is.
				this.ComponentSequence =
					(j.toString() != null ? androidx.fragment.app.a_2.a(j) : null);
			}
			else if (obj != null && obj instanceof Integer)
			{
				this.ComponentSequence = (Integer)obj;
			}
		}

		if (inObj.o("ErrorDescription"))
		{
			Object obj = inObj.k("ErrorDescription");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.ErrorDescription =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.ErrorDescription = (String) obj;
			} 
		}

		if (inObj.o("ItemID"))
		{
			Object obj = (Object)inObj.k("ItemID");
			if(obj != null && obj.getClass().equals(m_2.class))
			{
				j = (m_2)obj;
				this.ItemID =
					(j.toString() != null ? androidx.fragment.app.a_2.a(j) : null);
			}
			else if (obj != null && obj instanceof Integer)
			{
				this.ItemID = (Integer)obj;
			}
		}

		if (inObj.o("Provider"))
		{
			Object obj = inObj.k("Provider");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.Provider =
					j.toString() !=null ? Enums.BookingProviders.fromString(j.toString()) : null;
			} else if (obj != null && obj instanceof Enums.BookingProviders) {
				this.Provider = (Enums.BookingProviders) obj;
			} 
		}

		if (inObj.o("ProviderReferenceNumber"))
		{
			Object obj = inObj.k("ProviderReferenceNumber");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.ProviderReferenceNumber =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.ProviderReferenceNumber = (String) obj;
			} 
		}

		if (inObj.o("SupplierRefrenceNumber"))
		{
			Object obj = inObj.k("SupplierRefrenceNumber");
			if (obj != null && obj.getClass().equals(m_2.class)) {
				j = (m_2)obj;
				this.SupplierRefrenceNumber =
					j.toString() !=null ? j.toString() : null;
			} else if (obj != null && obj instanceof String) {
				this.SupplierRefrenceNumber = (String) obj;
			} 
		}

	}
}
