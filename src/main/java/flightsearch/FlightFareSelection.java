package flightsearch;

import au.com.lannelio.models.flights.jsonapi.FareFirstFare;

/**
 * A fare chosen for one leg (a FareSelection) with the tokens the cart service takes: the flight
 * group's number as the flight token and the fare's as the fare token.
 */
public class FlightFareSelection extends FareSelection {
    private static final long serialVersionUID = 1L;

    public final Long flightToken;
    public final Long fareToken;

    public FlightFareSelection(int legIndex, long flightGroupNo, long fareIndexNo) {
        super(legIndex, flightGroupNo, fareIndexNo);
        this.flightToken = flightGroupNo;
        this.fareToken = fareIndexNo;
    }

    /** the fare of a flight group, with the fare's default baggage */
    public FlightFareSelection(int legIndex, au.com.lannelio.models.flights.jsonapi.FlightGroup group, long fareIndexNo) {
        super(legIndex, group, fareIndexNo);
        this.flightToken = getFlightGroupNo();
        this.fareToken = fareIndexNo;
    }

    public FlightFareSelection(int legIndex, FareFirstFare fare, long flightGroupNo) {
        super(legIndex, fare, flightGroupNo);
        this.flightToken = flightGroupNo;
        this.fareToken = getFareIndexNo();
    }

    /** the selection as this class, keeping one that already is */
    public static FlightFareSelection of(au.com.lannelio.models.flights.FlightFareSelection selection) {
        if (selection == null || selection instanceof FlightFareSelection) {
            return (FlightFareSelection) selection;
        }
        FlightFareSelection copy = new FlightFareSelection(selection.getLegIndex(), selection.getFlightGroupNo(), selection.getFareIndexNo());
        if (selection instanceof FareSelection) {
            copy.groupType = ((FareSelection) selection).groupType;
        }
        copy.setSelectionToken(selection.getSelectionToken());
        copy.setRemovedAtCheckout(selection.isRemovedAtCheckout());
        return copy;
    }
}
