package w4;

import au.com.lannelio.activity.vouchers.VoucherPayments;
import au.com.lannelio.easywsdl.Enums;

import collections.Function;

import java.util.List;

/** Mappers over a list, one case per selector (compiler-merged lambdas). */
public final class IndexOfFunction<T> implements Function<Object, T> {
    public final List<?> list;
    public final int selector;

    public IndexOfFunction(List<?> list, int selector) {
        this.list = list;
        this.selector = selector;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T apply(Object item) {
        switch (selector) {
            case 8: // VoucherCheckoutFragment.refreshItems: a payment type's place in the checkout order
                return (T) Integer.valueOf(VoucherPayments.orderOf((List<Enums.PaymentType>) list, (Enums.PaymentType) item));
            default:
                throw new IllegalStateException("IndexOfFunction " + selector);
        }
    }
}
