/*
 * Holds one scheduled flight as read from a SOAP response and exposes it to ksoap2 by index. The
 * envelope constructor copies each named child of a SoapObject into a public field, text fields as
 * strings and times and seat counts as integers. getProperty, getPropertyInfo and getPropertyCount
 * present the same eleven fields in one fixed order from 0 to 10, and ksoap2 relies on the three
 * agreeing. The helpers find the airline through AirlineRegistry from the first three characters
 * of an ident and look up origin and destination through AirportLookup. They also turn the
 * epoch-second times into calendars set to each airport's time zone.
 */
package au.com.lannelio.easywsdl.flightaware;

import util.StringUtils;

import au.com.lannelio.models.flights.AirportLookup;
import au.com.lannelio.models.flights.AirportLookupItem;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Hashtable;

import airlines.Airline;
import airlines.AirlineRegistry;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

import org.ksoap2.serialization.AttributeContainer;
/**
 * Extending AttributeContainer and implementing KvmSerializable lets a ksoap2 envelope read and
 * write instances by property index, and Serializable lets the whole object be handled as one Java
 * object.
 */
public class AirlineFlightScheduleStruct extends AttributeContainer implements KvmSerializable, Serializable {

    /**
     * The helpers below treat the first three characters of both identifiers as an ICAO airline
     * prefix and the rest as the flight number.
     */
    public String ident;
    public String actual_ident;
    /**
     * The calendar helpers multiply these by 1000 into milliseconds, so they hold whole seconds
     * since the epoch. If the response omits them, the start value 0 stays and reads as the epoch
     * itself.
     */
    public Integer departuretime;
    public Integer arrivaltime;
    public String origin;
    public String destination;
    public String aircrafttype;
    public String meal_service;
    /**
     * Seat counts start at 0 rather than null, so a missing element reads as zero seats, not as
     * unknown.
     */
    public Integer seats_cabin_first;
    public Integer seats_cabin_business;
    public Integer seats_cabin_coach;

    /**
     * Strings start null and numbers 0, the same starting state as the envelope constructor, so
     * both paths give the same defaults.
     */
    public AirlineFlightScheduleStruct() {
        super();
        ident = null;
        actual_ident = null;
        departuretime = 0;
        arrivaltime = 0;
        origin = null;
        destination = null;
        aircrafttype = null;
        meal_service = null;
        seats_cabin_first = 0;
        seats_cabin_business = 0;
        seats_cabin_coach = 0;
    }

    /**
     * Takes the first three characters of ident, or of actual_ident when ident is null or has
     * three or fewer characters. A string of exactly three, such as "ABC", is passed over because
     * the length must exceed 3. Example: ident "ABC123" gives "ABC"; ident null with actual_ident
     * "XYZ9" gives "XYZ"; both null gives null.
     */
    public String getICAOAirlineCode() {
        if (ident != null && ident.length() > 3) {
            return ident.substring(0, 3);
        } else if (actual_ident != null && actual_ident.length() > 3) {
            return actual_ident.substring(0, 3);
        } else {
            return null;
        }
    }

    /**
     * When no prefix can be taken, this returns null without querying the registry; otherwise it
     * returns whatever AirlineRegistry.getByIcaoCode gives for that prefix.
     */
    public Airline getAirline() {
        String icaoCode = getICAOAirlineCode();
        return (icaoCode != null) ? AirlineRegistry.getByIcaoCode(icaoCode) : null;
    }

    // Replaces the three-letter airline prefix of the actual ident with the airline's display code.
    public String getActualIdentFormatted() {
        // A value comes back only when actual_ident exists and differs from ident; an exact repeat
        // of ident gives null.
        if (actual_ident == null || actual_ident.equals(ident)) {
            return null;
        } else {
            if (actual_ident.length() > 3) {
                Airline airline = AirlineRegistry.getByIcaoCode(actual_ident.substring(0, 3));
                if (airline != null) {
                    // The IATA code is passed first and the ICAO code second. Example:
                    // actual_ident "XYZ42" with firstNonNull yielding "XY" gives "XY42". An ident
                    // of three or fewer characters, or a prefix the registry does not know, falls
                    // through to null.
                    return StringUtils.firstNonNull(airline.iataCode, airline.icaoCode) + actual_ident.substring(3);
                }
            }
            return null;
        }
    }

