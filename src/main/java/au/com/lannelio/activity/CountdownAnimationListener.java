/*
 * Sets a banner layout's visibility at the start and end of its slide animation, using the
 * direction given when the listener is built.
 */
package au.com.lannelio.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Ends the banner's slide: shown after sliding in, gone after sliding out.
 */
public final class CountdownAnimationListener implements Animation.AnimationListener {
    public final CountdownController controller;
    public final boolean expanding;
    public final ViewGroup layout;

    public CountdownAnimationListener(CountdownController controller, boolean expanding, ViewGroup layout) {
        this.controller = controller;
        this.expanding = expanding;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (expanding) {
            // When sliding in, the layout has to be visible from the first frame, or the animation
            // would play on a hidden view.
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Sliding out ends in GONE rather than INVISIBLE, so the banner stops taking up space.
        layout.setVisibility(expanding ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
