package listeners;

import au.com.lannelio.activity.hotels.HotelFilterFragment;
import au.com.lannelio.ui.animation.AnimationUtils;

/** The end of a panel's opening reveal, one case per selector (compiler-merged lambdas). */
public final class RevealStartListener implements AnimationUtils.RevealCallback {
    public final Object fragment;
    public final int selector;

    public RevealStartListener(Object fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        switch (selector) {
            case 0: { // HotelFilterFragment.onCreateView: the filter's title shows once the reveal ends
                HotelFilterFragment f = (HotelFilterFragment) fragment;
                f.revealAnimating = false;
                if (f.isAdded()) {
                    f.setupFilterTitle();
                }
                break;
            }
        }
    }
}
