package au.com.lannelio.models.flights;

import au.com.lannelio.R;

/**
 * The sort a flight search's results open with when the user's order names the default sort:
 * best for the multi-airline (silo) results, cheapest fare otherwise.
 */
public class FlightSortProvider {
    public Integer getDefaultFlightSort(FlightSearchJson search) {
        return search != null && search.isSilo() ? R.id.sort_by_best : R.id.sort_by_price;
    }
}
