package listeners;

import android.content.DialogInterface;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

/** The "filter leaves no results" notice, once dismissed, lets the filter panel close. */
public final class FilterEmptyListener implements DialogInterface.OnDismissListener {
    public final HotelFilterFragment fragment;

    public FilterEmptyListener(HotelFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.isAdded()) {
            fragment.closeWithReveal();
        }
    }
}
