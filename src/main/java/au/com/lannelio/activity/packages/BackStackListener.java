package au.com.lannelio.activity.packages;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import au.com.lannelio.R;

/**
 * Backing out of a search screen's first step (the form or the first picker: packages, flights) closes the search.
 * Checked once the screen's own pending transactions have run: picking the hotel location pops both
 * pickers and then shows the form.
 */
public class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final FragmentActivity activity;

    public BackStackListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        new Handler(Looper.getMainLooper()).post(this::closeIfEmpty);
    }

    private void closeIfEmpty() {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.getSupportFragmentManager().executePendingTransactions();
        if (activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            activity.finish();
        }
    }
}
