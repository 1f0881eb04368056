package au.com.lannelio.activity.flights;

/**
 * Compiler-merged delayed actions of the results lists, one case per selector.
 */
public class DelayedRefreshRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public DelayedRefreshRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: { // FlightFirstResultsListFragment.onResume: the rows are drawn again once laid out
                FlightFirstResultsListFragment fragment = (FlightFirstResultsListFragment) target;
                if (fragment.resultsList != null && fragment.resultsList.getAdapter() != null) {
                    fragment.resultsList.getAdapter().notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
