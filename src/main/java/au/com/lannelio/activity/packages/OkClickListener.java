package au.com.lannelio.activity.packages;

import android.content.DialogInterface;

/** The dialog's OK button closes it. */
public class OkClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
