package au.com.lannelio.activity.flights;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Starts the given set when this animation ends. This chains one stage after
 * another, and a cancel stops the chain.
 */
public final class RestartAnimatorListener implements Animator.AnimatorListener {
    private final AnimatorSet animatorSet;
    private boolean cancelled;

    public RestartAnimatorListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) { cancelled = false; }

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        if (cancelled) {
            cancelled = false;
            return;
        }
        animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) { cancelled = true; }
}
