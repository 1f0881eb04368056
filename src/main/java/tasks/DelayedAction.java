/*
 * Runs work chosen by the selector on the given target. Only selector 2 does anything; every other
 * selector returns at once.
 */
package tasks;

import androidx.recyclerview.widget.DefaultItemAnimator;

import au.com.lannelio.activity.flights.FareFirstResultsListFragment;

/**
 * Compiler-merged delayed actions, one case per selector.
 */
public class DelayedAction implements Runnable {
    public final int selector;
    public final Object target;
    public final Runnable next;

    public DelayedAction(int selector, Object target, Runnable next) {
        this.selector = selector;
        this.target = target;
        this.next = next;
    }

    @Override
    public void run() {
        switch (selector) {
            case 2: { // FareFirstResultsListFragment.selectFare: the list animates again, then the scroll runs
                FareFirstResultsListFragment fragment = (FareFirstResultsListFragment) target;
                // If the fragment's list is gone by the time this runs, nothing runs, including
                // next.
                if (fragment.recyclerView == null) return;
                fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
                // The caller's step runs after the animator is back, and the footer is placed
                // afterwards so it reflects whatever next changed.
                if (next != null) next.run();
                fragment.updateFooterPosition(fragment.recyclerView);
                break;
            }
            default:
                break;
        }
    }
}
