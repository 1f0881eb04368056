/*
 * Keeps the notification list's pull-to-refresh spinner in step with its count of running loads.
 */
package callbacks;

import au.com.lannelio.activity.notifications.NotificationsListFragment;

/** Shows the list's refresh spinner while its trips load. */
public class LoadingRunnable implements Runnable {
    private final NotificationsListFragment fragment;

    public LoadingRunnable(NotificationsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A count of 2 keeps it spinning, 0 or below stops it, and a null spinner is skipped.
        if (fragment.swipeRefresh != null) fragment.swipeRefresh.setRefreshing(fragment.loadCount > 0);
    }
}
