/*
 * Tests a checkout option against the payment type currently chosen on the voucher checkout. Case
 * 2 reaches the fragment through the adapter held as the target. Other selectors match nothing.
 */
package z4;

import au.com.lannelio.activity.vouchers.VoucherCheckoutFragment;
import au.com.lannelio.activity.vouchers.VoucherPayments;

import collections.Predicate;

/** Tests, one case per selector (compiler-merged lambdas). */
public final class PaymentOptionMatcher implements Predicate<Object> {
    public final Object target;
    public final int selector;

    public PaymentOptionMatcher(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public boolean apply(Object item) {
        switch (selector) {
            case 2: { // VoucherCheckoutFragment.CheckoutAdapter: the option of the payment type chosen
                VoucherCheckoutFragment fragment = ((VoucherCheckoutFragment.CheckoutAdapter) target).fragment();
                // The chosen type is read on each call, so changing the payment method changes
                // which option matches without building a new matcher.
                return VoucherPayments.holds(item, fragment.paymentCard.PaymentMethod.getPaymentType());
            }
            default:
                return false;
        }
    }
}
