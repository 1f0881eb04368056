package flightsearch;

import au.com.lannelio.models.flights.jsonapi.IFare;

/**
 * A fare chosen for one leg as the results lists read it: the leg, the flight group and fare ids
 * (-1 for none) and the kind of group it was chosen from; the models' FlightFareSelection keeps it
 * in the search.
 */
public class FareSelection extends au.com.lannelio.models.flights.FlightFareSelection {
    private static final long serialVersionUID = 1L;

    public final int legIndex;
    public final long flightGroupId;
    public final long fareId;
    /** the class of the flight group row the fare was chosen on, null when not known */
    public Class<?> groupType;

    public FareSelection(int legIndex, long flightGroupNo, long fareIndexNo) {
        super(legIndex, flightGroupNo, fareIndexNo);
        this.legIndex = legIndex;
        this.flightGroupId = flightGroupNo;
        this.fareId = fareIndexNo;
    }

    public FareSelection(int legIndex, au.com.lannelio.models.flights.jsonapi.FlightGroup group, long fareIndexNo) {
        super(legIndex, group, fareIndexNo);
        this.legIndex = legIndex;
        this.flightGroupId = getFlightGroupNo();
        this.fareId = fareIndexNo;
    }

    public FareSelection(int legIndex, au.com.lannelio.models.flights.jsonapi.FareFirstFare fare, long flightGroupNo) {
        super(legIndex, fare, flightGroupNo);
        this.legIndex = legIndex;
        this.flightGroupId = flightGroupNo;
        this.fareId = getFareIndexNo();
    }

    /** the chosen fare in the search's results */
    public IFare getFare(FlightSearch search) {
        return search.findFareByFlightGroupFare(legIndex, flightGroupId, getFareIndexNo());
    }

    // The trip review reads the selection token, the removed flag and the group and fare numbers
    // as fields; they follow the selection's own values.

    public String clientSelectionToken;
    public boolean removed;
    public final long flightGroupNo = getFlightGroupNo();
    public long fareIndexNo = getFareIndexNo();

    @Override
    public void setSelectionToken(String selectionToken) {
        super.setSelectionToken(selectionToken);
        clientSelectionToken = selectionToken;
    }

    @Override
    public void setRemovedAtCheckout(boolean removedAtCheckout) {
        super.setRemovedAtCheckout(removedAtCheckout);
        removed = removedAtCheckout;
    }

    @Override
    public void setFareIndexNo(long fareIndexNo) {
        super.setFareIndexNo(fareIndexNo);
        this.fareIndexNo = fareIndexNo;
    }
}
