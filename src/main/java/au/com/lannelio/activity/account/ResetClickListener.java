package au.com.lannelio.activity.account;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.activity.packages.PackageHotelDetailFragment;

/**
 * Reset buttons, one case per selector (compiler-merged lambdas).
 */
public final class ResetClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public ResetClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // PackageHotelDetailFragment room filter header: the room amenity filter is cleared, the rooms load again
                PackageHotelDetailFragment fragment = FragmentManager.findFragment(view);
                fragment.packageSearch.getHotelFilter().getRoomAmenities().clear();
                fragment.loadHotelRooms();
                break;
            case 6: // PackageFilterFragment: the reset button clears the filter of the current mode
                PackageFilterFragment filterFragment = (PackageFilterFragment) target;
                filterFragment.getActiveFilter().reset();
                filterFragment.refreshAdapter();
                filterFragment.refreshResults();
                break;
            default:
                break;
        }
    }
}
