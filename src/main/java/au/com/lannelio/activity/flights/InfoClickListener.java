/*
 * Shows an extra's explanatory text in a dialog when its info button is tapped, one string
 * resource per listener.
 */
package au.com.lannelio.activity.flights;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;

/**
 * An extra's info button: its text (a string resource) in a dialog.
 */
public final class InfoClickListener implements View.OnClickListener {
    private final AncillarySelectionFragment.AncillaryAdapter adapter;
    private final int textRes;

    public InfoClickListener(AncillarySelectionFragment.AncillaryAdapter adapter, int textRes) {
        this.adapter = adapter;
        this.textRes = textRes;
    }

    @Override
    public void onClick(View view) {
        // The dialog opens from the tapped view's context, and OK has no listener, so it only
        // closes the dialog.
        new AlertDialog.Builder(view.getContext())
                .setMessage(textRes)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
