package au.com.lannelio.easywsdl.flightaware;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;

import au.com.lannelio.easywsdl.ExtendedSoapSerializationEnvelope;
import au.com.lannelio.easywsdl.SoapPropertyAccessor;

import xe.a_2;
import xe.g_2;
import xe.k_2;
import xe.l_2;
import xe.m_2;

/**
 * Airline Flight Information
 */
public class AirlineFlightInfoStruct extends a_2 implements
        g_2, Serializable {
    /**
     * The fixed properties take indexes 0 to 11 in getProperty and getPropertyInfo, and the
     * codeshares entries follow from 12. Adding a fixed field means shifting that base of 12 in
     * getProperty, getPropertyCount and getPropertyInfo together.
     */
    public String faFlightID, ident;
    public ArrayList<String> codeshares = new ArrayList<String>();
    public String tailnumber, meal_service, gate_orig, gate_dest, terminal_orig, terminal_dest, bag_claim;
    /**
     * The seat counts default to 0, so a missing or null value never leaves them null.
     */
    public Integer seats_cabin_first = 0, seats_cabin_business = 0, seats_cabin_coach = 0;

    public AirlineFlightInfoStruct() {
    }

    public String getInnerText() {
        return null;
    }


    public void setInnerText(String s) {
    }

    public Object getProperty(int propertyIndex) {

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
        // The k-th codeshare sits at index 12 + k. With two codeshares, indexes 12 and 13 return
        // them and 14 returns null.
        if (propertyIndex >= 12 && propertyIndex < (12 + codeshares.size()))
            return codeshares.get(propertyIndex - 12);

        return null;
    }

    /**
     * Twelve fixed properties plus one per codeshare, so two codeshares give 14.
     */
    public int getPropertyCount() {
        return 12 + codeshares.size();
    }

    public void getPropertyInfo(int propertyIndex, Hashtable properties,
                                k_2 info) {

        if (propertyIndex == 0) {
            info.v = k_2.z;
            info.b = "faFlightID";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 1) {
            info.v = k_2.z;
            info.b = "ident";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 2) {
            info.v = k_2.z;
            info.b = "tailnumber";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 3) {
            info.v = k_2.z;
            info.b = "meal_service";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 4) {
            info.v = k_2.z;
            info.b = "gate_orig";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 5) {
            info.v = k_2.z;
            info.b = "gate_dest";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 6) {
            info.v = k_2.z;
            info.b = "terminal_orig";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 7) {
            info.v = k_2.z;
            info.b = "terminal_dest";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 8) {
            info.v = k_2.z;
            info.b = "bag_claim";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Indexes 9 to 11 are the Integer seat fields and use k_2.X, as the Integer counts in
        // PassengerNumbers do. The String fields use k_2.z.
        if (propertyIndex == 9) {
            info.v = k_2.X;
            info.b = "seats_cabin_first";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 10) {
            info.v = k_2.X;
            info.b = "seats_cabin_business";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        if (propertyIndex == 11) {
            info.v = k_2.X;
            info.b = "seats_cabin_coach";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
        // Every index from 12 up gets the single name codeshares. Which entry it refers to comes
        // only from getProperty.
        if (propertyIndex >= 12 && propertyIndex <= (12 + codeshares.size())) {
            info.v = k_2.z;
            info.b = "codeshares";
            info.e = "http://flightxml.flightaware.com/soap/FlightXML2";
        }
    }

    public void setProperty(int index, Object value) {
    }

    /**
     * A null soapObject leaves the strings null, the seats at 0 and codeshares empty. Each field
     * is read on its own, and an absent property keeps its default. Strings come from an m_2's
     * text or from a String. Seats are parsed from an m_2's text, throwing NumberFormatException
     * if it is not a whole number, or taken from an Integer.
     */
    public AirlineFlightInfoStruct(Object soapObject, ExtendedSoapSerializationEnvelope envelope) {

        if (soapObject == null)
            return;
        l_2 ks = (l_2) soapObject;
        if (ks.o("faFlightID")) {
            Object j = ks.k("faFlightID");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.faFlightID = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.faFlightID = (String) j;
            }
        }
        if (ks.o("ident")) {
            Object j = ks.k("ident");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.ident = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.ident = (String) j;
            }
        }
        // The read order here does not affect indexing, because codeshares still sits after the
        // fixed fields in getProperty. The list is replaced even when no entry passes the checks.
        // The loop walks every property of ks, not one by key, and keeps in order the text of each
        // entry that passes both checks.
        if (ks.o("codeshares")) {
            int len = ks.getPropertyCount();
            codeshares = new ArrayList<String>();
            for (int k = 0; k < len; k++) {
                k_2 jo = SoapPropertyAccessor.getSoapProperty(ks, k);
                if (jo.p != null) {
                    if (jo.b.equals("codeshares")) {
                        String code = jo.p.toString();
                        codeshares.add(code);
                    }
                }
            }
            ;
        }
        if (ks.o("tailnumber")) {
            Object j = ks.k("tailnumber");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.tailnumber = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.tailnumber = (String) j;
            }
        }
        if (ks.o("meal_service")) {
            Object j = ks.k("meal_service");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.meal_service = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.meal_service = (String) j;
            }
        }
        if (ks.o("gate_orig")) {
            Object j = ks.k("gate_orig");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.gate_orig = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.gate_orig = (String) j;
            }
        }
        if (ks.o("gate_dest")) {
            Object j = ks.k("gate_dest");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.gate_dest = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.gate_dest = (String) j;
            }
        }
        if (ks.o("terminal_orig")) {
            Object j = ks.k("terminal_orig");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.terminal_orig = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.terminal_orig = (String) j;
            }
        }
        if (ks.o("terminal_dest")) {
            Object j = ks.k("terminal_dest");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.terminal_dest = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.terminal_dest = (String) j;
            }
        }
        if (ks.o("bag_claim")) {
            Object j = ks.k("bag_claim");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.bag_claim = j2.toString();
                }
            } else if (j != null && j instanceof String) {
                this.bag_claim = (String) j;
            }
        }
        if (ks.o("seats_cabin_first")) {
            Object j = ks.k("seats_cabin_first");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.seats_cabin_first = Integer.parseInt(j2.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.seats_cabin_first = (Integer) j;
            }
        }
        if (ks.o("seats_cabin_business")) {
            Object j = ks.k("seats_cabin_business");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.seats_cabin_business = Integer.parseInt(j2.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.seats_cabin_business = (Integer) j;
            }
        }
        if (ks.o("seats_cabin_coach")) {
            Object j = ks.k("seats_cabin_coach");
            if (j != null && j.getClass().equals(m_2.class)) {
                m_2 j2 = (m_2) j;
                if (j2.toString() != null) {
                    this.seats_cabin_coach = Integer.parseInt(j2.toString());
                }
            } else if (j != null && j instanceof Integer) {
                this.seats_cabin_coach = (Integer) j;
            }
        }
    }
}
