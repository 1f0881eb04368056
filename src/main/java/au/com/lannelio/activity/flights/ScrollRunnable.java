package au.com.lannelio.activity.flights;

/**
 * Compiler-merged scroll actions, one case per selector.
 */
public class ScrollRunnable implements Runnable {
    public final FareFirstResultsListFragment fragment;
    public final int selector;

    public ScrollRunnable(FareFirstResultsListFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 0: // new results: the list starts from the top
                if (fragment.recyclerView != null) fragment.recyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }
}
