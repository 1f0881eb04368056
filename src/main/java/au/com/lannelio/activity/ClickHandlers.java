/*
 * A click listener that dispatches on a selector fixed when it is built. Only selector 7 is
 * handled: it finds the flight confirmation fragment by its tag in the activity that owns the
 * clicked view, clears the insurance choice and redraws the fragment. Any other selector throws.
 */
package au.com.lannelio.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.activity.flights.FlightConfirmationFragment;

/** Click listeners (compiler-merged lambdas, one case per selector). */
public final class ClickHandlers implements View.OnClickListener {
    public final Object owner;
    public final int selector;

    public ClickHandlers(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 7: // FlightConfirmationFragment insurance card "no": no insurance
                // The activity is taken from the view's context and not from the owner, because a
                // view's context can wrap the activity; the cast fails if unwrapping ends on
                // something else.
                FlightConfirmationFragment fragment = (FlightConfirmationFragment) ((FragmentActivity) unwrap(v)).getSupportFragmentManager().findFragmentByTag("FlightConfirmationFragment");
                if (fragment != null) {
                    fragment.insuranceSelected = false;
                    fragment.refreshView();
                }
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }

    private static Object unwrap(View v) {
        android.content.Context context = v.getContext();
        // This walks down the wrapper chain until it reaches a FragmentActivity or a context that
        // is not a wrapper, and returns whatever it stopped at.
        while (!(context instanceof FragmentActivity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
