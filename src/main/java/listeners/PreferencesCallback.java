/*
 * Handles the backend's answer to a notification preferences request by storing the preferences on
 * the fragment and redrawing its list if the fragment still has a view.
 */
package listeners;

import androidx.fragment.app.Fragment;

import au.com.lannelio.activity.notifications.NotificationPreferencesFragment;
import au.com.lannelio.appsapi.BaseAsyncResult;
import au.com.lannelio.appsapi.generated.dto;

/**
 * The notification preferences as the apps backend answers them: the screen keeps and lists them.
 */
public class PreferencesCallback extends BaseAsyncResult<dto.GetCustomerNotificationsResponse> {
    private final NotificationPreferencesFragment fragment;

    public PreferencesCallback(Fragment owner, NotificationPreferencesFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(dto.GetCustomerNotificationsResponse response) {
        // A null response stores an empty list, so the fragment never holds null after a null
        // answer; otherwise the response's list is stored as it came.
        fragment.preferences = response == null ? new java.util.ArrayList<>() : response.Preferences;
        // Without a view there is no list to refresh, and the stored preferences wait for the
        // view's own setup.
        if (fragment.getView() != null) {
            fragment.updateAdapter();
        }
    }
}
