package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.jsonapi.FareFirstFare;

import collections.Predicate;

/**
 * Compiler-merged predicates over a captured filter option, one case per selector.
 */
public class FareCarrierMatcher implements Predicate<Object> {
    public final Object value;
    public final int selector;

    public FareCarrierMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 1: { // FlightFilterFragment carrier option: a fare of that carrier
                FareFirstFare fare = (FareFirstFare) item;
                return fare.getCarrier() != null && fare.getCarrier().getCode() != null
                        && fare.getCarrier().getCode().equals(((FlightFilterFragment.CarrierOption) value).code);
            }
            default:
                return false;
        }
    }
}
