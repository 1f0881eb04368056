package z4;

import android.content.DialogInterface;

import au.com.lannelio.activity.hotels.HotelResultsActivity;

/** Cancelling the hotel search's loading dialog leaves the results screen. */
public final class LoadingCancelListener implements DialogInterface.OnCancelListener {
    public final HotelResultsActivity activity;

    public LoadingCancelListener(HotelResultsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
