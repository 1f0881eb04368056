package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelFilterFragment;

/** Filter buttons, one case per selector (compiler-merged lambdas; each part writes its own case). */
public final class FilterClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FilterClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 4: { // HotelFilterFragment btn_reset: every choice back to its default
                HotelFilterFragment fragment = (HotelFilterFragment) target;
                fragment.filter.resetFilters();
                fragment.refreshFilterList();
                break;
            }
            default:
                break;
        }
    }
}
