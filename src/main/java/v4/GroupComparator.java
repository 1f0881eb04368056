package v4;

import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;
import java.util.List;

import au.com.lannelio.activity.vouchers.VoucherPayments;

import collections.Function;

/**
 * Compiler-merged lambdas, one case per selector.
 */
public final class GroupComparator<F, T> implements Function<F, T> {
    private final int selector;

    public GroupComparator(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(F item) {
        switch (selector) {
            case 9: // HotelCollectDialogFragment.CollectOptionHolder.bind: an instalment's amount in the billing currency
                return (T) Double.valueOf(((HotelAvailabiltyApi.Installment) item).billingCurrencyAmount);
            case 12: // VoucherCheckoutFragment.refreshItems: a payment type's option group (all cards are one)
                return (T) VoucherPayments.groupKey((au.com.lannelio.easywsdl.Enums.PaymentType) item);
            case 16: // FareFirstFare.totalFlightGroups: the size of a group list
                return (T) Integer.valueOf(((List<?>) item).size());
            default:
                throw new IllegalStateException("GroupComparator " + selector);
        }
    }
}
