package w4;

import android.app.Activity;
import android.content.DialogInterface;

/** Cancelling the car results' loading dialog leaves the results screen. */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final Activity activity;

    public CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
