package au.com.lannelio.activity.flights;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * After a group is chosen: the list animates again, the footer follows, and the scroll (if any) runs.
 */
public class RunSelectionRunnable implements Runnable {
    public final FlightFirstResultsListFragment fragment;
    public final Runnable scroll;

    public RunSelectionRunnable(FlightFirstResultsListFragment fragment, Runnable scroll) {
        this.fragment = fragment;
        this.scroll = scroll;
    }

    @Override
    public void run() {
        if (fragment.resultsList == null) return;
        fragment.resultsList.setItemAnimator(new DefaultItemAnimator());
        if (scroll != null) scroll.run();
        fragment.updateFooterPosition(fragment.resultsList);
    }
}
