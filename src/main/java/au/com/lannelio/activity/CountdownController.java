/*
 * Drives a booking countdown for a BaseActivity, following its lifecycle as an observer.
 * scheduleCountdown clears pending work, then posts tickTask every second and toggleTask on a
 * timed schedule. tickTask refreshes the time-left text and the CountdownTextView and raises the
 * expiry callbacks once. toggleTask slides the countdown container in or out, timed by
 * getNextDelay. onResume starts the cycle and onPause stops it; both tasks also check the shared
 * paused flag before posting again.
 */
package au.com.lannelio.activity;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import a6.DurationFormatter;
import au.com.lannelio.R;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.ui.views.CountdownTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class CountdownController implements androidx.lifecycle.DefaultLifecycleObserver {

    public BaseActivity activity;

    public CountdownTextView countdownView;

    public Handler handler = new Handler();

    /**
     * Zero means no refresh is recorded. getNextDelay reads it only in the last five minutes and
     * sets it back to zero when it returns 0.
     */
    public long lastRefreshTime;

    /**
     * paused follows onPause and onResume. expired makes the expiry callbacks fire once: it is set
     * after they run and is never cleared here.
     */
    public boolean paused;
    public boolean expired;

    /**
     * Elements are cast to VisibilityCheck in tickTask. Any one reporting visible keeps the
     * one-second tick running.
     */
    public ArrayList /* CountdownController.VisibilityCheck */ listeners = new ArrayList();

    public Runnable tickTask = new Runnable() {
        public final void run() {
            // Dropping any pending copy before work starts keeps a single tick chain, even when
            // scheduleCountdown or a stray post also queued one.
            handler.removeCallbacks(tickTask);

            final CountdownController controller = CountdownController.this;

            String timeLeftText = "-";
            String countdownText = " ";
            float progress = 0.0f;

            ViewGroup countdownContainer = controller.activity.getCountdownContainer();

            Date expiry = controller.activity.getCountdownDate();
            if (expiry != null) {
                long left = expiry.getTime() - System.currentTimeMillis();

                // A missing expiry date leaves "-", a blank count and zero progress. A passed date
                // shows "Timeout" and runs prepareCountdown then onCountdownExpired, only while
                // not paused and not yet expired.
                if (left < 0) {
                    timeLeftText = "Timeout";

                    LannelioApplicationImpl app = AppContext.application;
                    if (!controller.expired && !controller.paused) {
                        controller.activity.prepareCountdown();
                        controller.activity.onCountdownExpired();
                        controller.expired = true;
                    }
                } else {
                    timeLeftText = DurationFormatter.format(2, left).text;
                    // With left = 754,000 ms the count reads "13" (12.57 minutes rounded by %.0f)
                    // and progress is 754000 / 1800000 ≈ 0.42. Progress is 1.0 at 30 minutes and
                    // exceeds 1 above that.
                    countdownText = String.format("%.0f", ((double) left) / 60000);

                    LannelioApplicationImpl app = AppContext.application;
                    progress = (float) (((double) left) / 1800000);
                }
            }


            if (countdownContainer != null) {
                TextView textView = countdownContainer.findViewById(R.id.textTimeLeft);
                textView.setText(timeLeftText);
            }

            boolean countdownMode = controller.activity.isCountdownEnabled();
            if (countdownMode && controller.countdownView != null) {
                controller.countdownView.setText(countdownText);
                controller.countdownView.setProgress(progress);
            }

            // The tick posts again only while something can show it: a visible listener, a
            // countdown container, or countdown mode. Pausing also stops it.
            boolean shouldSchedule = false;
            Iterator listener = controller.listeners.iterator();
            while (listener.hasNext()) {
                VisibilityCheck visibilityCheck = (VisibilityCheck) listener.next();
                shouldSchedule |= visibilityCheck.isVisible();
            }

            shouldSchedule |= countdownContainer != null;
            shouldSchedule |= countdownMode;

            if (shouldSchedule && !controller.paused) {
                controller.handler.postDelayed(controller.tickTask, 1000);
            }
        }
    };

    /**
     * Each run reverses the container's state. Sliding in may queue a slide-out 10 s later.
     * Sliding out queues the next slide-in after getNextDelay.
     */
    public Runnable toggleTask = new Runnable() {
        public final void run() {
            handler.removeCallbacks(toggleTask);

            final CountdownController controller = CountdownController.this;

            final ViewGroup layout = controller.activity.getCountdownContainer();
            if (layout != null) {
                final boolean expanding = layout.getVisibility() != View.VISIBLE;
                Animation anim;

                CountdownAnimationListener listener = new CountdownAnimationListener(controller, expanding, layout);

                if (expanding) {
                    // A GONE view has no layout size, so it becomes INVISIBLE before the slide-in
                    // animation starts on it.
                    if (layout.getVisibility() == View.GONE) {
                        layout.setVisibility(View.INVISIBLE);
                    }

                    anim = AnimationUtils.loadAnimation(controller.activity, R.anim.slide_in_top);
                    anim.setAnimationListener(listener);
                    layout.startAnimation(anim);

                    Date expiry = controller.activity.getCountdownDate();
                    // An automatic slide-out is queued only while more than 20 s remain. Closer to
                    // expiry the container stays shown.
                    if (expiry != null && expiry.after(new Date(System.currentTimeMillis() + 20000))) {
                        controller.handler.postDelayed(controller.toggleTask, 10000);
                    }
                } else {
                    long nextDelay = controller.getNextDelay();
                    // The container collapses only when the next slide-in is more than 20 s away.
                    // Otherwise it stays shown and no further toggle is queued.
                    if (nextDelay > 20000) {
                        anim = AnimationUtils.loadAnimation(controller.activity, R.anim.slide_out_top);
                        anim.setAnimationListener(listener);
                        layout.startAnimation(anim);

                        LannelioApplicationImpl app = AppContext.application;
                        controller.handler.postDelayed(controller.toggleTask, nextDelay);
                    }
                }
            }
        }
    };

    /**
     * Its only effect is removing its own pending posts.
     */
    public Runnable cancelTask = new Runnable() {
        public final void run() {
            handler.removeCallbacks(cancelTask);
        }
    };

    /**
     * Registering on the activity's lifecycle registry is what makes onResume and onPause below
     * run.
     */
    public CountdownController(BaseActivity activity2) {
        activity = activity2;
        activity.lifecycleRegistry.addObserver(this);
    }

    @Override
    public final void onResume(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The container starts hidden on resume. The click listeners are set again each time,
        // before a non-immediate schedule.
        paused = false;

        ViewGroup container = activity.getCountdownContainer();
        if (container != null) {
            container.setVisibility(View.GONE);

            container.findViewById(R.id.countdown_container).setOnClickListener(new ActionClickListener(this, 0));
            container.findViewById(R.id.bpg_info).setOnClickListener(new InfoClickListener(this, 1));
        }

        if (container != null || activity.isCountdownEnabled()) {
            scheduleCountdown(false);
        }
    }

    /**
     * Returns the ms until the container should next slide in, or -1 with no expiry. From five
     * minutes up it targets the next five-minute mark, capped at five periods. For 17 min left: 3
     * periods, so 1,020,000 − 900,000 = 120,000 ms. For 40 min: 8 is capped to 5, so 15 min.
     */
    public final long getNextDelay() {
        Date expiry = activity.getCountdownDate();
        if (expiry != null) {
            long nowTime = System.currentTimeMillis();

            long timeLeft = expiry.getTime() - nowTime;
            if (timeLeft >= 300000) {
                long numPeriods = timeLeft / 300000;
                if (numPeriods == 0) {
                    return 0;
                }
                if (numPeriods > 5) {
                    numPeriods = 5;
                }
                return timeLeft - (numPeriods * 300000);
            } else if (lastRefreshTime == 0 || nowTime - lastRefreshTime >= 60000 || timeLeft < 20000) {
                lastRefreshTime = 0;
                return 0;
            } else {
                long safeSync = (lastRefreshTime + 60000) - nowTime;
                return safeSync < 0 ? 0 : safeSync;
            }
        }
        return -1;
    }

    /**
     * Removing all three tasks first means a second call never leaves duplicate chains. Nothing is
     * posted without a container or countdown mode, or without an expiry date.
     */
    public final void scheduleCountdown(boolean immediate) {
        handler.removeCallbacks(toggleTask);
        handler.removeCallbacks(tickTask);
        handler.removeCallbacks(cancelTask);

        ViewGroup container = activity.getCountdownContainer();
        boolean countdownMode = activity.isCountdownEnabled();

        if (container != null || countdownMode) {
            if (container != null) {
                container.setVisibility(View.GONE);
            }

            activity.prepareCountdown();

            Date expiry = activity.getCountdownDate();
            if (expiry != null) {
                if (immediate) {
                    handler.post(toggleTask);
                } else {
                    long nextDelay = getNextDelay();

                    LannelioApplicationImpl app = AppContext.application;
                    handler.postDelayed(toggleTask, nextDelay);
                }

                handler.postDelayed(tickTask, 1000);
            }
        }
    }

    /**
     * Removing the callbacks stops queued runs. The paused flag also stops a tick already running
     * from posting itself again.
     */
    @Override
    public final void onPause(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        paused = true;
        handler.removeCallbacks(tickTask);
        handler.removeCallbacks(toggleTask);
        handler.removeCallbacks(cancelTask);
    }

    @Override
    public final void onCreate(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStart(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onDestroy(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    }

    @Override
    public final void onStop(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    }

    public interface VisibilityCheck {
        boolean isVisible();
    }
}
