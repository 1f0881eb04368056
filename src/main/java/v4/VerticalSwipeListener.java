package v4;

import au.com.lannelio.activity.hotels.ImagePagerActivity;
import au.com.lannelio.ui.views.HotelImageViewPager;

/** Vertical swipes on a photo pager, one case per selector (compiler-merged lambdas). */
public final class VerticalSwipeListener implements HotelImageViewPager.OnVerticalSwipeListener {
    public final Object host;
    public final int selector;

    public VerticalSwipeListener(Object host, int selector) {
        this.host = host;
        this.selector = selector;
    }

    @Override
    public void onVerticalSwipe(boolean up) {
        switch (selector) {
            case 4: // ImagePagerActivity.onCreate: a swipe up or down closes the gallery
                ((ImagePagerActivity) host).finish();
                break;
        }
    }
}
