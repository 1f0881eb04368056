/*
 * Defers a reveal animation until a layout pass: registered as a layout-change listener, it
 * detaches itself on the first callback and then passes its stored colour, context, view, callback
 * and setting to AnimationUtils.reveal.
 */
package au.com.lannelio.ui.animation;

import android.content.Context;
import android.view.View;

/**
 * Starts a reveal once the view has been laid out, then stops listening.
 */
public final class RevealLayoutListener implements View.OnLayoutChangeListener {
    private final int color;
    private final Context context;
    private final View view;
    private final AnimationUtils.RevealCallback callback;
    private final AnimationUtils.RevealAnimationSetting setting;

    public RevealLayoutListener(int color, Context context, View view, AnimationUtils.RevealCallback callback, AnimationUtils.RevealAnimationSetting setting) {
        this.color = color;
        this.context = context;
        this.view = view;
        this.callback = callback;
        this.setting = setting;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing itself before the reveal makes the reveal start once, not again on every later
        // layout change.
        v.removeOnLayoutChangeListener(this);
        AnimationUtils.reveal(color, context, view, callback, setting);
    }
}
