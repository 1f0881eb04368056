package au.com.lannelio.activity.flights;

import android.content.DialogInterface;
import android.content.Intent;

import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.application.AppSession;

/**
 * The review's dialogs that end the booking, one case per selector. 1: FlightConfirmationFragment,
 * the booking session expired: the window is emptied and the home screen shows.
 */
public final class SessionExpiredHandler implements DialogInterface.OnClickListener {
    public final FlightConfirmationFragment fragment;
    public final int selector;

    public SessionExpiredHandler(FlightConfirmationFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector != 1 || fragment.getActivity() == null) {
            return;
        }
        AppSession.instance.saveQuote(fragment.searchWindowId, null);
        AppSession.instance.clearWindow(fragment.searchWindowId);
        fragment.startActivity(new Intent(fragment.getActivity(), MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        fragment.getActivity().finish();
    }
}
