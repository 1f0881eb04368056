package au.com.lannelio.activity.account;

import au.com.lannelio.models.packages.PackagesApiV2FareFirst;

import collections.Function;

/**
 * Code mappers, one case per selector (compiler-merged lambdas).
 */
public final class AirlineCodeMapper implements Function<Object, String> {
    private final int selector;

    public AirlineCodeMapper(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(Object item) {
        switch (selector) {
            case 9: // PackageFilterFragment "select all" (silo): the airline's code
                return ((PackagesApiV2FareFirst.FareFirstAirlineFilterSummary) item).getCode();
            default:
                throw new IllegalStateException("AirlineCodeMapper " + selector);
        }
    }
}
