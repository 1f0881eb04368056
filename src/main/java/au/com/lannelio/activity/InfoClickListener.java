/*
 * Answers a click with an alert dialog built on the controller's activity, showing the countdown
 * text and one OK button; any selector other than 1 does nothing.
 */
package au.com.lannelio.activity;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;

/**
 * Clicks on the session-expiry banner, one case per selector. 1: the info button explains the
 * countdown.
 */
public final class InfoClickListener implements View.OnClickListener {
    public final CountdownController controller;
    public final int selector;

    public InfoClickListener(CountdownController controller, int selector) {
        this.controller = controller;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // The positive button has a null listener, so OK only closes the dialog.
            new AlertDialog.Builder(controller.activity)
                    .setMessage(R.string.countdown_info)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
