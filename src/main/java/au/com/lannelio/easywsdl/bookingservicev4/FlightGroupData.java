/*
 * Adds an ordered list of flight legs to the itinerary item base and derives values from that
 * list. The SOAP property methods place Flights after the parent's properties by offsetting the
 * index by the parent's count. The two-argument constructor lets the parent load its fields before
 * it reads the Flights element. The time helpers combine StartTime or EndTime with the time zone
 * of the first leg's origin or the last leg's destination. The logo, summary and stop-count
 * helpers draw on the legs.
 */
package au.com.lannelio.easywsdl.bookingservicev4;

import android.text.format.Time;

import util.StringUtils;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2.ConfigKey2;
import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;

import collections.CollectionUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.TimeZone;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class FlightGroupData extends ItineraryItemData {
    public ArrayOfFlightItemData Flights = new ArrayOfFlightItemData();

    /** Constructor */
    public FlightGroupData() {}

    /**
     * Scans the groups and their legs in order and returns the carrier code of the first leg whose
     * airline name matches exactly, or null when none does. The name must not be null, because
     * equals is called on it.
     */
    public static String findCarrierCodeForName(List<FlightGroupData> flightGroups, String name) {
        for (FlightGroupData flightGroup : flightGroups) {
            for (FlightItemData flightItemData : flightGroup.Flights) {
                if (name.equals(flightItemData.AirlineName)) {
                    return flightItemData.CarrierCode;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when EndTime is null or empty, or when no time zone is known for the last leg's
     * destination. Otherwise Flights must be non-empty.
     */
    public Time getEndTimeWithTZ() {
        if (!StringUtils.isNullOrEmpty(this.EndTime)) {
            Time endTime = new Time();
            endTime.parse3339(this.EndTime);

            // Add time zone:
            endTime.normalize(false);
            AirportLookupItem airport =
                    AirportLookup.findAirport(this.Flights.lastElement().EndPoint, true);
            TimeZone endTimeZone = null;
            if (airport != null) {
                endTimeZone = airport.getTimezone();
            }
            if (endTimeZone != null) {
                // The parsed wall-clock fields are kept and read in the airport's zone. An isDst
                // of -1 tells normalize to work out daylight saving itself.
                endTime.timezone = endTimeZone.getID();
                endTime.isDst = -1;
                endTime.normalize(false);
                return endTime;
            }
        }
        return null;
    }

    @Override
    public Object getProperty(int propertyIndex) {
        // Indexes below the parent's count go to the parent. With a parent count of 12, for
        // example, index 12 is Flights.
        switch (propertyIndex - super.getPropertyCount()) {
            case 0:
                return (this.Flights != null) ? this.Flights : SoapPrimitive.NullSkip;
            default:
                return super.getProperty(propertyIndex);
        }
    }

    @Override
    public int getPropertyCount() {
        return super.getPropertyCount() + 1;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable arg1, PropertyInfo info) {
        switch (propertyIndex - super.getPropertyCount()) {
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "Flights";
                info.namespace = "http://schemas.datacontract.org/2004/07/TSA.Applications.LannelioTsa.API.DataContracts.Flights";
                break;
        }

        super.getPropertyInfo(propertyIndex, arg1, info);
    }

    @Override
    public String getServiceProviderLogoURL() {
        if (!StringUtils.isNullOrEmpty(this.ServiceProviderLogoURL)) {
            return this.ServiceProviderLogoURL;
        }
        // An explicit logo URL wins. Otherwise the configured format is filled with the first
        // leg's carrier code.
        if (!StringUtils.isNullOrEmptyCollection(this.Flights)) {
            return AppContext.getConfig()
                    .getStringResource(
                            ConfigKey2.server_airline_logos_format, this.Flights.get(0).CarrierCode);
        }
        return null;
    }

    @Override
    public String getSummary() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.Flights.size(); i++) {
            FlightItemData flightItemData = this.Flights.get(i);
            // Legs are numbered from 1 and each line ends in a newline, so two legs give "Flight
            // 1: ...\nFlight 2: ...\n". No legs give an empty string.
            sb.append("Flight " + (i + 1) + ": " + flightItemData.getSummary());
            sb.append("\n");
        }
        return sb.toString();
    }

    public Time getStartTimeWithTZ() {
        if (!StringUtils.isNullOrEmpty(this.StartTime)) {
            Time startTime = new Time();
            startTime.parse3339(this.StartTime);

            // Add time zone:
            startTime.normalize(false);
            AirportLookupItem airport =
                    AirportLookup.findAirport(this.Flights.firstElement().StartPoint, true);
            TimeZone startTimeZone = null;
            if (airport != null) {
                startTimeZone = airport.getTimezone();
            }
            if (startTimeZone != null) {
                startTime.timezone = startTimeZone.getID();
                startTime.isDst = -1;
                startTime.normalize(false);
                return startTime;
            }
        }
        return null;
    }

    public FlightGroupData(Object fromMr, ExtendedSoapSerializationEnvelope __envelope) {
        super(fromMr, __envelope);
        if (fromMr == null) return;
        // The parent has already loaded at this point. A missing Flights element keeps the empty
        // list from the field initializer, and a non-SoapObject input throws ClassCastException.
        SoapObject soapObject1 = (SoapObject) ((AttributeContainer) fromMr);
        if (soapObject1.hasProperty("Flights")) {
            Object j = soapObject1.getProperty("Flights");
            this.Flights = new ArrayOfFlightItemData(j, __envelope);
        }
    }

    public int getNumberOfStops() {
        // Each leg with a hidden airport stop adds 1 and each change of leg adds 1, so 3 legs with
        // one hidden stop give 1 + 2 = 3. An empty list makes the size term -1.
        return CollectionUtils.sumOf(Flights, FlightGroupData::toHiddenStopCount) +
               (Flights.size() - 1);
    }

    private static Integer toHiddenStopCount(FlightItemData it) {
        return(it.hasHiddenAirportStop()
                ? 1
                : 0);
    }

    @Override
    public String getInnerText() {
        return null;
    }

    @Override
    public void setInnerText(String arg0) {

    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }
}
