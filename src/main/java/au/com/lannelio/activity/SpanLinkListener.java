package au.com.lannelio.activity;

import au.com.lannelio.activity.cars.CarFilterFragment;
import au.com.lannelio.ui.animation.AnimationUtils;

/** Ends of reveal animations (compiler-merged lambdas, one case per selector). */
public class SpanLinkListener implements AnimationUtils.RevealCallback {
    private final Object owner;
    private final int selector;

    public SpanLinkListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onComplete() {
        switch (selector) {
            case 1: // CarFilterFragment: the filter panel is revealed; it takes the title bar
                CarFilterFragment fragment = (CarFilterFragment) owner;
                fragment.revealing = false;
                if (fragment.isAdded()) {
                    fragment.updateTitle();
                }
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
