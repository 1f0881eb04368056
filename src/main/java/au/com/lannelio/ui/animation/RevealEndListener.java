/*
 * Finishes a hiding reveal animation by making the view invisible and then calling the reveal
 * callback.
 */
package au.com.lannelio.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a closing reveal: the view is hidden and the callback told.
 */
public final class RevealEndListener extends AnimatorListenerAdapter {
    private final View view;
    private final AnimationUtils.RevealCallback callback;

    public RevealEndListener(View view, AnimationUtils.RevealCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the view's space in the layout. It is set before onComplete, so the
        // callback already sees the view hidden.
        view.setVisibility(View.INVISIBLE);
        callback.onComplete();
    }
}
