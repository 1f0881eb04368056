/*
 * Shared state for a group of Flight objects: the flight list, group id, durations and a package
 * offset. Subclasses supply stops, transit time, plating carrier and trip duration through the
 * abstract methods. FareFirstFlightGroup, for example, derives transit time from its trip duration
 * minus getInFlightDuration. The copy constructor lets a subclass start from another group's
 * values, and toString summarises a group from its first and last flights.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.StringUtils;
import common.TimeSpan;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import mappers.ElementMapper;

public abstract class BaseFlightGroup implements Serializable
{
    public static final String FARE_ATTRIBUTE_FLEXIBLE = "Flexible";
    private ArrayList<Flight> flights            = null;
    private Long              flightGroupId      = null;
    private TimeSpan          tripDuration             = null;
    private TimeSpan          inFlightDuration   = null;
    /**
     * A package offset that is carried through copies and is otherwise read and written only
     * through getPackageOffset and setPackageOffset.
     */
    private int               _packageOffset     = 0;
    private String allMealAndMovieIncluded;
    public static final String MEAL_MOVIE_FULL = "Full";
    public static final String MEAL_MOVIE_PARTIAL = "Partial";
    public static final String MEAL_MOVIE_NONE = "None";

    public BaseFlightGroup()
    {

    }

    public abstract int getNumberOfStops();
    public abstract TimeSpan getTripInTransitTime();
    public abstract FlightCarrier getPlatingCarrier();
    public abstract TimeSpan getTripDurationTimeSpan();

    /**
     * Copies field references, so the new group shares the same flights list object with base;
     * allMealAndMovieIncluded is not copied and stays null.
     */
    public BaseFlightGroup(BaseFlightGroup base)
    {

        this.flights = base.flights;
        this.flightGroupId = base.flightGroupId;
        this.tripDuration = base.tripDuration;
        this.inFlightDuration = base.inFlightDuration;
        this._packageOffset = base._packageOffset;
    }

    @Override
    public String toString()
    {
        // Needs at least one flight: an empty list makes get(0) throw IndexOutOfBoundsException.
        Flight firstFlight = flights.get(0);
        Flight lastFlight = flights.get(flights.size() - 1);
        // Locale.US keeps number and date formatting independent of the default locale. Output
        // reads "ClassName: dd/MM/yyyy start-end", followed by the mapped flights joined with "/".
        return String.format(Locale.US,
                "%s: %s %s-%s %s",
                this.getClass().getSimpleName(),
                StringUtils.formatDate("dd/MM/yyyy", firstFlight.getDeparture().getTime()),
                firstFlight.getStartPoint(),
                lastFlight.getEndPoint(),
                StringUtils.join("/", CollectionUtils.map(flights, new ElementMapper(8)), false));
    }

    public String getAllMealAndMovieIncluded() {
        return allMealAndMovieIncluded;
    }

    /**
     * @return Flight Group ID
     */
    public Long getFlightGroupId() {
        return flightGroupId;
    }

    public ArrayList<Flight> getFlights() {
        return flights;
    }

    /**
     * The period of time during which the passenger remains on the plane.
     */
    public TimeSpan getInFlightDuration() {
        return inFlightDuration;
    }

    public int getPackageOffset() {
        return _packageOffset;
    }

    /**
     * Has no setter, and the copy constructor is its only assignment; subclasses report trip
     * duration through getTripDurationTimeSpan instead.
     */
    @Deprecated
    public TimeSpan getTripDuration() {
        return tripDuration;
    }

    public void setFlightGroupId(final Long flightGroupId) {
        this.flightGroupId = flightGroupId;
    }

    public void setFlights(final ArrayList<Flight> flights) {
        this.flights = flights;
    }

    public void setInFlightDuration(final TimeSpan timeSpan) {
        this.inFlightDuration = timeSpan;
    }

    public void setPackageOffset(final int packageOffset) {
        this._packageOffset = packageOffset;
    }
}
