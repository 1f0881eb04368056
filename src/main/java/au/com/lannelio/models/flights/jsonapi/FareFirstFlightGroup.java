/*
 * One flight group in fare-first results, adding city codes, times, stops, plating carrier, trip
 * duration and baggage to BaseFlightGroup. Its baggage is what
 * FareFirstFare.hasDifferentBagsPerLeg compares against the fare's default.
 */
package au.com.lannelio.models.flights.jsonapi;

import common.TimeSpan;

import java.util.Date;

public class FareFirstFlightGroup extends BaseFlightGroup {

    private String departureCityCode = null;
    private String destinationCityCode = null;
    private Date departureTime = null;
    private Date arrivalTime = null;
    private Stop stops = null;
    private FlightCarrier platingCarrier = null;
    private TimeSpan tripDurationTimeSpan = null;
    private Baggage baggage = null;

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public Baggage getBaggage() {
        return baggage;
    }
    public String getDepartureCityCode() {
        return departureCityCode;
    }
    public Date getDepartureTime() {
        return departureTime;
    }
    public String getDestinationCityCode() {
        return destinationCityCode;
    }
    @Override
    public int getNumberOfStops() {
        // A missing Stop object counts as zero stops.
        return (stops == null) ? 0 : stops.getNumberOfStops();
    }

    @Override
    public FlightCarrier getPlatingCarrier() {
        return platingCarrier;
    }
    public Stop getStops() {
        return stops;
    }

    @Override
    public TimeSpan getTripDurationTimeSpan() {
        return tripDurationTimeSpan;
    }

    @Override
    public TimeSpan getTripInTransitTime() {
        // Transit time is trip duration minus time in the air, so durations of 600 and 420 give
        // 180. Both spans must be set, or this throws NullPointerException.
        return new TimeSpan(tripDurationTimeSpan.duration +
                (-getInFlightDuration().duration));
    }

}
