/*
 * Serializable model of one flight segment, holding carrier, flight number, departure and arrival
 * details, timings and stop information. Besides plain accessors it derives a display flight
 * number that carries a carrier prefix once, and it merges the single hidden stop and the
 * hidden-stop list into one view. hasHiddenStops relies on that merged view.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.StringUtils;
import common.TimeSpan;

import lists.ListUtils;
import text.TextUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class Flight implements Serializable {
    private Long flightId = null;
    private TimeSpan duration = null;
    private TimeSpan inTransitTime = null;
    private FlightCarrier carrier = null;
    private String aircraftType = null;
    private Integer numStops = null;
    private AirportDetails hiddenStops = null;
    private ArrayList<AirportDetails> hiddenStopsList = null;
    private String flightNumber = null;
    private AirportDetails departure = null;
    private AirportDetails arrival = null;
    private String cabinClass = null;

    /**
     * carrier must be non-null. A number already starting with the carrier code is returned
     * trimmed. With a null carrier code, c is empty and every number starts with it, so the
     * trimmed number is returned unchanged.
     */
    public String getFlightNumberFormatted() {
        String c = StringUtils.defaultIfNull(carrier.getCode(), "");
        String f = StringUtils.defaultIfNull(flightNumber, "").trim();

        if (flightNumber.startsWith(c))
            return f;

        // if looks like QZ12 it might include a carrier prefix already, in which case just return that
        if (f.length() > 2) {
            // A letter in either of the first two characters counts as an existing prefix. For
            // example "3K123" is returned as is, while numbers of two characters or fewer are
            // always combined with the carrier code.
            if (Character.isAlphabetic(f.charAt(0)) || Character.isAlphabetic(f.charAt(1)))
                return f;
        }

        return TextUtils2.combine(c, f);
    }

    /**
     * A non-empty hiddenStopsList takes precedence and is returned by reference, so changes made
     * by a caller reach this flight. Otherwise a single hiddenStops entry that has an airport code
     * is wrapped in a list. Failing both, the result is a new empty list, never null.
     */
    public ArrayList<AirportDetails> getHiddenStopsList() {
        if (!StringUtils.isNullOrEmptyList(hiddenStopsList)) {
            return hiddenStopsList;
        } else if (hiddenStops != null && !StringUtils.isNullOrEmpty(hiddenStops.getAirportCode())) {
            return ListUtils.toList(new AirportDetails[]{hiddenStops});
        } else {
            return new ArrayList<AirportDetails>();
        }
    }

    public String getAircraftType() {
        return aircraftType;
    }

    public AirportDetails getArrival() {
        return arrival;
    }

    public String getCabinClass() {
        return cabinClass;
    }

    public FlightCarrier getCarrier() {
        return carrier;
    }

    public AirportDetails getDeparture() {
        return departure;
    }

    public TimeSpan getDuration() {
        return duration;
    }

    /**
     * arrival must be set, or this dereferences null; getStartPoint has the same rule for
     * departure.
     */
    public String getEndPoint() {
        return arrival.getAirportCode();
    }

    public Long getFlightId() {
        return flightId;
    }

    public String getFlightNumber() {
        return flightNumber;
    }

    public TimeSpan getInTransitTime() {
        return inTransitTime;
    }

    public Integer getNumStops() {
        return numStops;
    }

    public String getStartPoint() {
        return departure.getAirportCode();
    }

    /**
     * Counts both hidden-stop sources through getHiddenStopsList.
     */
    public boolean hasHiddenStops() {
        return getHiddenStopsList().size() > 0;
    }

    public void setAircraftType(String aircraftType) {
        this.aircraftType = aircraftType;
    }

    public void setArrival(AirportDetails arrival) {
        this.arrival = arrival;
    }

    public void setCabinClass(String cabinClass) {
        this.cabinClass = cabinClass;
    }

    public void setCarrier(FlightCarrier carrier) {
        this.carrier = carrier;
    }

    public void setDeparture(AirportDetails departure) {
        this.departure = departure;
    }

    public void setDuration(TimeSpan duration) {
        this.duration = duration;
    }

    public void setFlightId(Long flightId) {
        this.flightId = flightId;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public void setHiddenStopsList(ArrayList<AirportDetails> hiddenStopsList) {
        this.hiddenStopsList = hiddenStopsList;
    }

    public void setInTransitTime(TimeSpan inTransitTime) {
        this.inTransitTime = inTransitTime;
    }

    public void setNumStops(Integer numStops) {
        this.numStops = numStops;
    }
}
