package v4;

import au.com.lannelio.models.flights.jsonapi.PackageV2FlightMappers;
import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

/**
 * Flight group mappers, one case per selector (compiler-merged lambdas).
 */
public final class FlightFilterPredicate implements Function<Object, Object> {
    private final int selector;

    public FlightFilterPredicate(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 16: // PackageFlightFirstResultsListFragment: a package flight group as a flight list group (with its fares)
                return PackageV2FlightMappers.mapFlightGroupFares((PackagesApiV2.FlightGroup) item);
            default:
                throw new IllegalStateException("FlightFilterPredicate " + selector);
        }
    }
}
