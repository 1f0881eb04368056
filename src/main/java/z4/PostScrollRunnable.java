package z4;

import au.com.lannelio.activity.packages.PackageFlightFirstResultsListFragment;

/**
 * Runnables, one case per selector (compiler-merged lambdas).
 */
public final class PostScrollRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public PostScrollRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1: // PackageFlightFirstResultsListFragment: the footer button follows the list once it has settled
                PackageFlightFirstResultsListFragment fragment = (PackageFlightFirstResultsListFragment) target;
                if (fragment.resultsList != null && fragment.resultsList.getAdapter() != null) {
                    fragment.updateFooterVisibility(fragment.resultsList);
                }
                break;
            default:
                break;
        }
    }
}
