package au.com.lannelio.activity.flights;

/** The sticky footer is placed again once the list has settled. */
public class RefreshOnScrollRunnable implements Runnable {
    public final FlightFirstResultsListFragment fragment;

    public RefreshOnScrollRunnable(FlightFirstResultsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.resultsList != null && fragment.resultsList.getAdapter() != null) {
            fragment.updateFooterPosition(fragment.resultsList);
        }
    }
}
