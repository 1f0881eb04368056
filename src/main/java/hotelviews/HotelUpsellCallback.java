package hotelviews;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * The hotel search host's back-stack listener: when a fragment is pushed or popped (location
 * picker, date picker, favourites), the options menu is built again for the fragment now shown.
 */
public final class HotelUpsellCallback implements FragmentManager.OnBackStackChangedListener {
    public final FragmentActivity activity;

    public HotelUpsellCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        activity.invalidateOptionsMenu();
    }
}
