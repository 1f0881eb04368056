package au.com.lannelio.activity.cars;

import android.animation.Animator;
import android.animation.AnimatorSet;

/**
 * Starts the given set when the observed animation ends or is cancelled, so the second animation
 * always follows the first. A cancel is followed by the end callback, which starts it once.
 */
public final class RestartAnimatorListener implements Animator.AnimatorListener {
    public final AnimatorSet animatorSet;

    public RestartAnimatorListener(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
