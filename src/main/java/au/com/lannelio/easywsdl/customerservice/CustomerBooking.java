/*
 * Holds the data of one booking and moves it across the SOAP boundary in both directions with
 * ksoap2. The parsing constructor reads a response SoapObject into the fields, one element at a
 * time by name. getPropertyCount, getProperty and getPropertyInfo expose the same 17 fields by
 * index so ksoap2 can write them out in that fixed order. Dates and the booking status stay as raw
 * text. Only the three Parsed getters turn the dates into android Time values, and only
 * getBookingStatus maps the status to an enum, each on demand.
 */
package au.com.lannelio.easywsdl.customerservice;

import util.StringUtils;

import android.text.format.Time;

import au.com.lannelio.easywsdl.AbsAttributeContainer;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CustomerBooking extends AbsAttributeContainer {
	public static final String COMPONENT_CAR     = "Car";
	public static final String COMPONENT_FLIGHT  = "Flight";
	public static final String COMPONENT_HOTEL   = "Hotel";
	@Deprecated
	public static final String COMPONENT_PACKAGE = "Package";
	public String              ArrivalCity;
	public String              ArrivalCountry;
	public String              ArrivalDateTime;
	/**
	 * Kept as the wire text so getProperty sends back exactly what was received, including values
	 * the enum cannot represent.
	 */
	private String             BookingStatus;               // === Enum Type ===  See public getter for this variable!
	public String              CarDropOffLocation;
	public String              CarPickUpLocation;
	public String              Carrier;
	public String              ClassOfTravel;
	public String              ComponentType;
	public String              DepartureCity;
	public String              DepartureCountry;
	public String              DepartureDateTime;
	public String              FlightNumber;
	public FlyBuysBookingData  FlyBuysBookingInfo;
	/**
	 * Boxed so null can mark an absent element, which getProperty then skips instead of sending
	 * zero.
	 */
	public Integer             ItineraryId;
	public String              StatusChangeDate;
	public String              SupplierName;

	public CustomerBooking() {}

	/**
	 * Returns null when StringUtils.isEmpty reports no text; otherwise it parses the stored RFC
	 * 3339 string. parse3339 throws TimeFormatException on malformed text. A value with an offset
	 * is converted to UTC, so 10:00+10:00 comes back as 00:00 UTC.
	 */
	public Time getArrivalDateTimeParsed() {
		if (StringUtils.isEmpty(ArrivalDateTime)) return null;
		Time result = new Time();
		result.parse3339(ArrivalDateTime);
		// normalize(false) recomputes derived fields such as weekday and day of year, honouring
		// the DST flag left by the parse instead of ignoring it.
		result.normalize(false);
		return result;
	}
	
	/**
	 * Maps the raw text to the enum. Null gives Unknown, and the two matched values go through an
	 * exact, case-sensitive switch. Any other text goes to fromString, and a null result from it
	 * also becomes Unknown. For example, "success" in lower case misses the switch and depends on
	 * fromString.
	 */
	public Enums.BookingResponseStatus getBookingStatus() {
		if (BookingStatus == null) return Enums.BookingResponseStatus.Unknown;
		switch (BookingStatus) {
			case "Success":
				return Enums.BookingResponseStatus.Success;
			case "Warning":
				return Enums.BookingResponseStatus.Warning;
		}
		Enums.BookingResponseStatus result = Enums.BookingResponseStatus.fromString(BookingStatus);
		if (result == null) result = Enums.BookingResponseStatus.Unknown;
		return result;
	}

	
	/**
	 * Same rules as getArrivalDateTimeParsed, applied to DepartureDateTime.
	 */
	public Time getDepartureDateTimeParsed() {
		if (StringUtils.isEmpty(DepartureDateTime)) return null;
		Time result = new Time();
		result.parse3339(DepartureDateTime);
		result.normalize(false);
		return result;
	}
	
	@Override
	public Object getProperty(int index) {
		// The index order must match getPropertyInfo and the count of 17. An unset field yields
		// SoapPrimitive.NullSkip, ksoap2's marker for leaving the element out. Any index outside 0
		// to 16 returns null.
		if (index == 0) {
			return ArrivalCity != null ? ArrivalCity : SoapPrimitive.NullSkip;
		}
		if (index == 1) {
			return ArrivalCountry != null ? ArrivalCountry : SoapPrimitive.NullSkip;
		}
		if (index == 2) {
			return ArrivalDateTime != null ? ArrivalDateTime : SoapPrimitive.NullSkip;
		}
		if (index == 3) {
			return BookingStatus != null ? BookingStatus : SoapPrimitive.NullSkip;
		}
		if (index == 4) {
			return CarDropOffLocation != null ? CarDropOffLocation : SoapPrimitive.NullSkip;
		}
		if (index == 5) {
			return CarPickUpLocation != null ? CarPickUpLocation : SoapPrimitive.NullSkip;
		}
		if (index == 6) {
			return Carrier != null ? Carrier : SoapPrimitive.NullSkip;
		}
		if (index == 7) {
			return ClassOfTravel != null ? ClassOfTravel : SoapPrimitive.NullSkip;
		}
		if (index == 8) {
			return ComponentType != null ? ComponentType : SoapPrimitive.NullSkip;
		}
		if (index == 9) {
			return DepartureCity != null ? DepartureCity : SoapPrimitive.NullSkip;
		}
		if (index == 10) {
			return DepartureCountry != null ? DepartureCountry : SoapPrimitive.NullSkip;
		}
		if (index == 11) {
			return DepartureDateTime != null ? DepartureDateTime : SoapPrimitive.NullSkip;
		}
		if (index == 12) {
			return FlightNumber != null ? FlightNumber : SoapPrimitive.NullSkip;
		}
		if (index == 13) {
			return FlyBuysBookingInfo != null ? FlyBuysBookingInfo : SoapPrimitive.NullSkip;
		}
		if (index == 14) {
			return ItineraryId != null ? ItineraryId : SoapPrimitive.NullSkip;
		}
		if (index == 15) {
			return StatusChangeDate != null ? StatusChangeDate : SoapPrimitive.NullSkip;
		}
		if (index == 16) {
			return SupplierName != null ? SupplierName : SoapPrimitive.NullSkip;
		}
		return null;
	}
	
	@Override
	public int getPropertyCount() {
		// Must equal the number of indices handled by getProperty and getPropertyInfo. Adding a
		// field means extending both of them, this count and the parsing constructor.
		return 17;
	}
	
	/**
	 * Names must match the schema element names exactly, and all elements use the
	 * urn:lannelio.com.au namespace. Index 13 is typed by class so it serializes as a nested object,
	 * and index 14 is sent as an integer.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable __hashtable, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ArrivalCity";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ArrivalCountry";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ArrivalDateTime";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 3) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "BookingStatus";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 4) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CarDropOffLocation";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 5) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CarPickUpLocation";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 6) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Carrier";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 7) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassOfTravel";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 8) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ComponentType";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 9) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepartureCity";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 10) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepartureCountry";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 11) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DepartureDateTime";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 12) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FlightNumber";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 13) {
			info.type = FlyBuysBookingData.class;
			info.name = "FlyBuysBookingInfo";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 14) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "ItineraryId";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 15) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StatusChangeDate";
			info.namespace = "urn:lannelio.com.au";
		}
		if (index == 16) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "SupplierName";
			info.namespace = "urn:lannelio.com.au";
		}
	}

	/**
	 * Same rules as the other Parsed getters, applied to StatusChangeDate.
	 */
	public Time getStatusChangedDateParsed() {
		if (StringUtils.isEmpty(StatusChangeDate)) return null;
		Time result = new Time();
		result.parse3339(StatusChangeDate);
		result.normalize(false);
		return result;
	}
	
	/**
	 * A null argument leaves every field null. Any other value must be a SoapObject, or the cast
	 * throws ClassCastException. A missing element keeps its field null, so callers must expect
	 * null in any field.
	 */
	public CustomerBooking(Object paramObject, ExtendedSoapSerializationEnvelope envelope) {
		if (paramObject == null) return;
		SoapObject soapObject = (SoapObject) paramObject;
		// Each block checks presence by the case-sensitive element name before reading. These
		// names must match those written in getPropertyInfo.
		if (soapObject.hasProperty("ArrivalCity")) {
			Object acc = soapObject.getProperty("ArrivalCity");
			// The class check is exact, so only a plain SoapPrimitive takes this branch, and a raw
			// String is used as is. Any other type, such as a nested SoapObject, is ignored and
			// leaves the field null.
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					ArrivalCity = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				ArrivalCity = (String)acc;
			}
		}
		if (soapObject.hasProperty("ArrivalCountry")) {
			Object acc = soapObject.getProperty("ArrivalCountry");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					ArrivalCountry = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				ArrivalCountry = (String)acc;
			}
		}
		if (soapObject.hasProperty("ArrivalDateTime")) {
			Object acc = soapObject.getProperty("ArrivalDateTime");
			// The three date fields take the primitive's text without the null test used for the
			// other strings. A null text leaves the field null either way.
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))){
				SoapPrimitive _res = (SoapPrimitive)acc;
				ArrivalDateTime = _res.toString();
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				ArrivalDateTime = (String)acc;
			}
		}
		if (soapObject.hasProperty("BookingStatus")) {
			Object acc = soapObject.getProperty("BookingStatus");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					BookingStatus = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				BookingStatus = (String)acc;
			}
		}
		if (soapObject.hasProperty("CarDropOffLocation")) {
			Object acc = soapObject.getProperty("CarDropOffLocation");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					CarDropOffLocation = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				CarDropOffLocation = (String)acc;
			}
		}
		if (soapObject.hasProperty("CarPickUpLocation")) {
			Object acc = soapObject.getProperty("CarPickUpLocation");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					CarPickUpLocation = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				CarPickUpLocation = (String)acc;
			}
		}
		if (soapObject.hasProperty("Carrier")) {
			Object acc = soapObject.getProperty("Carrier");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					Carrier = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				Carrier = (String)acc;
			}
		}
		if (soapObject.hasProperty("ClassOfTravel")) {
			Object acc = soapObject.getProperty("ClassOfTravel");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					ClassOfTravel = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				ClassOfTravel = (String)acc;
			}
		}
		if (soapObject.hasProperty("ComponentType")) {
			Object acc = soapObject.getProperty("ComponentType");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					ComponentType = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				ComponentType = (String)acc;
			}
		}
		if (soapObject.hasProperty("DepartureCity")) {
			Object acc = soapObject.getProperty("DepartureCity");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					DepartureCity = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				DepartureCity = (String)acc;
			}
		}
		if (soapObject.hasProperty("DepartureCountry")) {
			Object acc = soapObject.getProperty("DepartureCountry");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					DepartureCountry = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				DepartureCountry = (String)acc;
			}
		}
		if (soapObject.hasProperty("DepartureDateTime")) {
			Object acc = soapObject.getProperty("DepartureDateTime");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				DepartureDateTime = _res.toString();
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				DepartureDateTime = (String)acc;
			}
		}
		if (soapObject.hasProperty("FlightNumber")) {
			Object acc = soapObject.getProperty("FlightNumber");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					FlightNumber = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				FlightNumber = (String)acc;
			}
		}
		if (soapObject.hasProperty("FlyBuysBookingInfo")) {
			Object mt = soapObject.getProperty("FlyBuysBookingInfo");
			// Conversion of the nested element is left to envelope.get with the target class. The
			// cast expects it to return a FlyBuysBookingData or null.
			FlyBuysBookingInfo = (FlyBuysBookingData)envelope.get(mt, FlyBuysBookingData.class);
		}
		if (soapObject.hasProperty("ItineraryId")) {
			Object x = soapObject.getProperty("ItineraryId");
			if ((x != null)&&(x.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)x;
				if(_res.toString()!= null){
					// Text that is not a plain decimal integer, such as an empty element or
					// "12.0", makes Integer.parseInt throw NumberFormatException and aborts the
					// whole constructor. "42" gives 42.
					ItineraryId = Integer.parseInt(_res.toString());
				}
				
			} else if ((x != null)&&(x instanceof java.lang.Integer)){
				ItineraryId = (Integer)x;
			}
		}
		if (soapObject.hasProperty("StatusChangeDate")) {
			Object acc = soapObject.getProperty("StatusChangeDate");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				StatusChangeDate = _res.toString();
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				StatusChangeDate = (String)acc;
			}
		}
		if (soapObject.hasProperty("SupplierName")) {
			Object acc = soapObject.getProperty("SupplierName");
			if ((acc != null)&&(acc.getClass().equals(SoapPrimitive.class))) {
				SoapPrimitive _res = (SoapPrimitive)acc;
				if(_res.toString()!= null){
					SupplierName = _res.toString();
				}
			} else if ((acc != null)&&(acc instanceof java.lang.String)){
				SupplierName = (String)acc;
			}
		}
	}
	/**
	 * Leaves the object unchanged. Fields are set directly or through the parsing constructor.
	 */
	@Override
	public void setProperty(int paramInt, Object paramObject) {
	}
}
