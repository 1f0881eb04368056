/*
 * Tests an item against a rule chosen by a selector. For 6, the item must be a payment option
 * whose types include PayPal, and any other item type gives false. For 9, a journey must have
 * flight groups, and an item that is not a journey fails the cast. Any other selector throws.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.Journey;

import collections.Predicate;

/**
 * Compiler-merged lambdas, one case per selector.
 */
public final class DobDialogShowListener<T> implements Predicate<T> {
    private final int selector;

    public DobDialogShowListener(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(T item) {
        switch (selector) {
            case 6: // VoucherCheckoutFragment.refreshItems: the PayPal payment option
                return item instanceof FlightCheckoutFragment.PaymentOptionItem
                        && ((FlightCheckoutFragment.PaymentOptionItem) item).paymentTypes.contains(au.com.lannelio.easywsdl.Enums.PaymentType.PayPal);
            case 9: // FareFirstFare.hasFlightsForEachLeg: the journey has flight groups
                return FareFirstFare.hasFlightGroups((Journey) item);
            default:
                throw new IllegalStateException("DobDialogShowListener " + selector);
        }
    }
}
