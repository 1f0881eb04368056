package au.com.lannelio.activity.packages;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;

/** The package screen a dialog or a list row belongs to, for the listeners that only get a context. */
public final class PackageScreens {
    private PackageScreens() {
    }

    public static FragmentActivity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    /** the package hotel detail shown in the activity of the context, or null */
    public static PackageHotelDetailFragment hotelDetailOf(Context context) {
        FragmentActivity activity = activityOf(context);
        Fragment fragment = activity == null ? null
                : activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main);
        return fragment instanceof PackageHotelDetailFragment ? (PackageHotelDetailFragment) fragment : null;
    }
}
