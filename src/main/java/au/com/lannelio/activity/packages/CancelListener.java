package au.com.lannelio.activity.packages;

import android.content.DialogInterface;

/** The dialog's cancel button closes it and nothing is booked. */
public class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener(Object owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
