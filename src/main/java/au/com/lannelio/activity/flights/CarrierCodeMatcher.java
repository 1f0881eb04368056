package au.com.lannelio.activity.flights;

import collections.Predicate;
import search.AirlineEntry;

/**
 * Compiler-merged matching lambdas over one captured code, one case per selector.
 */
public class CarrierCodeMatcher implements Predicate<Object> {
    public final String code;
    public final int selector;

    public CarrierCodeMatcher(String code, int selector) {
        this.code = code;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: // PriceDropSubscribeFragment.buildCarrierList: the entry of the filter's carrier
                return code != null && code.equals(((AirlineEntry) item).code);
            default:
                return false;
        }
    }
}
