package au.com.lannelio.activity.flights;

/**
 * Compiler-merged scroll actions, one case per selector.
 */
public class ScrollToSelectionRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public ScrollToSelectionRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: { // FareFirstResultsListFragment.selectFare: the chosen fare scrolls into view
                FareFirstResultsListFragment fragment = (FareFirstResultsListFragment) target;
                if (fragment.recyclerView == null || fragment.getFareAdapter() == null) return;
                int position = fragment.getFareAdapter().selectedPosition;
                if (position > -1) fragment.recyclerView.smoothScrollToPosition(position);
                break;
            }
            default:
                break;
        }
    }
}
