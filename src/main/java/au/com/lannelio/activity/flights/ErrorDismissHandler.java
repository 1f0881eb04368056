package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

/**
 * The review's error dialog "OK", one case per selector. 1: FlightConfirmationFragment, a review
 * without any quote has nothing to show, so the screen closes.
 */
public final class ErrorDismissHandler implements DialogInterface.OnClickListener {
    public final FlightConfirmationFragment fragment;
    public final int selector;

    public ErrorDismissHandler(FlightConfirmationFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 1 && fragment.quoteResponse == null && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
