/*
 * Maps a payment type group to a payment option row for selector 2. Any other selector throws on
 * its first apply rather than quietly mapping items to null.
 */
package v4;

import au.com.lannelio.activity.flights.FlightCheckoutFragment;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.checkout.PaymentHelper;

import collections.Function;
import collections.KeyedGroup;

/** Mappers, one case per selector (compiler-merged lambdas). */
public final class PaymentGroupMapper<T> implements Function<Object, T> {
    public final Object target;
    public final int selector;

    public PaymentGroupMapper(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 2: { // VoucherCheckoutFragment.refreshItems: a payment option group as its (unselected) option row
                KeyedGroup<?, Enums.PaymentType> group = (KeyedGroup<?, Enums.PaymentType>) item;
                // The group's first payment type picks the row's payment data class, so the group
                // must hold at least one item, or get(0) throws. The row keeps the whole list of
                // types and starts with false, the unselected state.
                return (T) new FlightCheckoutFragment.PaymentOptionItem(PaymentHelper.getPaymentDataClass(group.items.get(0)), group.items, false, null);
            }
            default:
                // A selector without a case is a wiring error, so it fails loudly.
                throw new IllegalStateException("PaymentGroupMapper " + selector);
        }
    }
}
