package au.com.lannelio.activity.flights;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.activity.packages.PackageHotelDetailFragment;

import java.util.Set;

/**
 * Chip clicks, one case per selector (compiler-merged lambdas).
 */
public final class AmenityChipClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public AmenityChipClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 10: // PackageHotelDetailFragment room filter: a chip (tag: the amenity) toggles that room amenity, the rooms load again
                PackageHotelDetailFragment fragment = FragmentManager.findFragment(view);
                Set<String> amenities = fragment.packageSearch.getHotelFilter().getRoomAmenities();
                String amenity = (String) view.getTag();
                if (!amenities.remove(amenity)) {
                    amenities.add(amenity);
                }
                fragment.loadHotelRooms();
                break;
            default:
                break;
        }
    }
}
