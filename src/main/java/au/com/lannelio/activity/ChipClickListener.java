package au.com.lannelio.activity;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** Clicks on filter chips, one case per selector (compiler-merged lambdas). */
public final class ChipClickListener implements View.OnClickListener {
    public final Object holder;
    public final int selector;

    public ChipClickListener(Object holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 10: { // HotelDetailFragment room filter chips: turns the chip's filter on or off and reloads the rooms
                HotelDetailFragment fragment = ((HotelDetailFragment.RoomFilterHolder) holder).outer();
                String filter = (String) view.getTag();
                if (!fragment.searchSession.selectedRoomFilters.remove(filter)) {
                    fragment.searchSession.selectedRoomFilters.add(filter);
                }
                fragment.loadAvailability();
                break;
            }
        }
    }
}
