/*
 * Moves a hotel photo pager one page forward when its arrow is tapped, staying put on the last
 * page. Only selector 3 acts; any other selector makes a click do nothing.
 */
package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** Pager arrow clicks, one case per selector (compiler-merged lambdas). */
public final class PagerNextClickListener implements View.OnClickListener {
    public final Object holder;
    public final int selector;

    public PagerNextClickListener(Object holder, int selector) {
        this.holder = holder;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: { // HotelDetailFragment.HotelHeaderHolder viewpager arrow: pages the hotel photos
                HotelDetailFragment.HotelHeaderHolder h = (HotelDetailFragment.HotelHeaderHolder) holder;
                // With no adapter there is no page count, so the tap is ignored.
                if (h.viewPager.getAdapter() != null) {
                    int page = h.viewPager.getCurrentItem() + (1);
                    // For example, with 5 photos shown on page 4, the target page is 5, which is
                    // not below 5, so the pager stays on the last page.
                    if (page >= 0 && page < h.viewPager.getAdapter().getCount()) {
                        h.viewPager.setCurrentItem(page, true);
                    }
                }
                break;
            }
        }
    }
}
