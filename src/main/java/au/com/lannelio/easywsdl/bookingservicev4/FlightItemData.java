/*
 * Maps one flight segment between a ksoap2 SoapObject and plain Java fields, on top of the fields
 * that ItineraryItemData handles. The SoapObject constructor first lets the base class read its
 * own part, then looks up each known property by name. getProperty, getPropertyInfo and
 * getPropertyCount give the serializer the same 41 fields at indices that start after the base
 * class's count, so all three must keep one order and one count. The display helpers build
 * multi-line text from the fields, using AirportLookup on StartPoint and EndPoint to attach
 * airport time zones and summaries. hasAddonOptions and shouldHavePassengerFlightData combine
 * availability flags, add-on lists and passenger field data to decide whether extra per-passenger
 * choices apply to this flight.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import a6.DurationFormatter;
import util.ObjectUtils;
import util.StringUtils;

import android.text.format.Time;


import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;

import collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Adds flight fields to those inherited from ItineraryItemData, such as StartTime, EndTime and
 * ProviderReferenceNumber, which the helpers below read. Scalar fields start null and stay null
 * when the SOAP data lacks them. Each collection field starts as an empty wrapper instance and is
 * replaced only when its property is present.
 */
public class FlightItemData
    extends ItineraryItemData
{
	// Fields
	public ArrayOfFlightAddonUpsell AddonUpsells = new ArrayOfFlightAddonUpsell();
	public String AircraftCode;
	public String AirlineName;
	public AncillaryServicesAvailability AncillaryServicesAvailability;
	public String ArrivalTerminal;
	/**
	 * General baggage list, checked by hasAddonOptions. getAvailableBaggageOptions and
	 * hasBaggageOptions choose only between the carry-on and checked lists below.
	 */
	public ArrayOfBaggageOption AvailableBaggageOptions = new ArrayOfBaggageOption();
	public ArrayOfBaggageOption AvailableCarryonBaggageOptions = new ArrayOfBaggageOption();
	public ArrayOfBaggageOption AvailableCheckedBaggageOptions = new ArrayOfBaggageOption();
	/**
	 * The constructor still reads this list and getProperty still serializes it at offset 8, so
	 * removing the field shifts every later index in getProperty and getPropertyInfo.
	 */
	@Deprecated
    public ArrayOfFlightAddon AvailableComfortPackEntertainment = new ArrayOfFlightAddon();
	public ArrayOfFlightAddon AvailableComfortPacks = new ArrayOfFlightAddon();
	public ArrayOfFlightAddon AvailableEntertainments = new ArrayOfFlightAddon();
	public ArrayOfFlightAddon AvailableMeals = new ArrayOfFlightAddon();
	/**
	 * Filled from this object's own AvailableSpecialServices property. It is a different
	 * collection from AncillaryServicesAvailability.AvailableSpecialServices, which is the one
	 * hasAddonOptions searches for QueueJump.
	 */
	public ArrayOfKeyValueOfstringFlightAddon7N2_P11oX AvailableSpecialServices = new ArrayOfKeyValueOfstringFlightAddon7N2_P11oX();
	public String CarrierCode;
	public String CarryonBaggageCode;
	public String CarryonBaggageDescription;
	public String ClassOfTravel;
	public String DepartureCityName;
	public String DepartureTerminal;
	public String DestinationCityName;
	/**
	 * Kept as the raw wire string. getDetails turns it into display text through
	 * StringUtils.parseDuration and DurationFormatter, and only when it is non-empty.
	 */
	public String Duration;
	/**
	 * Airport code that AirportLookup resolves, giving both the arrival time zone and the arrival
	 * airport summary.
	 */
	public String EndPoint;
	public String FareBaggageCode;
	public String FareBaggageDescription;
	public String FareBasis;
	public String FareName;
	/**
	 * Read through Enums.TripType.fromString and written back as its toString text, which
	 * getPropertyInfo declares as a string.
	 */
	public Enums.TripType FareType;
	/**
	 * A non-numeric wire value makes the Long constructor throw NumberFormatException out of the
	 * SoapObject constructor.
	 */
	public Long FareUniqueID;
	public String FlightBookingCode;
	public String FlightCarrierCode;
	public String FlightNumber;
	public String FlightOperatorCode;
	public String FlightOperatorName;
	/**
	 * Kept as text. getFlightSeqNo converts it to an int and gives -1 when it cannot be parsed.
	 */
	public String FlightSeqNo;
	/**
	 * Any non-empty value adds a Via line in getDetails. getSummary looks the value up only when
	 * it has exactly three characters.
	 */
	public String HiddenAirportStop;
	public String FlightUniqueId;
	/**
	 * Stays null when the property is absent. A non-integer wire value makes Integer.parseInt
	 * throw out of the constructor.
	 */
	public Integer NumberOfStops;
	public String ProviderDescription;
	public ArrayOfFlightAddon SelectedSeats = new ArrayOfFlightAddon();
    /**
     * Replaced only when the property is present and non-null, so the constructor never leaves it
     * null. hasAddonOptions falls back to whether this list is empty.
     */
    public ArrayOfFlightAddonWithOptions SpecialServicesWithOptions = new ArrayOfFlightAddonWithOptions();
	/**
	 * Departure airport code, resolved like EndPoint to get the departure time zone and the
	 * departure airport summary.
	 */
	public String StartPoint;
	
	/**
	 * Leaves every scalar field null and every collection field as an empty wrapper.
	 */
	public FlightItemData() {}

	/**
	 * super runs first, so the base class reads its inherited fields from the same object before
	 * this constructor reads its own. A null dataObj keeps all the defaults. A non-null value that
	 * is not a SoapObject fails the cast with ClassCastException. A property missing from the
	 * object leaves its field as initialised, so a partial response still gives a usable instance.
	 */
	public FlightItemData(Object dataObj, ExtendedSoapSerializationEnvelope __envelope)
    {
        super(dataObj, __envelope);
        if (dataObj == null) { return; }
		SoapObject soapObj = (SoapObject)dataObj;
		{
			// Collection properties go straight to the wrapper constructor together with the
			// envelope, which reads the nested items; the result replaces the empty default.
			if (soapObj.hasProperty("AddonUpsells"))
			{
			    Object obj = soapObj.getProperty("AddonUpsells");
			    // The new wrapper replaces the default instance entirely; nothing is merged with
			    // the previous value.
			    AddonUpsells = new ArrayOfFlightAddonUpsell(obj, __envelope);
			}
            if (soapObj.hasProperty("AircraftCode"))
            {
                Object obj = soapObj.getProperty("AircraftCode");
                // Every string field follows one pattern. An exact SoapPrimitive match takes its
                // text, and otherwise a plain String is used as it is. Any other type, or null,
                // leaves the field null. The test uses getClass().equals, so a subclass of
                // SoapPrimitive does not take the first branch.
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        AircraftCode = j.toString();
                    }
                }
            else if (obj instanceof String){
                AircraftCode = (String) obj;
            }
        }
            if (soapObj.hasProperty("AirlineName"))
            {
                Object obj = soapObj.getProperty("AirlineName");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        AirlineName = j.toString();
                    }
                }
            else if (obj instanceof String){
                AirlineName = (String) obj;
            }
        }
        // Unlike the string fields, this nested object is converted by the envelope's get, which
        // is given the target class.
        if (soapObj.hasProperty("AncillaryServicesAvailability"))
        {
            Object j = soapObj.getProperty("AncillaryServicesAvailability");
            // The envelope resolves the nested object. If the property is absent the field stays
            // null, and hasAddonOptions then checks only SpecialServicesWithOptions.
            AncillaryServicesAvailability = (AncillaryServicesAvailability) __envelope.get(j, AncillaryServicesAvailability.class);
        }
            if (soapObj.hasProperty("ArrivalTerminal"))
            {
                Object obj = soapObj.getProperty("ArrivalTerminal");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        ArrivalTerminal = j.toString();
                    }
                }
            else if (obj instanceof String){
                ArrivalTerminal = (String) obj;
            }
        }
			if (soapObj.hasProperty("AvailableBaggageOptions"))
			{
			    Object obj = soapObj.getProperty("AvailableBaggageOptions");
			    // Same wrapper pattern as AddonUpsells; the carry-on and checked lists that follow
			    // are parsed separately from this general list.
			    AvailableBaggageOptions = new ArrayOfBaggageOption(obj, __envelope);
			}
			if (soapObj.hasProperty("AvailableCarryonBaggageOptions"))
			{
			    Object obj = soapObj.getProperty("AvailableCarryonBaggageOptions");
			    AvailableCarryonBaggageOptions = new ArrayOfBaggageOption(obj, __envelope);
			}
			if (soapObj.hasProperty("AvailableCheckedBaggageOptions"))
			{
			    Object obj = soapObj.getProperty("AvailableCheckedBaggageOptions");
			    AvailableCheckedBaggageOptions = new ArrayOfBaggageOption(obj, __envelope);
			}
			if (soapObj.hasProperty("AvailableComfortPackEntertainment"))
			{
			    Object obj = soapObj.getProperty("AvailableComfortPackEntertainment");
			    AvailableComfortPackEntertainment = new ArrayOfFlightAddon(obj, __envelope);
			}
			if (soapObj.hasProperty("AvailableComfortPacks"))
			{
			    Object obj = soapObj.getProperty("AvailableComfortPacks");
			    AvailableComfortPacks = new ArrayOfFlightAddon(obj, __envelope);
			}
			if (soapObj.hasProperty("AvailableEntertainments"))
			{
			    Object obj = soapObj.getProperty("AvailableEntertainments");
			    AvailableEntertainments = new ArrayOfFlightAddon(obj, __envelope);
			}
			// Parsed before AvailableMeals although the fields are declared in the other order.
			// Each property is looked up by name, so the order of these blocks does not change the
			// result.
			if (soapObj.hasProperty("AvailableSpecialServices"))
            {
                Object obj = soapObj.getProperty("AvailableSpecialServices");
                AvailableSpecialServices = new ArrayOfKeyValueOfstringFlightAddon7N2_P11oX(obj, __envelope);
            }
            if (soapObj.hasProperty("AvailableMeals"))
            {
                Object obj = soapObj.getProperty("AvailableMeals");
                AvailableMeals = new ArrayOfFlightAddon(obj, __envelope);
            }
            if (soapObj.hasProperty("CarrierCode"))
            {
                Object obj = soapObj.getProperty("CarrierCode");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        CarrierCode = j.toString();
                    }
                }
            else if (obj instanceof String){
                CarrierCode = (String) obj;
            }
        }
            if (soapObj.hasProperty("CarryonBaggageCode"))
            {
                Object obj = soapObj.getProperty("CarryonBaggageCode");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        CarryonBaggageCode = j.toString();
                    }
                }
            else if (obj instanceof String){
                CarryonBaggageCode = (String) obj;
            }
        }
            if (soapObj.hasProperty("CarryonBaggageDescription"))
            {
                Object obj = soapObj.getProperty("CarryonBaggageDescription");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        CarryonBaggageDescription = j.toString();
                    }
                }
            else if (obj instanceof String){
                CarryonBaggageDescription = (String) obj;
            }
        }
            if (soapObj.hasProperty("ClassOfTravel"))
            {
                Object obj = soapObj.getProperty("ClassOfTravel");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        ClassOfTravel = j.toString();
                    }
                }
            else if (obj instanceof String){
                ClassOfTravel = (String) obj;
            }
        }
            if (soapObj.hasProperty("DepartureCityName"))
            {
                Object obj = soapObj.getProperty("DepartureCityName");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        DepartureCityName = j.toString();
                    }
                }
            else if (obj instanceof String){
                DepartureCityName = (String) obj;
            }
        }
            if (soapObj.hasProperty("DepartureTerminal"))
            {
                Object obj = soapObj.getProperty("DepartureTerminal");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        DepartureTerminal = j.toString();
                    }
                }
            else if (obj instanceof String){
                DepartureTerminal = (String) obj;
            }
        }
            if (soapObj.hasProperty("DestinationCityName"))
            {
                Object obj = soapObj.getProperty("DestinationCityName");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        DestinationCityName = j.toString();
                    }
                }
            else if (obj instanceof String){
                DestinationCityName = (String) obj;
            }
        }
            if (soapObj.hasProperty("Duration"))
            {
                Object obj = soapObj.getProperty("Duration");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        Duration = j.toString();
                    }
                }
            else if (obj instanceof String){
                Duration = (String) obj;
            }
        }
            if (soapObj.hasProperty("EndPoint"))
            {
                Object obj = soapObj.getProperty("EndPoint");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        EndPoint = j.toString();
                    }
                }
            else if (obj instanceof String){
                EndPoint = (String) obj;
            }
        }
            if (soapObj.hasProperty("FareBaggageCode"))
            {
                Object obj = soapObj.getProperty("FareBaggageCode");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FareBaggageCode = j.toString();
                    }
                }
            else if (obj instanceof String){
                FareBaggageCode = (String) obj;
            }
        }
            if (soapObj.hasProperty("FareBaggageDescription"))
            {
                Object obj = soapObj.getProperty("FareBaggageDescription");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FareBaggageDescription = j.toString();
                    }
                }
            else if (obj instanceof String){
                FareBaggageDescription = (String) obj;
            }
        }
			if (soapObj.hasProperty("FareBasis"))
			{
            Object obj = soapObj.getProperty("FareBasis");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive j =(SoapPrimitive) obj;
                if(j.toString() != null){
                    FareBasis = j.toString();
                }
            }
            else if (obj instanceof String){
                FareBasis = (String) obj;
                }
			}
			if (soapObj.hasProperty("FareName"))
            {
                Object obj = soapObj.getProperty("FareName");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FareName = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FareName = (String) obj;
                    }
            }
		// The text goes through Enums.TripType.fromString. A value that is already a TripType is
		// taken as it is, and anything else leaves FareType null.
		if (soapObj.hasProperty("FareType"))
            {
                Object obj = soapObj.getProperty("FareType");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FareType = Enums.TripType.fromString(j.toString());
                    }
                }
            else if (obj instanceof Enums.TripType){
                FareType = (Enums.TripType) obj;
                }
            }
			// Example: primitive text 12345 becomes Long 12345, and a value already boxed as Long
			// is kept as it is.
			if (soapObj.hasProperty("FareUniqueID"))
            {
                Object obj = soapObj.getProperty("FareUniqueID");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FareUniqueID = new Long(j.toString());
                    }
                }
                else if (obj instanceof Long){
                    FareUniqueID = (Long) obj;
                }
            }
            if (soapObj.hasProperty("FlightBookingCode"))
            {
                Object obj = soapObj.getProperty("FlightBookingCode");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightBookingCode = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightBookingCode = (String) obj;
                    }
            }
            if (soapObj.hasProperty("FlightCarrierCode"))
            {
                Object obj = soapObj.getProperty("FlightCarrierCode");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightCarrierCode = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightCarrierCode = (String) obj;
                    }
            }
            if (soapObj.hasProperty("FlightNumber"))
            {
                Object obj = soapObj.getProperty("FlightNumber");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightNumber = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightNumber = (String) obj;
                    }
            }
            if (soapObj.hasProperty("FlightOperatorCode"))
            {
                Object obj = soapObj.getProperty("FlightOperatorCode");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightOperatorCode = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightOperatorCode = (String) obj;
                    }
            }
            if (soapObj.hasProperty("FlightOperatorName"))
            {
                Object obj = soapObj.getProperty("FlightOperatorName");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightOperatorName = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightOperatorName = (String) obj;
                    }
            }
            if (soapObj.hasProperty("FlightSeqNo"))
            {
                Object obj = soapObj.getProperty("FlightSeqNo");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightSeqNo = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightSeqNo = (String) obj;
                    }
            }
            if (soapObj.hasProperty("HiddenAirportStop"))
            {
                Object obj = soapObj.getProperty("HiddenAirportStop");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        HiddenAirportStop = j.toString();
                    }
                }
                else if (obj instanceof String){
                    HiddenAirportStop = (String) obj;
                    }
            }
            if (soapObj.hasProperty("FlightUniqueId"))
            {
                Object obj = soapObj.getProperty("FlightUniqueId");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        FlightUniqueId = j.toString();
                    }
                }
                else if (obj instanceof String){
                    FlightUniqueId = (String) obj;
                    }
            }
            // Example: primitive text 2 becomes Integer 2, while text such as two throws
            // NumberFormatException from Integer.parseInt.
            if (soapObj.hasProperty("NumberOfStops"))
            {
                Object obj = soapObj.getProperty("NumberOfStops");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        NumberOfStops = Integer.parseInt(j.toString());
                    }
                }
                else if (obj instanceof Integer){
                    NumberOfStops = (Integer) obj;
                    }
            }
            if (soapObj.hasProperty("ProviderDescription"))
            {
                Object obj = soapObj.getProperty("ProviderDescription");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        ProviderDescription = j.toString();
                    }
                }
                else if (obj instanceof String){
                    ProviderDescription = (String) obj;
                    }
            }
			if (soapObj.hasProperty("SelectedSeats"))
            {
                Object obj = soapObj.getProperty("SelectedSeats");
                // Replaces the default empty list with whatever the wrapper builds from the
                // property value.
                SelectedSeats = new ArrayOfFlightAddon(obj, __envelope);
            }
			// The null check keeps the empty default when the property exists but has no value, so
			// hasAddonOptions can still test this list.
			if (soapObj.hasProperty("SpecialServicesWithOptions"))
            {
                Object obj = soapObj.getProperty("SpecialServicesWithOptions");
                if(obj != null)
                    SpecialServicesWithOptions = new ArrayOfFlightAddonWithOptions(obj, __envelope);
            }
            if (soapObj.hasProperty("StartPoint"))
            {
                Object obj = soapObj.getProperty("StartPoint");
                if (obj != null && obj.getClass().equals(SoapPrimitive.class))
                {
                    SoapPrimitive j =(SoapPrimitive) obj;
                    if(j.toString() != null){
                        StartPoint = j.toString();
                    }
                }
                else if (obj instanceof String){
                    StartPoint = (String) obj;
                    }
            }
		}
	}
	
	/**
	 * true returns the carry-on list and false the checked list. The general
	 * AvailableBaggageOptions is never returned here. The result is null only if a caller has set
	 * the chosen field to null.
	 */
	public ArrayOfBaggageOption getAvailableBaggageOptions(boolean carryOn){
	    return carryOn  ? AvailableCarryonBaggageOptions : AvailableCheckedBaggageOptions;
       }
	/**
	 * Joins FlightCarrierCode and FlightNumber through StringUtils.concat. getDetails and
	 * getSummary both show this value, not CarrierCode or FlightOperatorCode.
	 */
	public String getFlightNumberFormatted(){
	    return StringUtils.concat(FlightCarrierCode, FlightNumber);
	}
	
	/**
	 * Any exception returns -1, including the NumberFormatException that Integer.parseInt throws
	 * for null or non-numeric text. Example: 3 gives 3, abc gives -1 and null gives -1.
	 */
	public int getFlightSeqNo(){
        int d;
        try
        {
            d = Integer.parseInt(FlightSeqNo);
            return d;
        }
        catch (Exception exception)
        {
            return -1;
        }
	}

   /**
    * Builds labelled lines in a fixed order and joins them with newlines. Lines with a null or
    * empty source are skipped. Airline, Flight Number, Departure Airport and Arrival Airport are
    * always added, and a null value in one of them appears as the text null, because
    * StringBuilder.append writes null that way.
    */
   public String getDetails()
    {
        ArrayList arraylist = new ArrayList();
        // ProviderReferenceNumber is inherited from the base class, and its line is added only
        // when it is non-empty.
        if(!StringUtils.isNullOrEmpty(ProviderReferenceNumber))
            arraylist.add((new StringBuilder()).append("Airline Confirmation Number: ").append(ProviderReferenceNumber).toString());
        String s = (new StringBuilder()).append("Airline: ").append(AirlineName).toString();
        // Example: AirlineName A with FlightOperatorName B gives "Airline: A (operated by B)".
        // Equal names, or a null operator, give just "Airline: A".
        if(FlightOperatorName != null && !FlightOperatorName.equals(AirlineName))
            s = s + " (operated by " + FlightOperatorName + ")";
        arraylist.add(s);
        arraylist.add((new StringBuilder()).append("Flight Number: ").append(getFlightNumberFormatted()).toString());
        arraylist.add((new StringBuilder()).append("Departure Airport: ").append(StartPoint).toString());
        if(!StringUtils.isNullOrEmpty(DepartureTerminal))
            arraylist.add((new StringBuilder()).append("Departure Terminal: ").append(DepartureTerminal).toString());
        // The date and time lines need both StartTime and a time zone for StartPoint. If either is
        // missing, both lines are dropped rather than shown without a zone.
        Time time = getStartTimeWithTZ();
        if (time != null)
        {
            // "%a %d %b" gives the abbreviated weekday, the day of the month and the abbreviated
            // month. "%l:%M %P" gives a 12-hour clock with a lowercase am or pm marker.
            arraylist.add((new StringBuilder()).append("Departure Date: ").append(time.format("%a %d %b")).toString());
            arraylist.add((new StringBuilder()).append("Departure Time: ").append(time.format("%l:%M %P")).toString());
        }
        // Only the fare baggage description is shown here; the carry-on description is not part of
        // the details.
        if (!StringUtils.isNullOrEmpty(FareBaggageDescription))
            arraylist.add((new StringBuilder()).append("Baggage Allowance: ").append(FareBaggageDescription).toString());
        // Any non-empty HiddenAirportStop is shown as given, without the three-character check
        // that getSummary applies.
        if(hasHiddenAirportStop())
            arraylist.add((new StringBuilder()).append("Via ").append(HiddenAirportStop).toString());
        // The raw Duration string is parsed by StringUtils.parseDuration and rendered by
        // DurationFormatter, and the text field of that result becomes the line's value.
        if(!StringUtils.isNullOrEmpty(Duration))
            arraylist.add((new StringBuilder()).append("Duration: ").append(DurationFormatter.format(3, StringUtils.parseDuration(Duration)).text).toString());
        arraylist.add((new StringBuilder()).append("Arrival Airport: ").append(EndPoint).toString());
        // The arrival terminal follows the arrival airport line, the same way the departure
        // terminal follows the departure airport.
        if(!StringUtils.isNullOrEmpty(ArrivalTerminal))
            arraylist.add((new StringBuilder()).append("Arrival Terminal: ").append(ArrivalTerminal).toString());
        // Reuses the variable for the arrival side. The same rule applies as for departure, using
        // EndTime and EndPoint.
        time = getEndTimeWithTZ();
        if(time != null)
        {
            arraylist.add((new StringBuilder()).append("Arrival Date: ").append(time.format("%a %d %b")).toString());
            arraylist.add((new StringBuilder()).append("Arrival Time: ").append(time.format("%l:%M %P")).toString());
        }
        return StringUtils.join("\n", arraylist, false);
    }

   /**
    * Parses EndTime as an RFC 3339 string into an Android Time, normalizes it, then gives it the
    * time zone ID of the EndPoint airport. Returns null when EndTime is null or empty, when
    * AirportLookup finds no item for EndPoint, or when that item has no time zone. A malformed
    * EndTime makes parse3339 throw TimeFormatException, which is not caught here.
    */
   public Time getEndTimeWithTZ(){
       if(StringUtils.isNullOrEmpty(EndTime))
           return null;
       Time time = new Time();
       time.parse3339(EndTime);
       // normalize recomputes derived fields such as the weekday that "%a" prints in getDetails
       // and getSummary.
       time.normalize(false);
       AirportLookupItem airportlookupitem = AirportLookup.find(EndPoint, true);
       TimeZone timezone = null;
        if(airportlookupitem != null)
            timezone = airportlookupitem.getTimezone();
       if(timezone != null)
       {
           // The assignment sets only the timezone field; it does not recompute the hour and
           // minute fields that parse3339 filled in.
           time.timezone = timezone.getID();
           return time;
       } else
       {
           return null;
       }
   }

    /**
     * Indices below num belong to the base class. Indices num to num+40 map to this class's 41
     * fields in the order listed. Example: with a base count of 12, index 12 is AddonUpsells, 38
     * is FareType and 52 is StartPoint. A null field returns SoapPrimitive.NullSkip so the
     * serializer leaves the element out, and FareType is sent as its toString text.
     */
    @Override
    public Object getProperty(int index)
    {
        // Read on every call, so the offsets follow the base class's count instead of a fixed
        // number.
        int num = super.getPropertyCount();
        if (index == 0 + num) { return AddonUpsells != null ? AddonUpsells : SoapPrimitive.NullSkip; }
        else if (index == 1 + num) { return AircraftCode != null ? AircraftCode : SoapPrimitive.NullSkip; }
        else if (index == 2 + num) { return AirlineName != null ? AirlineName : SoapPrimitive.NullSkip; }
        else if (index == 3 + num) { return AncillaryServicesAvailability != null ? AncillaryServicesAvailability : SoapPrimitive.NullSkip; }
        else if (index == 4 + num) { return ArrivalTerminal != null ? ArrivalTerminal : SoapPrimitive.NullSkip; }
        else if (index == 5 + num) { return AvailableBaggageOptions != null ? AvailableBaggageOptions : SoapPrimitive.NullSkip; }
        else if (index == 6 + num) { return AvailableCarryonBaggageOptions != null ? AvailableCarryonBaggageOptions : SoapPrimitive.NullSkip; }
        else if (index == 7 + num) { return AvailableCheckedBaggageOptions != null ? AvailableCheckedBaggageOptions : SoapPrimitive.NullSkip; }
        else if (index == 8 + num) { return AvailableComfortPackEntertainment != null ? AvailableComfortPackEntertainment : SoapPrimitive.NullSkip; }
        else if (index == 9 + num) { return AvailableComfortPacks != null ? AvailableComfortPacks : SoapPrimitive.NullSkip; }
        else if (index == 10 + num) { return AvailableEntertainments != null ? AvailableEntertainments : SoapPrimitive.NullSkip; }
        else if (index == 11 + num) { return AvailableMeals != null ? AvailableMeals : SoapPrimitive.NullSkip; }
        else if (index == 12 + num) { return AvailableSpecialServices != null ? AvailableSpecialServices : SoapPrimitive.NullSkip; }
        else if (index == 13 + num) { return CarrierCode != null ? CarrierCode : SoapPrimitive.NullSkip; }
        else if (index == 14 + num) { return CarryonBaggageCode != null ? CarryonBaggageCode : SoapPrimitive.NullSkip; }
        else if (index == 15 + num) { return CarryonBaggageDescription != null ? CarryonBaggageDescription : SoapPrimitive.NullSkip; }
        else if (index == 16 + num) { return ClassOfTravel != null ? ClassOfTravel : SoapPrimitive.NullSkip; }
        else if (index == 17 + num) { return DepartureCityName != null ? DepartureCityName : SoapPrimitive.NullSkip; }
        else if (index == 18 + num) { return DepartureTerminal != null ? DepartureTerminal : SoapPrimitive.NullSkip; }
        else if (index == 19 + num) { return DestinationCityName != null ? DestinationCityName : SoapPrimitive.NullSkip; }
        else if (index == 20 + num) { return Duration != null ? Duration : SoapPrimitive.NullSkip; }
        else if (index == 21 + num) { return EndPoint != null ? EndPoint : SoapPrimitive.NullSkip; }
        else if (index == 22 + num) { return FareBaggageCode != null ? FareBaggageCode : SoapPrimitive.NullSkip; }
        else if (index == 23 + num) { return FareBaggageDescription != null ? FareBaggageDescription : SoapPrimitive.NullSkip; }
        else if (index == 24 + num) { return FareBasis != null ? FareBasis : SoapPrimitive.NullSkip; }
        else if (index == 25 + num) { return FareName != null ? FareName : SoapPrimitive.NullSkip; }
        else if (index == 26 + num) { return FareType != null ? FareType.toString() : SoapPrimitive.NullSkip; }
        else if (index == 27 + num) { return FareUniqueID != null ? FareUniqueID : SoapPrimitive.NullSkip; }
        else if (index == 28 + num) { return FlightBookingCode != null ? FlightBookingCode : SoapPrimitive.NullSkip; }
        else if (index == 29 + num) { return FlightCarrierCode != null ? FlightCarrierCode : SoapPrimitive.NullSkip; }
        else if (index == 30 + num) { return FlightNumber != null ? FlightNumber : SoapPrimitive.NullSkip; }
        else if (index == 31 + num) { return FlightOperatorCode != null ? FlightOperatorCode : SoapPrimitive.NullSkip; }
        else if (index == 32 + num) { return FlightOperatorName != null ? FlightOperatorName : SoapPrimitive.NullSkip; }
        else if (index == 33 + num) { return FlightSeqNo != null ? FlightSeqNo : SoapPrimitive.NullSkip; }
        else if (index == 34 + num) { return FlightUniqueId != null ? FlightUniqueId : SoapPrimitive.NullSkip; }
        else if (index == 35 + num) { return HiddenAirportStop != null ? HiddenAirportStop : SoapPrimitive.NullSkip; }
        else if (index == 36 + num) { return NumberOfStops != null ? NumberOfStops : SoapPrimitive.NullSkip; }
        else if (index == 37 + num) { return ProviderDescription != null ? ProviderDescription : SoapPrimitive.NullSkip; }
        else if (index == 38 + num) { return SelectedSeats != null ? SelectedSeats : SoapPrimitive.NullSkip; }
        else if (index == 39 + num) { return SpecialServicesWithOptions != null ? SpecialServicesWithOptions : SoapPrimitive.NullSkip; }
        else if (index == 40 + num) { return StartPoint != null ? StartPoint : SoapPrimitive.NullSkip; }
        else return super.getProperty(index);
    }

    /**
     * 41 is the number of branches in getProperty and getPropertyInfo, so adding or removing a
     * field means changing this number as well.
     */
    @Override
    public int getPropertyCount()
    {
        return super.getPropertyCount() + 41;
    }

    /**
     * Gives each index a ksoap2 type, an element name and the data-contract namespace, using the
     * same offsets as getProperty. Collections are declared as VECTOR_CLASS and
     * AncillaryServicesAvailability by its own class. FareType is declared as a string, while
     * FareUniqueID and NumberOfStops use their boxed types.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info)
    {
        int num = super.getPropertyCount();
        if (index == 0 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AddonUpsells"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 1 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "AircraftCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 2 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "AirlineName"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 3 + num) { info.type = AncillaryServicesAvailability.class; info.name = "AncillaryServicesAvailability"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 4 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "ArrivalTerminal"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 5 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableBaggageOptions"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 6 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableCarryonBaggageOptions"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 7 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableCheckedBaggageOptions"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 8 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableComfortPackEntertainment"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 9 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableComfortPacks"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 10 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableEntertainments"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 11 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableMeals"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 12 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "AvailableSpecialServices"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 13 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "CarrierCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 14 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "CarryonBaggageCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 15 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "CarryonBaggageDescription"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 16 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "ClassOfTravel"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 17 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "DepartureCityName"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 18 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "DepartureTerminal"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 19 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "DestinationCityName"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 20 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "Duration"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 21 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "EndPoint"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 22 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FareBaggageCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 23 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FareBaggageDescription"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 24 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FareBasis"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 25 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FareName"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 26 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FareType"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 27 + num) { info.type = PropertyInfo.LONG_CLASS; info.name = "FareUniqueID"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 28 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightBookingCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 29 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightCarrierCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 30 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightNumber"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 31 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightOperatorCode"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 32 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightOperatorName"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 33 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightSeqNo"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 34 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "FlightUniqueId"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 35 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "HiddenAirportStop"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 36 + num) { info.type = PropertyInfo.INTEGER_CLASS; info.name = "NumberOfStops"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 37 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "ProviderDescription"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 38 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "SelectedSeats"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 39 + num) { info.type = PropertyInfo.VECTOR_CLASS; info.name = "SpecialServicesWithOptions"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        if (index == 40 + num) { info.type = PropertyInfo.STRING_CLASS; info.name = "StartPoint"; info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights"; }
        // This call runs for every index, including the ones filled in above.
        super.getPropertyInfo(index, hashtable, info);
    }

   /**
    * Same steps as getEndTimeWithTZ, using StartTime and StartPoint, and null in the same cases. A
    * null result makes getDetails drop the departure date and time and makes getSummary show the
    * raw StartTime instead.
    */
   public Time getStartTimeWithTZ(){
       if(StringUtils.isNullOrEmpty(StartTime))
           return null;
       Time time = new Time();
       time.parse3339(StartTime);
       time.normalize(false);
       AirportLookupItem airportlookupitem = AirportLookup.find(StartPoint, true);
       TimeZone timezone = null;
       if(airportlookupitem != null)
           timezone = airportlookupitem.getTimezone();
       if(timezone != null)
       {
           time.timezone = timezone.getID();
           return time;
       } else
       {
           return null;
       }
   }

    @Override
    public String getSummary(){
       // Here the operated-by note follows the flight number, whereas getDetails puts it on the
       // airline line. Example: airline A with operator B gives a first line of "A flight
       // <formatted number> (operated by B)".
       String airline = getFlightNumberFormatted();
       if(FlightOperatorName != null && !FlightOperatorName.equals(AirlineName))
           airline = airline + " (operated by " + FlightOperatorName + ")";
        // When either time has no zone, the format arguments below use the raw StartTime or
        // EndTime string in its place; a null string there prints as null in String.format.
        Time sTime = getStartTimeWithTZ();
        Time eTime = getEndTimeWithTZ();
        AirportLookupItem startAirport = AirportLookup.find(StartPoint, true);
        AirportLookupItem hiddenStopAirport = null;
        // The via lookup runs only when the value has exactly three characters, with null treated
        // as empty. Any other length gives no via line, even though hasHiddenAirportStop is true
        // for any non-empty value. A three-character code that AirportLookup cannot resolve also
        // gives no via line.
        if(StringUtils.defaultIfNull(HiddenAirportStop, "").length() == 3)
            hiddenStopAirport = AirportLookup.find(HiddenAirportStop, true);
        AirportLookupItem endAirport = AirportLookup.find(EndPoint, true);
        // When StartPoint or EndPoint does not resolve in AirportLookup, the raw code is shown
        // instead of the airport summary. The result has
        // three lines, or four when a via line is inserted before "Arrive".
        return String.format("%s flight %s\nDepart %s, %s\n%sArrive %s, %s", new Object[] {
            AirlineName, airline, startAirport != null ? startAirport.getSummary() : StartPoint, sTime != null ? sTime.format("%a %d %b %Y %l:%M %P") : StartTime, hiddenStopAirport != null ? (new StringBuilder()).append("Via ").append(hiddenStopAirport.getSummary()).append("\n").toString() : "", endAirport != null ? endAirport.getSummary() : EndPoint, eTime != null ? eTime.format("%a %d %b %Y %l:%M %P") : EndTime
        });
    }

   @Override
   public String getInnerText(){
        return null;
    }

   @Override
   public void setInnerText(String s){

   }

    public boolean hasAddonOptions(){
        // The constructor leaves AncillaryServicesAvailability null when the property is absent;
        // then only special services with options count. Checks run in order
        // and the first match returns true.
        if(AncillaryServicesAvailability == null)
            return !StringUtils.isEmpty(SpecialServicesWithOptions);
        // Bag selection counts only when its flag is set and the general AvailableBaggageOptions
        // list is non-empty. The carry-on and checked lists are not checked here.
        if(StringUtils.isTrue(AncillaryServicesAvailability.BagSelection) && !StringUtils.isEmpty(AvailableBaggageOptions))
            return true;
        // Seat selection needs only its flag; no list of seats is checked.
        if(StringUtils.isTrue(AncillaryServicesAvailability.SeatSelection))
            return true;
        if(StringUtils.isTrue(AncillaryServicesAvailability.ComfortPackSelection) && !StringUtils.isEmpty(AvailableComfortPacks))
            return true;
        if(StringUtils.isTrue(AncillaryServicesAvailability.InflightEntertainmentSelection) && !StringUtils.isEmpty(AvailableEntertainments))
            return true;
        if(StringUtils.isTrue(AncillaryServicesAvailability.MealSelection) && !StringUtils.isEmpty(AvailableMeals))
            return true;
        // Looks for the literal entry QueueJump, by contains, in the availability object's own
        // special-services collection.
        if(AncillaryServicesAvailability.AvailableSpecialServices != null && AncillaryServicesAvailability.AvailableSpecialServices.contains("QueueJump"))
            return true;
        return !StringUtils.isEmpty(SpecialServicesWithOptions);
    }

    /**
     * Needs more than one option, so a list with a single entry counts as no choice. Example:
     * sizes 0 and 1 give false, 2 gives true, and a null list gives false.
     */
    public boolean hasBaggageOptions(boolean carryOn){
        ArrayOfBaggageOption baggage = getAvailableBaggageOptions(carryOn);
        return (baggage != null && baggage.size() > 1);
    }

   /**
    * Any non-empty string counts, whatever its length.
    */
   public boolean hasHiddenAirportStop(){
        return !StringUtils.isNullOrEmpty(HiddenAirportStop);
    }

    /**
     * Returns true at once when hasAddonOptions does. Otherwise it looks for a passenger field
     * that belongs to this flight's carrier, is one of three named kinds and has options. list
     * must be non-null whenever hasAddonOptions is false, because it is then iterated.
     */
    public boolean shouldHavePassengerFlightData(List<PassengerFieldData> list){
        if(hasAddonOptions())
            return true;
        // The only field names that qualify; any other FieldName is ignored even when it has
        // options.
        ArrayList arraylist = CollectionUtils.toArrayList(new String[] {
            "MealPreferences", "SportEquipment", "SpecialConsiderations"
        });
        for(Iterator iterator = list.iterator(); iterator.hasNext();){
            PassengerFieldData passengerfielddata = (PassengerFieldData)iterator.next();
            // All three conditions must hold for one entry: CarrierCode matches FlightCarrierCode
            // through ObjectUtils.areEqual, FieldName is in the list above, and getFieldOptions is
            // non-empty. Example: a matching carrier with FieldName SportEquipment and two options
            // returns true.
            if(ObjectUtils.areEqual(FlightCarrierCode, passengerfielddata.CarrierCode) && arraylist.contains(passengerfielddata.FieldName) && !StringUtils.isEmpty(passengerfielddata.getFieldOptions()))
                return true;
        }

        // Reached when no entry qualified, including when list is empty.
        return false;
    }

    /**
     * Fields are filled only by the SoapObject constructor or by direct assignment; this override
     * leaves every field unchanged.
     */
    @Override
    public void setProperty(int index, Object obj)
    {
    }
}
