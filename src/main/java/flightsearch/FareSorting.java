package flightsearch;

import java.util.Comparator;

import au.com.lannelio.models.flights.FareFirstFareComparator;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;

/**
 * The sort of the fare-first list by a sort id (FareFirstFareComparator's sorts): fares, and the
 * flights of each leg of a fare.
 */
public final class FareSorting {
    private FareSorting() {
    }

    public static final class FareComparator implements Comparator<FareFirstFare> {
        public final FareFirstFareComparator.IFareRowComparator sort;

        FareComparator(FareFirstFareComparator.IFareRowComparator sort) {
            this.sort = sort;
        }

        @Override
        public int compare(FareFirstFare a, FareFirstFare b) {
            return sort.compare(a, b);
        }

        public Comparator<FareFirstFlightGroup> groupComparator() {
            return sort.getFlightGroupComparator();
        }
    }

    /** null where the id names no fare sort (the list then keeps the service's order) */
    public static FareComparator forSort(int sortId) {
        FareFirstFareComparator.IFareRowComparator sort = FareFirstFareComparator.getById(sortId);
        return sort == null ? null : new FareComparator(sort);
    }
}
