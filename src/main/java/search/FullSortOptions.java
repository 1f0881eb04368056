package search;

import java.util.Comparator;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.FlightFirstFlightGroupComparator;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;

/**
 * The sorts of flight-first results, by the filter's sort id (sort_by_*) or the sort's own
 * (sort_property_*); each sort's hashCode is its sort_property_* id. Null for no such sort.
 */
public final class FullSortOptions {
    private FullSortOptions() {
    }

    public static Comparator<FlightGroup> forKey(int sortId) {
        if (sortId == R.id.sort_by_depart_time) sortId = R.id.sort_property_departure_time;
        else if (sortId == R.id.sort_by_arrival_time) sortId = R.id.sort_property_arrival_time;
        else if (sortId == R.id.sort_by_duration) sortId = R.id.sort_property_duration;
        else if (sortId == R.id.sort_by_stops) sortId = R.id.sort_property_stops;
        else if (sortId == R.id.sort_by_price) sortId = R.id.sort_property_price;
        return FlightFirstFlightGroupComparator.getById(sortId);
    }
}
