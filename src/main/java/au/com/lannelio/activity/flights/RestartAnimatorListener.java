package au.com.lannelio.activity.flights;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Starts the given set when this animation ends or is cancelled. This chains one stage after
 * another, and a cancel still moves on.
 */
public final class RestartAnimatorListener implements Animator.AnimatorListener {
    private final AnimatorSet animatorSet;

    public RestartAnimatorListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) { animatorSet.start(); }

    @Override
    public void onAnimationCancel(Animator animation) { animatorSet.start(); }
}
