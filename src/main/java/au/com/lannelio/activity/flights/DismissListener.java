package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

import au.com.lannelio.R;

/**
 * The seat map's error dialog: once read, the screen says the seat map is not available.
 */
public final class DismissListener implements DialogInterface.OnClickListener {
    private final SeatSelectionFragment fragment;

    public DismissListener(SeatSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (fragment.getView() != null) {
            fragment.showMessage(fragment.getString(R.string.seat_map_unavailable));
        }
    }
}
