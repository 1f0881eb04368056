/*
 * At the end of a reveal animation, for selector 2, clears the filter fragment's revealing flag
 * and shows its toolbar title. Other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import au.com.lannelio.ui.animation.AnimationUtils;

/**
 * Compiler-merged reveal callbacks, one case per selector.
 */
public class RevealEndCallback implements AnimationUtils.RevealCallback {
    public final Object target;
    public final int selector;

    public RevealEndCallback(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        switch (selector) {
            case 2: { // FlightFilterFragment: the filter has revealed, its title shows
                FlightFilterFragment fragment = (FlightFilterFragment) target;
                // The flag is cleared before the attachment check, so it is reset even when the
                // fragment has been detached.
                fragment.revealing = false;
                if (fragment.isAdded()) fragment.showToolbarTitle();
                break;
            }
            default:
                break;
        }
    }
}
