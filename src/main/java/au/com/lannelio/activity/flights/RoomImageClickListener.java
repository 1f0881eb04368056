/*
 * For selector 2, opens the image activity with the clicked room type's photos. Any other selector
 * leaves the click without effect.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.hotels.NewImageActivity;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import java.util.ArrayList;

/** Clicks on room photos, one case per selector (compiler-merged lambdas). */
public final class RoomImageClickListener implements View.OnClickListener {
    public final int selector;
    public final Object holder;
    public final Object roomType;

    public RoomImageClickListener(int selector, Object holder, Object roomType) {
        this.selector = selector;
        this.holder = holder;
        this.roomType = roomType;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 2: { // HotelDetailFragment.DetailAdapter room type photo: opens the room type's photos
                HotelAvailabiltyApi.RoomType type = (HotelAvailabiltyApi.RoomType) roomType;
                // A room type whose image list is null or empty does nothing, so the viewer never
                // opens with no photos.
                if (type.roomImages != null && !type.roomImages.isEmpty()) {
                    Intent intent = new Intent(view.getContext(), NewImageActivity.class);
                    // Copying into a new ArrayList gives a concrete list that passes as a
                    // Serializable extra, whatever list type roomImages is.
                    intent.putExtra("intent_key_photos", new ArrayList<>(type.roomImages));
                    view.getContext().startActivity(intent);
                }
                break;
            }
        }
    }
}
