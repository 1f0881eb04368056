package v4;

import android.view.View;

import au.com.lannelio.activity.vouchers.VoucherCheckoutFragment;

/** Done buttons, one case per selector (compiler-merged lambdas). */
public final class DoneClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DoneClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 5: // VoucherCheckoutFragment: the buy button
                ((VoucherCheckoutFragment) target).submitPurchase();
                break;
            default:
                break;
        }
    }
}
