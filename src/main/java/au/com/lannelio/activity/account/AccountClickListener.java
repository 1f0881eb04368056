package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.flights.FlightSearchRequestFragment;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public AccountClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // FlightSearchRequestFragment multi-stop footer: the travel class button
                ((FlightSearchRequestFragment) target).onTravelClassClicked(view);
                break;
            default:
                break;
        }
    }
}
