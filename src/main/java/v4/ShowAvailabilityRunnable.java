package v4;

import au.com.lannelio.activity.hotels.HotelDetailFragment;

/** Delayed work once a screen shows, one case per selector (compiler-merged lambdas). */
public final class ShowAvailabilityRunnable implements Runnable {
    public final Object fragment;
    public final int selector;

    public ShowAvailabilityRunnable(Object fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1: { // HotelDetailFragment.onResume: the booking footer matches the shown rooms
                HotelDetailFragment f = (HotelDetailFragment) fragment;
                if (f.recyclerView != null) {
                    f.updateFooterVisibility(f.recyclerView);
                }
                break;
            }
        }
    }
}
