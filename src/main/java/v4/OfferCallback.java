package v4;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.packages.PackageSearchRequestFragment;

import config.PaymentFeeConfig;

/**
 * Observers, one case per selector (compiler-merged lambdas).
 */
public final class OfferCallback implements Observer<Object> {
    public final Object target;
    public final int selector;

    public OfferCallback(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onChanged(Object value) {
        switch (selector) {
            case 4: // PackageSearchRequestFragment: a new fee config refreshes the disclaimer
                ((PackageSearchRequestFragment) target).showDisclaimer((PaymentFeeConfig) value);
                break;
            default:
                break;
        }
    }
}
