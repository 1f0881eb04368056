package listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

/**
 * The push prompt's OK: opens the system page where the user turns the alerts on, the price-drop
 * channel's page when that channel is off, else the app's notification page.
 */
public class PushPromptListener implements DialogInterface.OnClickListener {
    private final boolean canCreatePdNotification;
    private final boolean hasPermission;
    private final FragmentActivity activity;

    public PushPromptListener(boolean canCreatePdNotification, boolean hasPermission, FragmentActivity activity) {
        this.canCreatePdNotification = canCreatePdNotification;
        this.hasPermission = hasPermission;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        if (!canCreatePdNotification) {
            intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "ntc_PD");
        } else {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        }
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        activity.startActivity(intent);
    }
}
