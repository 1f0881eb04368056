/*
 * Holds one flight's airline details as read from a FlightXML2 SOAP reply, including seat counts
 * per cabin and a list of codeshare strings. For ksoap2, indexes 0 to 11 map to the fixed fields
 * and each index from 12 on maps to one codeshares entry, so getProperty, getPropertyInfo and
 * getPropertyCount depend on the list's current size. The SOAP constructor fills each field from
 * its named element, collects repeated codeshares elements in order, and keeps the defaults for
 * anything absent.
 */
package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.SoapPropertyAccessor;

import org.ksoap2.serialization.AttributeContainer;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Airline Flight Information
 */
public class AirlineFlightInfoStruct extends AttributeContainer implements
        KvmSerializable, Serializable {
    public String faFlightID, ident;
    /**
     * Starts as an empty list, so getPropertyCount and getProperty can use its size on an instance
     * from either constructor. The SOAP constructor replaces it only when a codeshares element
     * exists.
     */
    public ArrayList<String> codeshares = new ArrayList<String>();
    public String tailnumber, meal_service, gate_orig, gate_dest, terminal_orig, terminal_dest, bag_claim;
    /**
     * The boxed seat counts default to 0 rather than null, so a reply without a seat element
     * reports 0 at indexes 9 to 11 of getProperty.
     */
    public Integer seats_cabin_first = 0, seats_cabin_business = 0, seats_cabin_coach = 0;

    public AirlineFlightInfoStruct() {
    }

    /**
     * No inner text is kept: getInnerText returns null and setInnerText discards its argument.
     */
    public String getInnerText() {
        return null;
    }


    public void setInnerText(String s) {
    }

    public Object getProperty(int propertyIndex) {

        // The fixed fields occupy indexes 0 to 11; from 12 on, the index is shifted down by 12
        // into codeshares. Example: with two codeshares the count is 14, index 12 returns the
        // first, 13 returns the second, and 14 or a negative index returns null.
        if (propertyIndex == 0)
            return faFlightID;
        if (propertyIndex == 1)
            return ident;
        if (propertyIndex == 2)
            return tailnumber;
        if (propertyIndex == 3)
            return meal_service;
        if (propertyIndex == 4)
            return gate_orig;
        if (propertyIndex == 5)
            return gate_dest;
        if (propertyIndex == 6)
            return terminal_orig;
        if (propertyIndex == 7)
            return terminal_dest;
        if (propertyIndex == 8)
            return bag_claim;
        if (propertyIndex == 9)
            return seats_cabin_first;
        if (propertyIndex == 10)
            return seats_cabin_business;
        if (propertyIndex == 11)
            return seats_cabin_coach;
        if (propertyIndex >= 12 && propertyIndex < (12 + codeshares.size()))
            return codeshares.get(propertyIndex - 12);

        return null;
    }

    public int getPropertyCount() {
        // Twelve fixed properties plus one per codeshare, so an instance with an empty list
        // reports 12.
        return 12 + codeshares.size();
    }

    public void getPropertyInfo(int propertyIndex, Hashtable properties,
                                PropertyInfo info) {

        // Indexes 0 to 8 are the String fields, named and ordered as in getProperty, all in the
        // FlightXML2 namespace.
        if (propertyIndex == 0) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "faFlightID";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "ident";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "tailnumber";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 3) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "meal_service";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 4) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "gate_orig";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 5) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "gate_dest";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 6) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "terminal_orig";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 7) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "terminal_dest";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 8) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "bag_claim";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Indexes 9 to 11 are the Integer seat fields and use PropertyInfo.INTEGER_CLASS, as the Integer counts in
        // PassengerNumbers do. The String fields use PropertyInfo.STRING_CLASS.
        if (propertyIndex == 9) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "seats_cabin_first";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 10) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "seats_cabin_business";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 11) {
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "seats_cabin_coach";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Each codeshare index gets the same element name, codeshares, and String type rather than
        // an indexed name.
        if (propertyIndex >= 12 && propertyIndex <= (12 + codeshares.size())) {
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "codeshares";
            info.namespace = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }

    /**
     * Values set through ksoap2 are dropped; the fields change only through the SOAP constructor
     * or direct assignment.
     */
    public void setProperty(int index, Object value) {
    }

    /**
     * A null soapObject leaves the strings null, the seats at 0 and codeshares empty. Each field
     * is read on its own, and an absent property keeps its default. Strings come from an SoapPrimitive's
     * text or from a String. Seats are parsed from an SoapPrimitive's text, throwing NumberFormatException
     * if it is not a whole number, or taken from an Integer.
     */
    public AirlineFlightInfoStruct(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {

        if (soapObject == null)
            return;
        // Throws ClassCastException if a non-null soapObject is not a SoapObject.
        SoapObject ks = (SoapObject) soapObject;
        if (ks.hasProperty("faFlightID")) {
            Object j = ks.getProperty("faFlightID");
            // getClass().equals is an exact class test, so only SoapPrimitive itself takes the
            // text path. A String takes the second branch, and any other type leaves the field
            // null.
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.faFlightID = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.faFlightID = (String) j;
            }
        }
        if (ks.hasProperty("ident")) {
            Object j = ks.getProperty("ident");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.ident = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ident = (String) j;
            }
        }
        if (ks.hasProperty("codeshares")) {
            // hasProperty only decides whether to scan. len counts every child of ks, so the loop
            // walks all children and keeps those named codeshares. Example: children faFlightID,
            // codeshares "A", ident and codeshares "B" give the list ["A", "B"], in document
            // order.
            int len = ks.getPropertyCount();
            // A fresh list replaces the default, so the entries gathered here are the only ones
            // kept.
            codeshares = new ArrayList<String>();
            for (int k = 0; k < len; k++) {
                // SoapPropertyAccessor supplies the PropertyInfo at position k, and that entry's
                // name and value drive the filter below.
                PropertyInfo jo = SoapPropertyAccessor.getPropertyInfo(ks, k);
                // Children with a null value are skipped. Otherwise the value's toString becomes
                // the entry, so an SoapPrimitive adds its text.
                if (jo.value != null) {
                    if (jo.name.equals("codeshares")) {
                        String code = jo.value.toString();
                        codeshares.add(code);
                    }
                }
            }
            ;
        }
        // The remaining string fields follow the same steps as faFlightID and ident. Each is read
        // on its own, whatever the order of the elements in the reply.
        if (ks.hasProperty("tailnumber")) {
            Object j = ks.getProperty("tailnumber");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.tailnumber = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.tailnumber = (String) j;
            }
        }
        if (ks.hasProperty("meal_service")) {
            Object j = ks.getProperty("meal_service");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.meal_service = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.meal_service = (String) j;
            }
        }
        if (ks.hasProperty("gate_orig")) {
            Object j = ks.getProperty("gate_orig");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.gate_orig = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.gate_orig = (String) j;
            }
        }
        if (ks.hasProperty("gate_dest")) {
            Object j = ks.getProperty("gate_dest");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.gate_dest = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.gate_dest = (String) j;
            }
        }
        if (ks.hasProperty("terminal_orig")) {
            Object j = ks.getProperty("terminal_orig");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.terminal_orig = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.terminal_orig = (String) j;
            }
        }
        if (ks.hasProperty("terminal_dest")) {
            Object j = ks.getProperty("terminal_dest");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.terminal_dest = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.terminal_dest = (String) j;
            }
        }
        if (ks.hasProperty("bag_claim")) {
            Object j = ks.getProperty("bag_claim");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.bag_claim = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.bag_claim = (String) j;
            }
        }
        // Seat counts from an SoapPrimitive go through Integer.parseInt: "24" gives 24, while ""
        // or "24.0" throw NumberFormatException and end construction. An Integer value is used as
        // it is.
        if (ks.hasProperty("seats_cabin_first")) {
            Object j = ks.getProperty("seats_cabin_first");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    // Integer.parseInt returns an int, which is autoboxed into the Integer field.
                    this.seats_cabin_first = Integer.parseInt(j2.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.seats_cabin_first = (Integer) j;
            }
        }
        if (ks.hasProperty("seats_cabin_business")) {
            Object j = ks.getProperty("seats_cabin_business");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.seats_cabin_business = Integer.parseInt(j2.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.seats_cabin_business = (Integer) j;
            }
        }
        if (ks.hasProperty("seats_cabin_coach")) {
            Object j = ks.getProperty("seats_cabin_coach");
            if (j != null && j.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j2 = (SoapPrimitive) j;
                if (j2.toString() != null) {
                    this.seats_cabin_coach = Integer.parseInt(j2.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.seats_cabin_coach = (Integer) j;
            }
        }
    }
}
