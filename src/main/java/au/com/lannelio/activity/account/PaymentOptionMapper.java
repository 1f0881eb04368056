package au.com.lannelio.activity.account;

import au.com.lannelio.activity.vouchers.VoucherPayments;

import collections.Function;
import collections.KeyedGroup;

/** Mappers, one case per selector (compiler-merged lambdas; each part writes its own case). */
public class PaymentOptionMapper<T> implements Function<Object, T> {
    public final int selector;

    public PaymentOptionMapper(int selector) {
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 8: // VoucherCheckoutFragment.refreshItems: a payment option group's place in the checkout order
                return (T) Integer.valueOf(VoucherPayments.orderOf((KeyedGroup<?, ?>) item));
            default:
                throw new IllegalStateException("PaymentOptionMapper " + selector);
        }
    }
}
