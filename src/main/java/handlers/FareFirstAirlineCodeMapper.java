package handlers;

import au.com.lannelio.models.packages.PackagesApiV2;

import collections.Function;

/**
 * Code mappers, one case per selector (compiler-merged lambdas).
 */
public final class FareFirstAirlineCodeMapper implements Function<Object, String> {
    private final int selector;

    public FareFirstAirlineCodeMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 11: // PackageFilterFragment "select all" (flight-first): the airline option's code
                return ((PackagesApiV2.GenericFilterOption) item).parseCode();
            default:
                throw new IllegalStateException("FareFirstAirlineCodeMapper " + selector);
        }
    }
}
