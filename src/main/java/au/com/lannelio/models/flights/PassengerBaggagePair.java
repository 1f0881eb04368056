/*
 * Serializable record of one passenger's type and name, with separate checked and carry-on baggage
 * codes chosen by a boolean flag.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.easywsdl.Enums;

import java.io.Serializable;

public class PassengerBaggagePair implements Serializable {

    String name;
    Enums.PassengerType passengerType;
    String baggageCode;
    String carryonBaggageCode;

    public PassengerBaggagePair(Enums.PassengerType passengerType) {
        this.passengerType = passengerType;
    }

    /**
     * true reads the carry-on code and false the checked code; either can be null if never set.
     */
    public String getBaggageCode(boolean carryon) {
        return carryon ? carryonBaggageCode : baggageCode;
    }

    public String getName() {
        return name;
    }

    public Enums.PassengerType getPassengerType() {
        return passengerType;
    }

    /**
     * Calls for infants are ignored, so an infant's baggage codes stay null.
     */
    public void setBaggageCode(boolean carryon, String code) {
        if(passengerType == Enums.PassengerType.Infant)
            return;
        if(carryon)
            carryonBaggageCode = code;
        else
            baggageCode = code;
    }

    public void setName(String name) {
        this.name = name;
    }
}
