/*
 * Decides, for a delayed job on MainActivity, whether to show the rate-the-app FeedbackDialog,
 * judged from launch counts, versions and timestamps kept in the app's private preferences. Only
 * selector 0 does anything. run first checks that the activity can still take a dialog, then
 * passes the current clock to shouldPrompt. shouldPrompt is static and takes the time as a
 * parameter, so the same rules can be evaluated for any moment.
 */
package au.com.lannelio.activity;

import android.content.Context;
import android.content.SharedPreferences;

import analytics.Analytics;

import au.com.lannelio.activity.support.FeedbackDialog;
import au.com.lannelio.application.AppContext;

/**
 * Delayed home-screen jobs, one case per selector. 0: the rate-the-app sheet, shown from the
 * second launch on, once per version, no sooner than a week after the last reminder and not within
 * 90 days of "never".
 */
public final class ReviewPromptRunnable implements Runnable {
    /**
     * Seven days in milliseconds, 7 × 24 × 60 × 60 × 1000 = 604,800,000; the long literal keeps
     * the whole product in long arithmetic.
     */
    public static final long REMIND_INTERVAL = 7L * 24 * 60 * 60 * 1000;
    /**
     * Ninety days is 7,776,000,000 ms, beyond int range, so the 90L literal is what keeps this
     * product from overflowing.
     */
    public static final long NEVER_INTERVAL = 90L * 24 * 60 * 60 * 1000;

    public final int selector;
    public final MainActivity activity;
    public final Analytics.ScreenViewBuilder screenView;

    public ReviewPromptRunnable(int selector, MainActivity activity, Analytics.ScreenViewBuilder screenView) {
        this.selector = selector;
        this.activity = activity;
        this.screenView = screenView;
    }

    @Override
    public void run() {
        // Showing a DialogFragment after the fragment manager has saved its state throws
        // IllegalStateException, so the job is dropped instead.
        if (selector != 0 || activity.isFinishing() || activity.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        if (shouldPrompt(prefs, System.currentTimeMillis())) {
            new FeedbackDialog().show(activity.getSupportFragmentManager(), "FeedbackDialog");
        }
    }

    /**
     * All five conditions must hold. A missing timestamp reads as 0, so it passes once now exceeds
     * the interval. The comparisons are strict: reminded at t, the prompt is allowed only from t +
     * 604,800,001.
     */
    public static boolean shouldPrompt(SharedPreferences prefs, long now) {
        return AppContext.isReviewEnabled()
                && prefs.getInt("review.launchCount", 0) >= 2
                && prefs.getInt("review.lastReviewedVersion", 0) != version.AppVersion.CURRENT_VERSION_CODE
                && prefs.getLong("review.lastRemindedTime", 0) + REMIND_INTERVAL < now
                && prefs.getLong("review.lastNeverTime", 0) + NEVER_INTERVAL < now;
    }
}
