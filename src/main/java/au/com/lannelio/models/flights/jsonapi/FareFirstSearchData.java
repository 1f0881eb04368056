/*
 * Fare-first search body: the list of fares, plus secondary airports in either of two shapes,
 * which getSecondaryAirportsForLeg resolves for each leg.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.StringUtils;

import java.util.ArrayList;

/**
 * The FareFirst response body contains a list of the fares available for the corresponding request.
 */

public class FareFirstSearchData extends SearchData {

    private ArrayList<FareFirstFare> fares = null;
    private SecondaryAirportsByTripType secondaryAirports = null; //old data
    private ArrayList<SecondaryAirports> journeysSecondaryAirports = null; //new data

    public SecondaryAirports getSecondaryAirportsForLeg(int index) {

        // The per-journey list takes priority whenever it has entries, and index must then be
        // within its size or get throws.
        if (!StringUtils.isNullOrEmptyList(journeysSecondaryAirports)) {
            return journeysSecondaryAirports.get(index);
        }

        if (secondaryAirports == null) return null;

        // The fallback pair covers only two legs: 0 is outbound, 1 is inbound, and any other index
        // yields null.
        if(index == 0) return secondaryAirports.getOutBoundSecondaryAirports();
        if(index == 1) return secondaryAirports.getInBoundSecondaryAirports();

        return null;
    }

    public ArrayList<FareFirstFare> getFares() {
        return fares;
    }

    public ArrayList<SecondaryAirports> getJourneysSecondaryAirports() {
        return journeysSecondaryAirports;
    }

    public SecondaryAirportsByTripType getSecondaryAirports() {
        return secondaryAirports;
    }
}
