package search;

import au.com.lannelio.models.flights.FareFirstFareComparator;

/** The sorts of fare-first (combined) results, by sort id; each one's hashCode is its id. */
public final class CompactSortOptions {
    private CompactSortOptions() {
    }

    public static FareFirstFareComparator.IFareRowComparator forKey(int sortId) {
        return FareFirstFareComparator.getById(sortId);
    }
}
