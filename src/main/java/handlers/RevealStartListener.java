package handlers;

import au.com.lannelio.activity.packages.PackageFilterFragment;
import au.com.lannelio.ui.animation.AnimationUtils;

/**
 * Reveal animation callbacks, one case per selector (compiler-merged lambdas).
 */
public final class RevealStartListener implements AnimationUtils.RevealCallback {
    public final Object target;
    public final int selector;

    public RevealStartListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        switch (selector) {
            case 1: // PackageFilterFragment: once the filter has grown in, it takes the title bar
                PackageFilterFragment fragment = (PackageFilterFragment) target;
                fragment.revealStarted = false;
                if (fragment.isAdded()) {
                    fragment.updateTitle();
                }
                break;
            default:
                break;
        }
    }
}
