/*
 * Animation listener that puts two views back to full opacity whenever the animation it is
 * attached to ends or is cancelled, so an interrupted fade does not leave them partly transparent.
 */
package au.com.lannelio.activity.flights;

import android.animation.Animator;
import android.view.View;

public final class AlphaResetListener implements Animator.AnimatorListener {
    private final View departureText;
    private final View destinationText;

    public AlphaResetListener(View departureText, View destinationText) {
        this.departureText = departureText;
        this.destinationText = destinationText;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    /**
     * End and cancel both set alpha to 1, so the views end up opaque either way.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        departureText.setAlpha(1);
        destinationText.setAlpha(1);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        departureText.setAlpha(1);
        destinationText.setAlpha(1);
    }
}
