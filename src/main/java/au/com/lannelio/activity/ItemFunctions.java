/*
 * Maps items by selector. Only selector 8 is handled, turning a FlightItemData into its formatted
 * flight number; any other selector throws IllegalStateException.
 */
package au.com.lannelio.activity;

import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;

import collections.Function;

/** Compiler-merged mapping lambdas, one case per selector. */
public final class ItemFunctions implements Function {
    private final int selector;

    public ItemFunctions(int selector) {
        this.selector = selector;
    }

    @Override
    public Object apply(Object item) {
        switch (selector) {
            case 8: // FlightConfirmationFragment.refreshView: a quoted flight's number
                return ((FlightItemData) item).getFlightNumberFormatted();
            default:
                throw new IllegalStateException("ItemFunctions " + selector);
        }
    }
}
