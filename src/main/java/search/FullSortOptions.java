package search;

import java.util.Comparator;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.FlightFirstFlightGroupComparator;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;

/**
 * The sorts of flight-first results, by the filter's sort id (sort_by_*) or the sort's own; each
 * sort's hashCode is its own id (sort_property_departure_time, sort_property_arrival_time,
 * sort_by_duration, sort_by_stops, sort_by_price). Null for no such sort.
 */
public final class FullSortOptions {
    private FullSortOptions() {
    }

    public static Comparator<FlightGroup> forKey(int sortId) {
        if (sortId == R.id.sort_by_depart_time) sortId = R.id.sort_property_departure_time;
        else if (sortId == R.id.sort_by_arrival_time) sortId = R.id.sort_property_arrival_time;
        return FlightFirstFlightGroupComparator.getById(sortId);
    }
}
