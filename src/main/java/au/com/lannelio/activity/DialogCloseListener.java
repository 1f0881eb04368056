package au.com.lannelio.activity;

import android.view.View;

/**
 * Click handlers of the login dialog, one case per selector. 0: the close button dismisses it.
 */
public final class DialogCloseListener implements View.OnClickListener {
    public final Object dialog;
    public final int selector;

    public DialogCloseListener(Object dialog, int selector) {
        this.dialog = dialog;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            ((LoginDialogFragment) dialog).dismiss();
        } else if (selector == 4) { // CarFilterFragment's done button
            ((au.com.lannelio.activity.cars.CarFilterFragment) dialog).checkFilterResults();
        }
    }
}
