/*
 * Run after a delay, it shows the feedback dialog from the booking-success screen when the shared
 * review-prompt rule allows it, given the stored app preferences and the current time.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.lannelio.activity.ReviewPromptRunnable;
import au.com.lannelio.activity.support.FeedbackDialog;

/**
 * BookingSuccessFragment, a while after a successful booking: the rate-the-app sheet, under the
 * same rules as the home screen's prompt.
 */
public final class DelayedShowRunnable implements Runnable {
    public final BookingSuccessFragment fragment;

    public DelayedShowRunnable(BookingSuccessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Showing a dialog after the manager has saved its state would throw, and a detached
        // fragment has no activity to read preferences from, so either case ends the run.
        if (!fragment.isAdded() || fragment.getParentFragmentManager().isStateSaved()) {
            return;
        }
        SharedPreferences prefs = fragment.requireActivity().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        if (ReviewPromptRunnable.shouldPrompt(prefs, System.currentTimeMillis())) {
            new FeedbackDialog().show(fragment.getParentFragmentManager(), "FeedbackDialog");
        }
    }
}
