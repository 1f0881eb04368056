/*
 * Flight-first search data: trip type, recommended carriers, flight groups, secondary airports and
 * carrier fare upsell information. Only getters are declared here, and every field starts as null,
 * so a getter returns null until the field is filled.
 */
package au.com.lannelio.models.flights.jsonapi;

import java.util.ArrayList;

public class FlightFirstSearchData extends SearchData {
    private String tripType = null;
    private ArrayList<String> recommendedCarriers = null;
    private ArrayList<FlightGroup> flightGroups = null;
    private SecondaryAirports secondaryAirports = null;
    private ArrayList<CarrierFareUpsellInfo> fareInformation = null;

    public ArrayList<CarrierFareUpsellInfo> getFareInformation() {
        return fareInformation;
    }

    public ArrayList<FlightGroup> getFlightGroups() {
        return flightGroups;
    }

    public ArrayList<String> getRecommendedCarriers() {
        return recommendedCarriers;
    }

    public SecondaryAirports getSecondaryAirports() {
        return secondaryAirports;
    }

    public String getTripType() {
        return tripType;
    }
}
