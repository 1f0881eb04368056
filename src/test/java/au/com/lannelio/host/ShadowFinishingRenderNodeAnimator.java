package au.com.lannelio.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.animation.RenderNodeAnimator;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's render-node animators (a circular reveal): no render thread draws frames under the start command's
 * native graphics, so a started animator ends on the main looper once its delay and duration have passed, as the
 * device's render thread would end it.
 */
@Implements(value = RenderNodeAnimator.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowFinishingRenderNodeAnimator {
    @RealObject
    RenderNodeAnimator realAnimator;

    @Implementation
    protected void start() {
        RenderNodeAnimatorReflector animator = reflector(RenderNodeAnimatorReflector.class, realAnimator);
        animator.start();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (realAnimator.isRunning() || realAnimator.isStarted()) {
                animator.onFinished();
            }
        }, realAnimator.getStartDelay() + realAnimator.getDuration());
    }

    @ForType(RenderNodeAnimator.class)
    interface RenderNodeAnimatorReflector {
        @Direct
        void start();

        void onFinished();
    }
}
