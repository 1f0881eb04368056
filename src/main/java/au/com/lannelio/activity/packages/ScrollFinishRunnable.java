package au.com.lannelio.activity.packages;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** After a flight group opens: its scroll (if any) runs, and the list animates its rows again. */
public class ScrollFinishRunnable implements Runnable {
    private final PackageFlightFirstResultsListFragment fragment;
    private final Runnable scroll;

    public ScrollFinishRunnable(PackageFlightFirstResultsListFragment fragment, Runnable scroll) {
        this.fragment = fragment;
        this.scroll = scroll;
    }

    @Override
    public void run() {
        if (fragment.resultsList == null) {
            return;
        }
        if (scroll != null) {
            scroll.run();
        }
        fragment.resultsList.setItemAnimator(new DefaultItemAnimator());
    }
}
