/*
 * Describes one itinerary item: provider name, address, logo and site, reference and sequence
 * numbers, booking status, and start and end times kept as strings. getPropertyCount,
 * getPropertyInfo and getProperty share one index order, 0 to 10, for ksoap2 serialization. The
 * SoapObject constructor reads the properties back by name and hands the nested address to the
 * envelope to build an AddressData. Helper getters turn the time strings into a java.util.Date
 * through StringUtils or into an android Time through RFC 3339 parsing, and a copy constructor
 * duplicates an item.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import util.StringUtils;

import android.text.format.Time;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ItineraryItemData extends AttributeContainer implements KvmSerializable, Serializable {

	public String ClientSelectionToken;
	public Integer ComponentSequence;
	/**
	 * Kept as raw text. The parsed forms are produced on each call to the date and time getters,
	 * never stored.
	 */
	public String EndTime;
	public Integer ItemID;
	public String ProviderReferenceNumber;
	public AddressData ServiceProviderAddress;
	public String ServiceProviderLogoURL;
	public String ServiceProviderName;
	public String ServiceProviderURL;
	public String StartTime;
	
	public String BookingStatus;
	
	public ItineraryItemData() {
		super();
	}

	/**
	 * Copies field by field. ServiceProviderAddress is shared rather than duplicated, so a change
	 * made inside that address object shows in both items. A null item throws
	 * NullPointerException.
	 */
	public ItineraryItemData(final ItineraryItemData item) {
		super();
		ClientSelectionToken = item.ClientSelectionToken;
		ComponentSequence = item.ComponentSequence;
		EndTime = item.EndTime;
		ItemID = item.ItemID;
		ProviderReferenceNumber = item.ProviderReferenceNumber;
		ServiceProviderAddress = item.ServiceProviderAddress;
		ServiceProviderLogoURL = item.ServiceProviderLogoURL;
		ServiceProviderName = item.ServiceProviderName;
		ServiceProviderURL = item.ServiceProviderURL;
		StartTime = item.StartTime;
		BookingStatus = item.BookingStatus;
	}

	/**
	 * Returns null for a null or empty EndTime without calling the parser; otherwise returns what
	 * StringUtils.parseDate produces.
	 */
	public Date getEndDateAssumeUTC() {
		return StringUtils.isNullOrEmpty(this.EndTime) ? null : StringUtils.parseDate(this.EndTime);
	}

	/**
	 * parse3339 reads RFC 3339 text and throws TimeFormatException on text it cannot read; when
	 * the text carries a zone offset, the result is converted to UTC. normalize(false) then
	 * recomputes the derived fields, such as week day and year day, using the existing
	 * daylight-saving flag.
	 */
	public Time getEndTimeParsed() {
		if (StringUtils.isNullOrEmpty(EndTime)) return null;
		Time time = new Time();
		time.parse3339(this.EndTime);
		time.normalize(false);
		return time;
	}

	/**
	 * Null handling differs per field. StartTime and EndTime are returned as they are, even when
	 * null. A null ServiceProviderName becomes a nil element, and every other null field is left
	 * out. The address is returned as the object itself for the serializer to nest. An index
	 * outside 0 to 10 yields null.
	 */
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return ClientSelectionToken != null ? ClientSelectionToken : SoapPrimitive.NullSkip;
		case 1:
			return ComponentSequence != null ? ComponentSequence : SoapPrimitive.NullSkip;
		case 2:
			return EndTime;
		case 3:
			return ItemID != null ? ItemID : SoapPrimitive.NullSkip;
		case 4:
			return ProviderReferenceNumber != null ? ProviderReferenceNumber : SoapPrimitive.NullSkip;
		case 5:
			return ServiceProviderAddress != null ? ServiceProviderAddress : SoapPrimitive.NullSkip;
		case 6:
			return ServiceProviderLogoURL != null ? ServiceProviderLogoURL : SoapPrimitive.NullSkip;
		case 7:
			return ServiceProviderName != null ? ServiceProviderName : SoapPrimitive.NullNilElement;
		case 8:
			return ServiceProviderURL != null ? ServiceProviderURL : SoapPrimitive.NullSkip;
		case 9:
			return StartTime;
		case 10:
			return BookingStatus != null ? BookingStatus : SoapPrimitive.NullSkip;
		}
	  return null;
	}

	public int getPropertyCount() { return 11; };

	/**
	 * Must list the same indexes as getProperty. ServiceProviderAddress is typed as
	 * AddressData.class so the serializer knows which type to write for the nested element.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) 
	{
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClientSelectionToken";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ComponentSequence";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EndTime";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ItemID";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ProviderReferenceNumber";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 5:
			info.type = AddressData.class;
			info.name = "ServiceProviderAddress";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ServiceProviderLogoURL";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ServiceProviderName";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ServiceProviderURL";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StartTime";
			info.namespace= "urn:lannelio.com.au";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BookingStatus";
			info.namespace= "urn:lannelio.com.au";
			break;
		}
	}

	/**
	 * Same rule as getEndDateAssumeUTC, applied to StartTime.
	 */
	public Date getStartDateAssumeUTC() {
		return StringUtils.isNullOrEmpty(this.StartTime) ? null : StringUtils.parseDate(this.StartTime);
	}

	/**
	 * Same parsing and normalization as getEndTimeParsed, applied to StartTime.
	 */
	public Time getStartTimeParsed() {
		if (StringUtils.isNullOrEmpty(StartTime)) return null;
		Time time = new Time();
		time.parse3339(this.StartTime);
		time.normalize(false);
		return time;
	}

	public void setProperty(int arg0, Object arg1)  {
		switch (arg0) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
				case 7:
					break;
				case 8:
					break;
				case 9:
					break;
				case 10:
					break;
		 }
	 }

	/**
	 * Each scalar field is set only when its name is present: a SoapPrimitive is parsed from its
	 * text, a value that already has the field's type is taken as is, and anything else leaves the
	 * field null. A null soapObject leaves all fields null.
	 */
	public ItineraryItemData(Object soapObject, ExtendedSoapSerializationEnvelope __envelope) { 
		super();
		if (soapObject == null) { return; }
		SoapObject __obj = (SoapObject) soapObject;

		if (__obj.hasProperty("ClientSelectionToken")) {
			Object j = __obj.getProperty("ClientSelectionToken");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ClientSelectionToken = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				ClientSelectionToken = (String) j;
			}
		}
		if (__obj.hasProperty("ComponentSequence")) {
			Object j = __obj.getProperty("ComponentSequence");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					// Integer.valueOf turns "3" into 3 but throws NumberFormatException for "3.0"
					// or any text that is not a whole number.
					ComponentSequence = Integer.valueOf(j1.toString());
				}
			}
			else if (j != null && j instanceof Integer){
				ComponentSequence = (Integer) j;
			}
		}
		if (__obj.hasProperty("EndTime")) {
			Object j = __obj.getProperty("EndTime");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					EndTime = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				EndTime = (String) j;
			}
		}
		if (__obj.hasProperty("ItemID")) {
			Object j = __obj.getProperty("ItemID");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ItemID = Integer.valueOf(j1.toString());
				}
			}
			else if (j != null && j instanceof Integer){
				ItemID = (Integer) j;
			}
		}
		if (__obj.hasProperty("ProviderReferenceNumber")) {
			Object j = __obj.getProperty("ProviderReferenceNumber");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ProviderReferenceNumber = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				ProviderReferenceNumber = (String) j;
			}
		}
		if (__obj.hasProperty("ServiceProviderAddress")) {
			Object obj = __obj.getProperty("ServiceProviderAddress");
					// Unlike the scalar fields, the raw property goes straight to the envelope
					// with no type check here, and the envelope builds the AddressData.
					ServiceProviderAddress = (AddressData) __envelope.get(obj,AddressData.class);
		}
		if (__obj.hasProperty("ServiceProviderLogoURL")) {
			Object j = __obj.getProperty("ServiceProviderLogoURL");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ServiceProviderLogoURL = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				ServiceProviderLogoURL = (String) j;
			}
		}
		if (__obj.hasProperty("ServiceProviderName")) {
			Object j = __obj.getProperty("ServiceProviderName");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ServiceProviderName = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				ServiceProviderName = (String) j;
			}
		}
		if (__obj.hasProperty("ServiceProviderURL")) {
			Object j = __obj.getProperty("ServiceProviderURL");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					ServiceProviderURL = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				ServiceProviderURL = (String) j;
			}
		}
		if (__obj.hasProperty("StartTime")) {
			Object j = __obj.getProperty("StartTime");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					StartTime = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				StartTime = (String) j;
			}
		}
		if (__obj.hasProperty("BookingStatus")) {
			Object j = __obj.getProperty("BookingStatus");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j1=(SoapPrimitive) j;
				if(j1.toString() != null) {
					BookingStatus = j1.toString();
				}
			}
			else if (j != null && j instanceof String){
				BookingStatus = (String) j;
			}
		}
	}

	public String getInnerText() {  return null; }

	public void setInnerText(String s) {}

	public String getServiceProviderLogoURL() {
		return ServiceProviderLogoURL;
	}

	/**
	 * String concatenation turns a null time into the text "null", so an item with neither time
	 * gives "null to null".
	 */
	public String getSummary() {
		return StartTime + " to " + EndTime;
	}
}
