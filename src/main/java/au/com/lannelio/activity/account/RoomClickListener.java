/*
 * Makes a tapped room row the selected room on its hotel detail screen. The room is stored on the
 * fragment's selection and the earlier rate details are dropped, then both the list and the
 * selection summary are redrawn.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelDetailFragment;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

/** Clicks on room rows, one case per selector (compiler-merged lambdas). */
public final class RoomClickListener implements View.OnClickListener {
    public final int selector;
    public final Object adapter;
    public final Object room;

    public RoomClickListener(int selector, Object adapter, Object room) {
        this.selector = selector;
        this.adapter = adapter;
        this.room = room;
    }

    @Override
    public void onClick(View view) {
        // Selectors other than 4 match no case and the click does nothing.
        switch (selector) {
            case 4: { // HotelDetailFragment.RoomAdapter: the tapped room becomes the selected one of its room type
                HotelDetailFragment.RoomAdapter roomAdapter = (HotelDetailFragment.RoomAdapter) adapter;
                HotelDetailFragment fragment = roomAdapter.outer();
                fragment.selection.room = (HotelAvailabiltyApi.TypedRoom) room;
                // These rate details belonged to the previously chosen room, so they are cleared
                // rather than carried over to the new one.
                fragment.selection.rateDetails = null;
                roomAdapter.notifyDataSetChanged();
                fragment.refreshRoomSelection();
                break;
            }
        }
    }
}
