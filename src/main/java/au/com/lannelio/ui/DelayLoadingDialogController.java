/*
 * Shows a loading dialog only for loads that last longer than 400 ms and, once it is shown, keeps
 * it visible for at least a second. One Handler posts showRunnable and hideRunnable, and
 * setLoading schedules or cancels them. A pause of the fragment's lifecycle clears every pending
 * post and the dialog state.
 */
package au.com.lannelio.ui;

import android.app.Dialog;
import android.os.Handler;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import au.com.lannelio.activity.BaseFragment;

import tasks.ShowDialogRunnable;

import v4.HideDialogRunnable;

public class DelayLoadingDialogController
        implements DefaultLifecycleObserver {

    public Dialog dialog;
    public long lastShownTime;
    public String pendingMessage;
    public Handler handler = new Handler();
    public ShowDialogRunnable showRunnable = new ShowDialogRunnable(this, 2);
    public HideDialogRunnable hideRunnable = new HideDialogRunnable(this, 2);
    public BaseFragment fragment;

    /**
     * Registering with the fragment's lifecycle is what makes onPause run when the fragment
     * pauses.
     */
    public DelayLoadingDialogController(BaseFragment fragment) {
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    public final void setLoading(boolean loading) {
        if (!loading) handler.removeCallbacks(showRunnable); // a load that ends first shows no dialog
        if (loading) {
            handler.postDelayed(showRunnable, 400L);
        } else if (dialog != null) {
            // keep the dialog on screen for at least one second after it was shown
            long now = System.currentTimeMillis();
            // Example: a dialog shown at 10000 and stopped at 10300 gives hideAt 11000 and a 700
            // ms delay; stopped at 12000, the delay is max(1, 0) = 1 ms.
            long hideAt = Math.max(now, lastShownTime + 1000L);
            handler.postDelayed(hideRunnable, Math.max(1L, hideAt - now));
        }
    }

    @Override
    public final void onResume(LifecycleOwner owner) {}

    @Override
    public final void onCreate(LifecycleOwner owner) {}

    @Override
    public final void onStart(LifecycleOwner owner) {}

    @Override
    public final void onDestroy(LifecycleOwner owner) {}

    @Override
    public final void onStop(LifecycleOwner owner) {}

    @Override
    public final void onPause(LifecycleOwner owner) {
        // A null dialog throws inside the try and the exception is ignored, so the reset below
        // still runs.
        try {
            dialog.dismiss();
            System.currentTimeMillis();
        } catch (Exception e) {}
        lastShownTime = 0L;
        dialog = null;
        // Removing both posts keeps a queued show or hide from running after the pause.
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(hideRunnable);
    }

}
