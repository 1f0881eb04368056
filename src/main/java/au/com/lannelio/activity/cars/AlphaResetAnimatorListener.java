/*
 * Animator listener that puts two views back to full opacity once an animation ends. Start, cancel
 * and repeat do nothing, so the end callback (which also follows a cancel) is the only place the
 * alpha is restored.
 */
package au.com.lannelio.activity.cars;

import android.animation.Animator;
import android.view.View;

public final class AlphaResetAnimatorListener implements Animator.AnimatorListener {
    public final View firstView;
    public final View secondView;

    public AlphaResetAnimatorListener(View first, View second) {
        firstView = first;
        secondView = second;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        firstView.setAlpha(1f);
        secondView.setAlpha(1f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
