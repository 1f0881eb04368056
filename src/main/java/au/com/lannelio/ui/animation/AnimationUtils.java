/*
 * Helpers for view animations: a circular reveal and unreveal of a view with a matching background
 * colour fade, a colour animation, and checks on the API level and the system animator scale.
 * Every reveal path first checks isNotMarshmallow; on API 23 it skips the animation and calls the
 * callback at once, and getAnimationDuration returns 0 there. RevealAnimationSetting carries the
 * circle's centre and the view's size, and can be written to a Parcel to pass between components.
 */
package au.com.lannelio.ui.animation;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewAnimationUtils;

import interpolation.RevealInterpolator;

public final class AnimationUtils {
    public static int getAnimationDuration(Context context) {
        if (!isNotMarshmallow()) {
            return 0;
        }
        // On other API levels the duration is the platform's medium animation time.
        return context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    public static void startReveal(int color, Context context, View view, RevealCallback callback, RevealAnimationSetting setting) {
        if (!isNotMarshmallow()) {
            callback.onComplete();
            return;
        }
        // Nothing animates here; the arguments go to a layout-change listener registered on the
        // view.
        view.addOnLayoutChangeListener(new RevealLayoutListener(color, context, view, callback, setting));
    }

    /**
     * Centre and size of the reveal circle; width and height are used only to get its radius as
     * the diagonal.
     */
    public static class RevealAnimationSetting
            implements Parcelable {
        public static final Parcelable.Creator<RevealAnimationSetting> CREATOR = new Parcelable.Creator<RevealAnimationSetting>() {
            @Override
            public final AnimationUtils.RevealAnimationSetting createFromParcel(Parcel parcel) { return new AnimationUtils.RevealAnimationSetting(parcel); }

            @Override
            public final AnimationUtils.RevealAnimationSetting[] newArray(int size) { return new AnimationUtils.RevealAnimationSetting[size]; }
        };
        public int centerX;
        public int centerY;
        public int width;
        public int height;

        public RevealAnimationSetting(Parcel parcel) {
            // Fields must be read in the same order writeToParcel writes them: centerX, centerY,
            // width, height.
            centerX = parcel.readInt();
            centerY = parcel.readInt();
            width = parcel.readInt();
            height = parcel.readInt();
        }

        public RevealAnimationSetting() {}

        public static RevealAnimationSetting create(int centerX, int centerY, int width, int height) {
            RevealAnimationSetting setting = new RevealAnimationSetting();
            setting.centerX = centerX;
            setting.centerY = centerY;
            setting.width = width;
            setting.height = height;
            return setting;
        }

        /**
         * Builds the same result as create.
         */
        public static RevealAnimationSetting of(int centerX, int centerY, int width, int height) {
            RevealAnimationSetting setting = new RevealAnimationSetting();
            setting.centerX = centerX;
            setting.centerY = centerY;
            setting.width = width;
            setting.height = height;
            return setting;
        }

        @Override
        public final int describeContents() { return 0; }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(centerX);
            parcel.writeInt(centerY);
            parcel.writeInt(width);
            parcel.writeInt(height);
        }
    }

    public static abstract interface RevealCallback {
        public abstract void onComplete();
    }

    public static boolean isNotPie() {
        boolean bool = true;
        // Build.VERSION_CODES.P is API 28, so only that level gives false.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            bool = false;
        }
        return bool;
    }

    /** the device runs animations (its animator duration scale is not off) */
    public static boolean areTransitionsEnabled() {
        android.content.Context context = au.com.lannelio.application.AppContext.getContext();
        // With no application context the result is true; an unset scale reads as the default 1
        // and so also counts as enabled.
        return context == null || android.provider.Settings.Global.getFloat(context.getContentResolver(),
                android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    public static boolean areScrollAnimationsEnabled() {
        return areTransitionsEnabled();
    }

    public static boolean isNotMarshmallow() { return Build.VERSION.SDK_INT != 23; }

    public static void animateBackgroundColor(View view, int fromColor, int toColor, int duration) {
        ValueAnimator animator = new ValueAnimator();
        // ArgbEvaluator blends each colour channel on its own, so the animated values are valid
        // colours rather than a plain integer ramp.
        animator.setIntValues(fromColor, toColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator animation) {
                // Each animation frame sets the background to the current blended colour.
                view.setBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public static void revealView(int color, Context context, View view, RevealCallback callback, RevealAnimationSetting setting) {
        if (!isNotMarshmallow()) {
            callback.onComplete();
            return;
        }
        int centerX = setting.centerX;
        int centerY = setting.centerY;
        int width = setting.width;
        int height = setting.height;
        // shrink a circle covering the whole view down to the centre point
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, (float) Math.sqrt(height * height + width * width), 0.0F);
        animator.setDuration(getAnimationDuration(context));
        animator.setInterpolator(new RevealInterpolator());
        animator.addListener(new RevealEndListener(view, callback));
        animator.start();
        // The background moves from white (-1) to color over the same duration as the shrinking
        // circle.
        animateBackgroundColor(view, -1, color, getAnimationDuration(context));
    }

    /**
     * The view grows in a circle from the setting's centre over its whole area, its background
     * fading from color to white; without a reveal (API 23, or a view not laid out) the callback
     * is told at once.
     */
    public static void reveal(int color, Context context, View view, RevealCallback callback, RevealAnimationSetting setting) {
        // Posting runs the reveal on a later pass of the UI thread; the attached check matters
        // because createCircularReveal throws on a view that is not attached to a window.
        view.post(() -> {
            if (!isNotMarshmallow() || !view.isAttachedToWindow()) {
                callback.onComplete();
                return;
            }
            float radius = (float) Math.sqrt(setting.height * setting.height + setting.width * setting.width);
            // The circle grows from radius 0 to the diagonal, the opposite direction to
            // revealView.
            Animator animator = ViewAnimationUtils.createCircularReveal(view, setting.centerX, setting.centerY, 0.0F, radius);
            animator.setDuration(getAnimationDuration(context));
            animator.setInterpolator(new RevealInterpolator());
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // onAnimationEnd also fires after a cancel, so the callback runs either way.
                    callback.onComplete();
                }
            });
            animator.start();
            animateBackgroundColor(view, color, -1, getAnimationDuration(context));
        });
    }

    /** the reverse of reveal (revealView); onEnd runs when the view has shrunk away */
    public static void unreveal(int color, Context context, View view, Runnable onEnd, RevealAnimationSetting setting) {
        // The Runnable is adapted to RevealCallback by a method reference; on API 23 onEnd runs at
        // once with no animation.
        revealView(color, context, view, onEnd::run, setting);
    }
}
