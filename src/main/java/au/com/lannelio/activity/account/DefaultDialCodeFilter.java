package au.com.lannelio.activity.account;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;
import au.com.lannelio.models.booking.DialCode;

import collections.Predicate;

/**
 * Predicates, one case per selector (compiler-merged lambdas; each part writes its own case).
 * 0: the dial code of the country the app runs for.
 * 8: a card fee line of a price breakdown.
 * 10: an infant passenger of a booking.
 */
public final class DefaultDialCodeFilter implements Predicate<Object> {
    public final int selector;

    public DefaultDialCodeFilter(int selector) {
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        if (selector == 0) {
            return AppContext.getConfig().getCountryCode().equalsIgnoreCase(((DialCode) item).getCountryCode());
        }
        if (selector == 8) { // VoucherCheckoutFragment: the card fee lines of a fee response
            return "Creditcard".equals(((au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData) item).ChargeType);
        }
        if (selector == 10) {
            return MakeBookingResponse.isInfant((PassengerData) item);
        }
        return false;
    }
}
