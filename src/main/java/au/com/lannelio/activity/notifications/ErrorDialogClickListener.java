package au.com.lannelio.activity.notifications;

import android.content.DialogInterface;

/**
 * OK of the notification preferences' save error: closes the dialog and keeps the edits on screen.
 */
public final class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final Object owner;

    public ErrorDialogClickListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
