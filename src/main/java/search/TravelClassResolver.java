package search;

import java.util.ArrayList;
import java.util.List;

import au.com.lannelio.easywsdl.Enums.TravelClass;
import au.com.lannelio.models.flights.Airport;
import au.com.lannelio.models.flights.TravelClassLookup;

/**
 * The travel classes a route offers, under the names the flight and package search forms call:
 * the route's classes as TravelClassLookup fetches and keeps them, and the class to use when the
 * chosen one isn't offered.
 */
public class TravelClassResolver extends TravelClassLookup {
    public static final ArrayList<TravelClass> ALL_TRAVEL_CLASSES = new ArrayList<>(defaultClasses);

    /** the route's classes; the default classes until its own have been fetched */
    public List<TravelClass> resolve(Airport departure, Airport destination) {
        return getApplicableTravelClassesSafe(departure, destination);
    }

    public List<TravelClass> getApplicableClasses(Airport departure, Airport destination) {
        return getApplicableTravelClassesSafe(departure, destination);
    }

    /** fetches the route's classes unless they are known or on their way */
    public boolean update(Airport departure, Airport destination) {
        return fetchIfNeeded(departure, destination);
    }

    public boolean prefetch(Airport departure, Airport destination) {
        return fetchIfNeeded(departure, destination);
    }

    public static TravelClass closestAvailable(List<TravelClass> applicable, TravelClass selected) {
        return adjustTravelClass(applicable, selected);
    }

    public static TravelClass resolve(List<TravelClass> applicable, TravelClass selected) {
        return adjustTravelClass(applicable, selected);
    }
}
