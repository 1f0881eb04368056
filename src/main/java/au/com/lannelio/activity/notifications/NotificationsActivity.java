/*
 * Hosts the notifications list in an otherwise empty layout. Its menu opens either the in-app
 * preferences screen or, on Android O and later, the system notification settings. A static helper
 * checks whether push notifications, and on O and later the ntc_PD channel, are enabled, and on a
 * user action explains what is off.
 */
package au.com.lannelio.activity.notifications;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;
import au.com.lannelio.activity.GenericDetailActivity;

import permissions.NotificationPermissionChecker;

import channels.NotificationChannelHelper;

import listeners.PushPromptListener;

public class NotificationsActivity extends BaseActivity {

    public static final int NOTIFICATIONS_DEFAULT_CODE = 0;

    /**
     * Returns true only when notifications are enabled and, on O and later, the ntc_PD channel is
     * enabled. Below O the channel check is skipped. Example: permission on but channel off shows
     * the channel-disabled message when isOnUserAction is true, and returns false either way.
     */
    public static boolean showPushPromptIfNeeded(FragmentActivity activity, boolean isOnUserAction) {
        boolean hasPermission = new NotificationPermissionChecker(activity).areNotificationsEnabled();
        boolean canCreatePdNotification = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canCreatePdNotification = new NotificationChannelHelper(activity).isChannelEnabled("ntc_PD");
        }
        if (isOnUserAction && (!hasPermission || !canCreatePdNotification)) {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            // The message depends only on the channel flag. PushPromptListener receives both flags
            // so its OK action can act on whichever is off.
            alert.setMessage(activity.getString(canCreatePdNotification ? R.string.price_drop_push_notification_disabled : R.string.price_drop_push_notification_channel_disabled)).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, new PushPromptListener(canCreatePdNotification, hasPermission, activity)).show();
        }
        if (hasPermission && canCreatePdNotification) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean isRootActivity() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_empty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the existing fragment. This check stops a
        // second list fragment from being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container_main) == null) {
            Fragment fragment = new NotificationsListFragment();
            // The launching intent's data is passed to the list fragment as its arguments.
            fragment.setArguments(BaseActivity.getFragmentArguments(getIntent()));
            showFragment(NOTIFICATIONS_DEFAULT_CODE, fragment, "NotificationsListFragment");
        }
        // bundle == null limits the toast to first creation, so it is not repeated after
        // recreation. It is triggered by the intent category.
        if (bundle == null && getIntent().getCategories() != null && getIntent().getCategories().contains("android.intent.category.NOTIFICATION_PREFERENCES")) {
            Toast.makeText(this, R.string.notification_settings_not_logged_in, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_settings, menu);
        getMenuInflater().inflate(R.menu.menu_cart, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_notification_settings:
                // Opens NotificationPreferencesFragment hosted in GenericDetailActivity, titled
                // with the preferences string.
                startActivity(GenericDetailActivity.createIntent(this, NotificationPreferencesFragment.class, "NotificationPreferencesFragment", getString(R.string.activity_notification_preferences)));
                return true;
            case R.id.menu_notification_settings_system:
                // onPrepareOptionsMenu hides this item below O, and the check here also guards the
                // intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                    intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                    startActivity(intent);
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the system-settings item below O, where that settings screen is not opened.
        menu.findItem(R.id.menu_notification_settings_system).setVisible(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final void closeScreen() {
        finish();
    }
}
