package v4;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** Clicks on message cards, one case per selector (compiler-merged lambdas). */
public final class CardClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object holder;
    public final int selector;

    public CardClickListener(Object adapter, Object holder, int selector) {
        this.adapter = adapter;
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // HotelDetailFragment.DetailAdapter cell_silo_message: drops the room filters and reloads
                HotelDetailFragment fragment = ((HotelDetailFragment.DetailAdapter) adapter).outer();
                fragment.searchSession.selectedRoomFilters.clear();
                fragment.loadAvailability();
                break;
            }
        }
    }
}
