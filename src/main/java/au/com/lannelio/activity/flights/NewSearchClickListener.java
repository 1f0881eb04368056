package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public class NewSearchClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public NewSearchClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 1: { // FareFirstResultsListFragment "new search": the form opens on this search's request
                FareFirstResultsListFragment fragment = (FareFirstResultsListFragment) target;
                ((ResultsScreenCallbacks) fragment.getActivity()).openFlightSearch(fragment.search.request);
                break;
            }
            default:
                break;
        }
    }
}
