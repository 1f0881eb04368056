package callbacks;

import au.com.lannelio.activity.hotels.HotelFilterFragment;
import au.com.lannelio.activity.hotels.HotelResultsActivity;
import au.com.lannelio.ui.animation.AnimationUtils;

/** The end of a panel's closing, one case per selector (compiler-merged lambdas). */
public final class FlightPairListener implements AnimationUtils.RevealCallback, Runnable {
    public final Object fragment;
    public final int selector;

    public FlightPairListener(Object fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        run();
    }

    @Override
    public void run() {
        switch (selector) {
            case 3: { // HotelFilterFragment.closeWithReveal: the panel goes and the results follow the filter
                HotelFilterFragment f = (HotelFilterFragment) fragment;
                if (!f.isAdded()) {
                    return;
                }
                HotelResultsActivity activity = (HotelResultsActivity) f.getActivity();
                activity.filter = f.filter;
                f.getParentFragmentManager().beginTransaction().remove(f).commitAllowingStateLoss();
                activity.reloadIfChanged();
                break;
            }
        }
    }
}
