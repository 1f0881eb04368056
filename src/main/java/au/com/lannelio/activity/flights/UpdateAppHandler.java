package au.com.lannelio.activity.flights;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import au.com.lannelio.activity.WebFragment;

/**
 * The review's "Update" button when the app version is no longer served, one case per selector.
 * 1: FlightConfirmationFragment, the app's store page opens.
 */
public final class UpdateAppHandler implements DialogInterface.OnClickListener {
    public final FlightConfirmationFragment fragment;
    public final int selector;

    public UpdateAppHandler(FlightConfirmationFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 1 && fragment.getContext() != null) {
            WebFragment.openExternal(fragment.getContext(), "market://details?id=" + fragment.getContext().getPackageName());
        }
    }
}
