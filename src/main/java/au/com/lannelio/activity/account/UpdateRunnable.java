package au.com.lannelio.activity.account;

/** The stored cards list's pull-to-refresh spinner shows while a request is under way. */
public final class UpdateRunnable implements Runnable {
    public final StoredPaymentListFragment fragment;

    public UpdateRunnable(StoredPaymentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.swipeRefreshLayout != null) {
            fragment.swipeRefreshLayout.setRefreshing(fragment.isReady());
        }
    }
}
