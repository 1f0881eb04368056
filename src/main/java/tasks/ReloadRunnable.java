package tasks;

import au.com.lannelio.activity.notifications.PriceDropListFragment;

/**
 * Work posted after a list reload (compiler-merged lambdas, one case per selector).
 * 1: the price-drop list's pull-to-refresh spinner stops once the rows are rebuilt.
 */
public class ReloadRunnable implements Runnable {
    private final Object owner;
    private final int selector;

    public ReloadRunnable(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1:
                ((PriceDropListFragment) owner).swipeRefresh.setRefreshing(false);
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
