package au.com.lannelio.activity.flights;

import android.view.View;

import au.com.lannelio.R;

/**
 * The action bar's Done and Cancel, one case per selector (compiler-merged lambdas).
 */
public final class DoneCancelClickListener implements View.OnClickListener {
    private final Object target;
    private final int selector;

    public DoneCancelClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            // AncillarySelectionActivity seat mode: Done returns the seats, Cancel goes back (asking about changes)
            AncillarySelectionActivity activity = (AncillarySelectionActivity) target;
            if (view.getId() == R.id.actionbar_done) {
                activity.finishWithResult();
            } else if (view.getId() == R.id.actionbar_cancel) {
                activity.onBackPressed();
            }
        }
    }
}
