/*
 * Search contract that exposes a request, each leg's fare selection, secondary airports and
 * request leg by index, and the client selection tokens. It also maps a cart flight group back to
 * a leg and city codes to names.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.flights.jsonapi.SecondaryAirports;
import au.com.lannelio.models.routehappy.RouteHappy;

import java.util.HashSet;

public interface IFlightSearch2 extends ISearch {

    int getLegCount();
    RouteHappy getRouteHappy();

    public boolean hasIgnorePassengerFlightDataBug(int minorInfoID);

    // region new api
    FindFlightsRequest getFindFlightsRequest();

    public FlightFareSelection getFlightFareSelection(int legIndex);

    public SecondaryAirports getSecondaryAirports(int legIndex);
    // endregion

    // region new api
    public IRequestLeg getFlightRequestLeg(int legIndex);
    // endregion

    @Override
    String getApiSearchID();

    boolean isSilo();
    HashSet<String> getClientSelectionTokens();

    /**
     * The result is an int leg position for the given flight group.
     */
    public int matchCartFlightGroupToLeg(FlightGroupData flightGroup);
    public String cityCodeToNames(String cityCode);

    public boolean canRemoveLegsIndependently();
}
