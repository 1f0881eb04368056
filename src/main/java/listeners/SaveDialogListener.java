package listeners;

import android.content.DialogInterface;

import au.com.lannelio.activity.flights.AncillarySelectionActivity;

/**
 * Save buttons of a changes dialog, one case per selector (compiler-merged lambdas).
 */
public final class SaveDialogListener implements DialogInterface.OnClickListener {
    private final Object target;
    private final int selector;

    public SaveDialogListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 1) {
            // AncillarySelectionActivity: the changes are returned to the caller
            ((AncillarySelectionActivity) target).finishWithResult();
        }
    }
}
