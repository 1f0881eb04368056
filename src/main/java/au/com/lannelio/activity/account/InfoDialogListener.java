/*
 * Shows captured text on a click. With selector 1 it opens an alert dialog built from the clicked
 * view's context, holding the text and an OK button with no handler, which only dismisses it.
 * Other selectors do nothing.
 */
package au.com.lannelio.activity.account;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;

/**
 * Info buttons, one case per selector (compiler-merged lambdas).
 */
public final class InfoDialogListener implements View.OnClickListener {
    private final int selector;
    private final Object owner;
    private final CharSequence text;

    public InfoDialogListener(int selector, Object owner, CharSequence text) {
        this.selector = selector;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        if (selector == 1) {
            // AncillarySelectionFragment: an extra's info text in a dialog
            new AlertDialog.Builder(view.getContext())
                    .setMessage(text)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
