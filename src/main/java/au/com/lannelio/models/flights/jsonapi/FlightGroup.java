/*
 * Flight group that adds fares, display fare attributes, trip duration and transit time, plating
 * and operating carriers, stop count and paired-fare flags to BaseFlightGroup. hasPairedFares
 * combines the group flag with the fares, and getUniqueId and toString both depend on it.
 */
package au.com.lannelio.models.flights.jsonapi;

import common.TimeSpan;

import collections.CollectionUtils;

import java.util.ArrayList;

public class FlightGroup extends BaseFlightGroup {
    private boolean isPairedFlight;
    private boolean isRecommendedFare;
    private ArrayList<Fare> fares = null;
    private ArrayList<FareAttribute> displayFareAttributes;
    private TimeSpan tripDurationTimeSpan = null;
    private TimeSpan tripInTransitTime = null;
    private FlightCarrier platingCarrier = null;
    private FlightCarrier operatedByCarrier = null;
    private int numberOfStops;

    /**
     * The high 32 bits hold an int hash built from the class hash code and the Boolean-style hash
     * values (1231 for true, 1237 for false) of isPairedFlight and hasPairedFares. The low 32 bits
     * hold the flight group id, or 0 when it is null. The id is masked, so a negative id such as
     * -1 fills only the low bits (0xFFFFFFFF) and leaves the high bits intact. As a result, groups
     * with the same id but different paired flags get different values.
     */
    public long getUniqueId() {
        return ((((long)(31 * (31 * (getClass().hashCode()) + (isPairedFlight() ? 1231 : 1237)) + (hasPairedFares() ? 1231 : 1237))) << 32) | (getFlightGroupId() == null ? 0 : getFlightGroupId().intValue()) & 0xFFFFFFFFL);
    }

    public FlightGroup() {
        super();
    }

    /**
     * Copies references, so the copy shares its fares and display attribute lists and its carrier
     * objects with the source. isRecommendedFare is not copied and stays false.
     */
    public FlightGroup(FlightGroup fg) {
        super(fg);

        fares = fg.fares;
        tripDurationTimeSpan = fg.tripDurationTimeSpan;
        tripInTransitTime = fg.tripInTransitTime;
        numberOfStops = fg.numberOfStops;
        platingCarrier = fg.platingCarrier;
        operatedByCarrier = fg.operatedByCarrier;
        isPairedFlight = fg.isPairedFlight;
        displayFareAttributes = fg.displayFareAttributes;
    }

    public ArrayList<FareAttribute> getDisplayFareAttributes() {
        return displayFareAttributes;
    }

    public ArrayList<Fare> getFares() {
        return fares;
    }

    @Override
    public int getNumberOfStops() {
        return numberOfStops;
    }

    public FlightCarrier getOperatedByCarrier() {
        return operatedByCarrier;
    }

    @Override
    public FlightCarrier getPlatingCarrier() {
        return platingCarrier;
    }

    @Override
    public TimeSpan getTripDurationTimeSpan() {
        return tripDurationTimeSpan;
    }

    @Override
    public TimeSpan getTripInTransitTime() {
        return tripInTransitTime;
    }

    /**
     * True when the group itself is flagged as paired, or when any fare reports a paired fare
     * count above zero.
     */
    public boolean hasPairedFares() {
        return isPairedFlight || CollectionUtils.anyMatch(fares, fare -> fare.getPairedFareCount() > 0);
    }

    public boolean isPairedFlight() {
        return isPairedFlight;
    }

    public boolean isRecommendedFare() {
        return isRecommendedFare;
    }

    public void setFares(ArrayList<Fare> fares) {
        this.fares = fares;
    }

    public void setNumberOfStops(int numberOfStops) {
        this.numberOfStops = numberOfStops;
    }

    public void setPairedFlight(boolean isPairedFlight) {
        this.isPairedFlight = isPairedFlight;
    }

    public void setPlatingCarrier(FlightCarrier platingCarrier) {
        this.platingCarrier = platingCarrier;
    }

    public void setTripDurationTimeSpan(TimeSpan tripDurationTimeSpan) {
        this.tripDurationTimeSpan = tripDurationTimeSpan;
    }

    public void setTripInTransitTime(TimeSpan tripInTransitTime) {
        this.tripInTransitTime = tripInTransitTime;
    }

    @Override
    public String toString() {
        return super.toString() + " Paired: " + hasPairedFares();
    }
}
