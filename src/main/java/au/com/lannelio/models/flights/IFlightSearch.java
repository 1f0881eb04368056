/*
 * Contract for a flight search held in a session: leg count, per-leg fare selection, selection
 * tokens, carrier names, a fare-rules store and the request that produced it. FlightSession calls
 * the token lookup to find which search a returned token belongs to.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.easywsdl.bookingservicev4.FlightSelectionData;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.routehappy.RouteHappy;

import java.util.List;

public interface IFlightSearch extends ISearch {

    boolean isMulti();

    boolean isSilo();

    List<FlightSelectionData> makeFlightSelectionData();

    FindFlightsRequest getRequest();

    int getLegCount();

    FlightFareSelection getFlightFareSelection(int legIndex);

    void clearFlightFareSelection(int legIndex);

    boolean isFareSelectionIndependent();

    boolean canRemoveLegsIndependently();

    /**
     * FlightSession treats a non-negative result as found and a negative one as not found.
     */
    int findFlightSearchByReturnedSelectionToken(String fareCode);

    String getFlightSelectionToken();

    String findCarrierName(String carrierCode);

    /**
     * Fare rules are stored and read by the pair of selection token and flight group ID.
     */
    String getFareRules(String selectionToken, long flightGroupID);

    void putFareRules(String selectionToken, long flightGroupID, String fareRules);

    RouteHappy getRouteHappy();

    public boolean hasIgnorePassengerFlightDataBug(int minorInfoID);
}
