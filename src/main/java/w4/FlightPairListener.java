package w4;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.lannelio.activity.vouchers.VoucherCheckoutActivity;

import k5.FingerprintCollector;

/** Clicks and callbacks, one case per selector (compiler-merged lambdas). */
public final class FlightPairListener implements View.OnClickListener, FingerprintCollector.Callback {
    public final Object target;
    public final int selector;
    public final RecyclerView.ViewHolder holder;

    public FlightPairListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
        this.holder = null;
    }

    public FlightPairListener(int selector, Object target, RecyclerView.ViewHolder holder) {
        this.target = target;
        this.selector = selector;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: // VoucherCheckoutFragment.CheckoutAdapter: a payment option row opens the payment form
                au.com.lannelio.activity.vouchers.VoucherActions.checkoutOf(view).openPaymentScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCollected(String sessionId) {
        switch (selector) {
            case 7: // VoucherCheckoutActivity: the device fingerprint of the payment is collected
                ((VoucherCheckoutActivity) target).deviceCollectorSent = true;
                break;
            default:
                break;
        }
    }
}
