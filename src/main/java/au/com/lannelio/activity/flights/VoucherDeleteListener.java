/*
 * Handles delete buttons by selector. Selector 11 removes the voucher of the
 * VoucherCheckoutFragment.VoucherViewHolder given as target from the checkout that holds the
 * tapped view. Other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.activity.vouchers.VoucherActions;
import au.com.lannelio.activity.vouchers.VoucherCheckoutFragment;

/** Delete buttons, one case per selector (compiler-merged lambdas). */
public final class VoucherDeleteListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public VoucherDeleteListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 11: // VoucherCheckoutFragment.VoucherViewHolder: the card leaves the cart
                // The checkout is looked up from the view at click time, so the listener keeps
                // only the holder.
                VoucherActions.deleteVoucher(VoucherActions.checkoutOf(view), ((VoucherCheckoutFragment.VoucherViewHolder) target).voucher);
                break;
            default:
                break;
        }
    }
}
