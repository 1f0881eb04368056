package au.com.lannelio.activity.account;

import au.com.lannelio.easywsdl.bookingservicev4.ItemPriceBreakdownData;

import collections.Function;

/**
 * Price breakdown labels, one case per selector (compiler-merged lambdas).
 */
public final class PriceBreakdownLabel implements Function<ItemPriceBreakdownData, String> {
    public final int selector;

    public PriceBreakdownLabel(int selector) {
        this.selector = selector;
    }

    @Override
    public String apply(ItemPriceBreakdownData item) {
        if (selector == 13) {
            // PaymentDataFragment: a card fee's description
            return item.PriceDescription;
        }
        throw new IllegalStateException("selector " + selector);
    }
}
