/*
 * Runs the action that the selector picks when a link in a span is tapped. The owner is the object
 * that action works on, and each case casts it to the type it needs.
 */
package callbacks;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.cars.CarSearchActivity;
import au.com.lannelio.activity.flights.BookingSuccessFragment;
import au.com.lannelio.ui.CustomTabUrlSpan;

/** Link taps (compiler-merged lambdas, one case per selector). */
public class CarFailureLinkHandler implements CustomTabUrlSpan.UrlClickListener {
    private final Object owner;
    private final int selector;

    public CarFailureLinkHandler(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onUrlClick(View view, String url) {
        switch (selector) {
            case 1: // BookingSuccessFragment: the failed car's "search again" opens the car search
                // With selector 1 the owner has to be a BookingSuccessFragment, or this cast
                // throws.
                BookingSuccessFragment fragment = (BookingSuccessFragment) owner;
                fragment.navigateTo(new Intent(fragment.getActivity(), CarSearchActivity.class));
                break;
            // Any other selector throws IllegalStateException, which names the selector.
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