    /**
     * Builds an instance from a parsed SOAP node. Each element is read by name, so element order
     * in the response does not matter and elements other than these eleven are skipped. The
     * envelope argument is not read.
     */
    public AirlineFlightScheduleStruct(
            Object paramSoapObject,
            ExtendedSoapSerializationEnvelope paramSoapSerializationEnvelope) {
        super();
        ident = null;
        actual_ident = null;
        departuretime = 0;
        arrivaltime = 0;
        origin = null;
        destination = null;
        aircrafttype = null;
        meal_service = null;
        seats_cabin_first = 0;
        seats_cabin_business = 0;
        seats_cabin_coach = 0;
        // A null node gives the same defaults as the no-argument constructor.
        if (paramSoapObject == null) return;
        // Any non-null node that is not a SoapObject throws ClassCastException here.
        SoapObject soapObject = (SoapObject) paramSoapObject;
        if (soapObject.hasProperty("ident")) {
            Object value = soapObject.getProperty("ident");
            // The exact class comparison means a subclass of SoapPrimitive skips this branch. It then fails
            // the String check too and is ignored.
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    ident = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                ident = (String) value;
            }
        }
        if (soapObject.hasProperty("actual_ident")) {
            Object value = soapObject.getProperty("actual_ident");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    actual_ident = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                actual_ident = (String) value;
            }
        }
        // Numeric elements accept either SoapPrimitive text or an already boxed Integer. Primitive
        // text that is not a plain decimal integer, such as "12.5", makes Integer.parseInt throw
        // NumberFormatException and the whole constructor fails. Other value types, such as a
        // Long, are ignored and leave 0.
        if (soapObject.hasProperty("departuretime")) {
            Object value = soapObject.getProperty("departuretime");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    // An SoapPrimitive value goes through Integer.parseInt here instead of being
                    // cast.
                    departuretime = Integer.parseInt(primitive.toString());
                }
            } else if (value != null && value instanceof Integer) {
                departuretime = (Integer) value;
            }
        }
        if (soapObject.hasProperty("arrivaltime")) {
            Object value = soapObject.getProperty("arrivaltime");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    arrivaltime = Integer.parseInt(primitive.toString());
                }
            } else if (value != null && value instanceof Integer) {
                arrivaltime = (Integer) value;
            }
        }
        if (soapObject.hasProperty("origin")) {
            Object value = soapObject.getProperty("origin");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    origin = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                origin = (String) value;
            }
        }
        if (soapObject.hasProperty("destination")) {
            Object value = soapObject.getProperty("destination");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    destination = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                destination = (String) value;
            }
        }
        if (soapObject.hasProperty("aircrafttype")) {
            Object value = soapObject.getProperty("aircrafttype");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    aircrafttype = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                aircrafttype = (String) value;
            }
        }
        if (soapObject.hasProperty("meal_service")) {
            Object value = soapObject.getProperty("meal_service");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    meal_service = primitive.toString();
                }
            } else if (value != null && value instanceof String) {
                meal_service = (String) value;
            }
        }
        if (soapObject.hasProperty("seats_cabin_first")) {
            Object value = soapObject.getProperty("seats_cabin_first");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    seats_cabin_first = Integer.parseInt(primitive.toString());
                }
            } else if (value != null && value instanceof Integer) {
                seats_cabin_first = (Integer) value;
            }
        }
        if (soapObject.hasProperty("seats_cabin_business")) {
            Object value = soapObject.getProperty("seats_cabin_business");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    seats_cabin_business = Integer.parseInt(primitive.toString());
                }
            } else if (value != null && value instanceof Integer) {
                seats_cabin_business = (Integer) value;
            }
        }
        if (soapObject.hasProperty("seats_cabin_coach")) {
            Object value = soapObject.getProperty("seats_cabin_coach");
            if (value != null && value.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) value;
                if (primitive.toString() != null) {
                    seats_cabin_coach = Integer.parseInt(primitive.toString());
                }
            } else if (value != null && value instanceof Integer) {
                seats_cabin_coach = (Integer) value;
            }
        }
        return;
    }

    /**
     * The index order, 0 for ident through 10 for seats_cabin_coach, must match getPropertyInfo
     * and the count of 11, since ksoap2 pairs each value with its name by the same index.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        if (propertyIndex == 0) {
            return ident;
        }
        if (propertyIndex == 1) {
            return actual_ident;
        }
        if (propertyIndex == 2) {
            return departuretime;
        }
        if (propertyIndex == 3) {
            return arrivaltime;
        }
        if (propertyIndex == 4) {
            return origin;
        }
        if (propertyIndex == 5) {
            return destination;
        }
        if (propertyIndex == 6) {
            return aircrafttype;
        }
        if (propertyIndex == 7) {
            return meal_service;
        }
        if (propertyIndex == 8) {
            return seats_cabin_first;
        }
        if (propertyIndex == 9) {
            return seats_cabin_business;
        }
        if (propertyIndex == 10) {
            return seats_cabin_coach;
        }
        // Indexes outside 0 to 10 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // This must equal the number of indexes handled in getProperty and getPropertyInfo. A
        // larger count would make serialization ask for indexes that return null and leave
        // PropertyInfo untouched.
        return 11;
    }

    @Override
    public void getPropertyInfo(
            int propertyIndex,
            @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // String fields set PropertyInfo.STRING_CLASS and Integer fields set PropertyInfo.INTEGER_CLASS; keep this in step if a field
        // changes type. An index outside 0 to 10 leaves info untouched.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ident";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "actual_ident";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "departuretime";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "arrivaltime";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "origin";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "destination";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "aircrafttype";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "meal_service";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 8) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "seats_cabin_first";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "seats_cabin_business";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "seats_cabin_coach";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }

    /**
     * Both airport getters pass the stored code unchanged, including null when the response had no
     * such element.
     */
    public AirportLookupItem getDepartureAirport() {
        return AirportLookup.findAirport(origin, true);
    }

    public AirportLookupItem getDestinationAirport() {
        return AirportLookup.findAirport(destination, true);
    }

    /**
     * Builds a Calendar at the departure instant and sets its zone to the departure airport's, so
     * its field values read as local clock time there. When the airport has no zone, the JVM
     * default zone from Calendar.getInstance stays.
     */
    public Calendar getDepartureCalendarLocal() {
        Calendar departureCalendarUTC = Calendar.getInstance();
        AirportLookupItem departureAirport = getDepartureAirport();
        // Casting to long before multiplying avoids int overflow: 1600000000 seconds times 1000 is
        // 1.6e12, far above the Integer.MAX_VALUE of about 2.1e9.
        departureCalendarUTC.setTimeInMillis(((long) departuretime) * 1000L);
        // Setting the zone after the time keeps the same instant and only changes how the date and
        // time fields are computed.
        if (departureAirport.getTimezone() != null) {
            departureCalendarUTC.setTimeZone(departureAirport.getTimezone());
        }
        return departureCalendarUTC;
    }

    /**
     * Same steps as the departure version, using arrivaltime and the destination airport's zone.
     */
    public Calendar getDestinationCalendarLocal() {
        Calendar destinationCalendarUTC = Calendar.getInstance();
        AirportLookupItem destinationAirport = getDestinationAirport();
        destinationCalendarUTC.setTimeInMillis(((long) arrivaltime) * 1000L);
        if (destinationAirport.getTimezone() != null) {
            destinationCalendarUTC.setTimeZone(destinationAirport.getTimezone());
        }
        return destinationCalendarUTC;
    }

    public void setInnerText(String s) {
    }

    public String getInnerText() {
        return null;
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
