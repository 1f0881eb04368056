package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.vouchers.VoucherActions;

/** Row clicks, one case per selector (compiler-merged lambdas; each part writes its own case). */
public final class CardClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public CardClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 8: // VoucherCheckoutFragment: the add row opens the form for a new eGift card
                VoucherActions.editVoucher(VoucherActions.checkoutOf(view), -1);
                break;
            default:
                break;
        }
    }
}
