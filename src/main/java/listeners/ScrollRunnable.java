package listeners;

import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** Delayed list work after a scroll, one case per selector (compiler-merged lambdas). */
public final class ScrollRunnable implements Runnable {
    public final Object fragment;
    public final int selector;

    public ScrollRunnable(Object fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: { // HotelDetailFragment.selectRoom: the booking footer follows the new scroll position
                HotelDetailFragment f = (HotelDetailFragment) fragment;
                if (f.recyclerView != null) {
                    f.updateFooterVisibility(f.recyclerView);
                }
                break;
            }
        }
    }
}
