package util;

import android.app.ProgressDialog;
import android.content.Context;

/** Dialog builders for screens that wait on a request. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** a spinner dialog with the message, not yet shown */
    public static ProgressDialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        return dialog;
    }
}
