package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Compiler-merged click lambdas over a captured value, one case per selector.
 */
public class PhoneDialCodeMatcher implements View.OnClickListener {
    public final Object value;
    public final int selector;

    public PhoneDialCodeMatcher(Object value, int selector) {
        this.value = value;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 3: // FlightFirstResultsListFragment: a clickable message row does its action
                ((FlightFirstResultsListFragment.ClickableMessageItem) value).onClick();
                break;
            default:
                break;
        }
    }
}
