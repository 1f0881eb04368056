package session;

import androidx.lifecycle.Observer;

import au.com.lannelio.activity.cars.CarSearchRequestFragment;

import config.PaymentFeeConfig;

/** The screens' watch on a session value: one case per selector. */
public final class SessionObserver implements Observer<Object> {
    public final Object target;
    public final int selector;

    public SessionObserver(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onChanged(Object value) {
        switch (selector) {
            case 1: // CarSearchRequestFragment: the payment-fee config came in
                ((CarSearchRequestFragment) target).showDisclaimer((PaymentFeeConfig) value);
                break;
        }
    }
}
