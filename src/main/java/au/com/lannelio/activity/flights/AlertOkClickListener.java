package au.com.lannelio.activity.flights;

import android.content.DialogInterface;

/** An alert's OK button: closes the alert. */
public class AlertOkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
