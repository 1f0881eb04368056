package au.com.lannelio.activity.account;

import android.view.View;

import au.com.lannelio.activity.cars.CarSearchRequestFragment;

/**
 * A search button's click (compiler-merged lambdas, one case per selector).
 * 4: the car search form's Search button runs the search.
 */
public class SearchClickListener implements View.OnClickListener {
    private final Object owner;
    private final int selector;

    public SearchClickListener(Object owner, int selector) {
        this.owner = owner;
        this.selector = selector;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 4:
                ((CarSearchRequestFragment) owner).onSearchButtonClicked(v);
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
