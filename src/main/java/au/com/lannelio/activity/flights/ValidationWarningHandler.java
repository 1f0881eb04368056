package au.com.lannelio.activity.flights;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

/**
 * FlightConfirmationFragment's booking warning dialog, one case per selector. 0 (the book
 * button's listener is the owner): "yes" books despite the warnings, which are not shown again;
 * "no" stays on the review.
 */
public final class ValidationWarningHandler implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int selector;
    public final String warning;

    public ValidationWarningHandler(Object owner, int selector, String warning) {
        this.owner = owner;
        this.selector = selector;
        this.warning = warning;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector != 0) {
            return;
        }
        FragmentActivity activity = activityOf(((Dialog) dialog).getContext());
        FlightConfirmationFragment fragment = (FlightConfirmationFragment) activity.getSupportFragmentManager().findFragmentByTag("FlightConfirmationFragment");
        boolean yes = which == DialogInterface.BUTTON_POSITIVE;
        Analytics.trackClick(activity, fragment, warning, yes ? "yes" : "no");
        if (yes && fragment != null) {
            fragment.validationSkipped = true;
            fragment.bookButtonListener.onClick(null);
        }
    }

    /** the activity a dialog's context wraps */
    static FragmentActivity activityOf(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
