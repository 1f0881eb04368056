package au.com.lannelio.activity.flights;

import java.io.Serializable;

import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import flightsearch.FareSelection;
import flightsearch.FlightFareSelection;
import flightsearch.FlightSearch;

/**
 * The flight group and fare picked on a leg's list before it is applied to the search (-1 for
 * none), with the kind of group row it was picked on.
 */
public class LegSelection implements Serializable {
    private static final long serialVersionUID = 1L;

    public final int legIndex;
    public long flightGroupId = -1;
    public long fareId = -1;
    public Class<?> groupType;

    public LegSelection(int legIndex) {
        this.legIndex = legIndex;
    }

    /** true when the group is of the kind the pick was made on (any kind while not known) */
    public boolean matches(FlightGroup group) {
        return groupType == null || groupType == group.getClass();
    }

    public FareSelection toFareSelection(FlightSearch search) {
        FlightGroup group = null;
        for (Object candidate : search.getGroups(legIndex)) {
            if (candidate instanceof FlightGroup && matches((FlightGroup) candidate) && ((FlightGroup) candidate).getFlightGroupId() == flightGroupId) {
                group = (FlightGroup) candidate;
            }
        }
        // the picked fare with its default baggage, under a token of this pick (the cart's quote names it)
        FlightFareSelection selection = group == null ? new FlightFareSelection(legIndex, flightGroupId, fareId)
                : new FlightFareSelection(legIndex, group, fareId);
        selection.groupType = groupType;
        selection.setSelectionToken(java.util.UUID.randomUUID().toString());
        return selection;
    }
}
