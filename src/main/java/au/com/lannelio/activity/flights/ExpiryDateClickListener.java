package au.com.lannelio.activity.flights;

import android.view.View;

/**
 * Date rows, one case per selector (compiler-merged lambdas).
 */
public final class ExpiryDateClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public ExpiryDateClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 4) {
            // PersonDataFragment: the passport expiry date row opens its picker
            ((PersonDataFragment) target).onDateClicked(view);
        }
    }
}
