package au.com.lannelio.activity.flights;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Discard buttons of a changes dialog, one case per selector (compiler-merged lambdas).
 */
public final class DiscardDialogListener implements DialogInterface.OnClickListener {
    private final Object target;
    private final int selector;

    public DiscardDialogListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (selector == 0) {
            // AncillarySelectionActivity: the changes are dropped and the screen closes
            ((Activity) target).finish();
        }
    }
}
