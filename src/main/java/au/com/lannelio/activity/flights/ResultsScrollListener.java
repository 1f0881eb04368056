/*
 * For selector 0, hides the soft keyboard from the airport search field once the user starts
 * dragging the list. Other scroll states and other selectors do nothing.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

/** The airport picker's list (case 0): scrolling it by touch puts the keyboard away. */
public class ResultsScrollListener implements AbsListView.OnScrollListener {
    public final AirportSearchFragment fragment;
    public final int selector;

    public ResultsScrollListener(AirportSearchFragment fragment, int selector) {
        this.fragment = fragment;
        this.selector = selector;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the touch-scroll state counts, so flings and settling scrolls leave the keyboard
        // alone. The null check covers a search field that does not exist.
        if (selector == 0 && scrollState == SCROLL_STATE_TOUCH_SCROLL && fragment.searchField != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.searchField.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
