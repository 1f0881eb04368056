/*
 * Routes row clicks by selector. Case 5 opens the photo screen with a room type's images. Case 6
 * clears the hotel search's room filters and reloads availability. Any other selector does
 * nothing.
 */
package au.com.lannelio.activity;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.hotels.HotelDetailFragment;
import au.com.lannelio.activity.hotels.NewImageActivity;

import java.util.ArrayList;

/** Clicks in list rows, one case per selector (compiler-merged lambdas). */
public final class HolderClickListener implements View.OnClickListener {
    public final Object holder;
    public final int selector;

    public HolderClickListener(Object holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 5: { // HotelDetailFragment.RoomInclusionsHolder text_more_detail: the room type's photos
                HotelDetailFragment.RoomInclusionsHolder h = (HotelDetailFragment.RoomInclusionsHolder) holder;
                // With no room type or no image list, the click is ignored.
                if (h.roomType != null && h.roomType.roomImages != null) {
                    Intent intent = new Intent(view.getContext(), NewImageActivity.class);
                    // The images go in as a new ArrayList, a Serializable list that an intent
                    // extra can carry.
                    intent.putExtra("intent_key_photos", new ArrayList<>(h.roomType.roomImages));
                    view.getContext().startActivity(intent);
                }
                break;
            }
            case 6: { // HotelDetailFragment.RoomFilterHolder reset buttons: drops the room filters and reloads
                HotelDetailFragment fragment = ((HotelDetailFragment.RoomFilterHolder) holder).outer();
                // Filters are cleared before loadAvailability, so the reload is requested with no
                // room filter.
                fragment.searchSession.selectedRoomFilters.clear();
                fragment.loadAvailability();
                break;
            }
        }
    }
}
