package au.com.lannelio.activity.notifications;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import au.com.lannelio.appsapi.generated.dto;

/**
 * A notification preference's push tick: switches push for the preference in the view's tag and
 * marks the preferences for saving when the screen is left.
 */
public final class CellClickListener implements View.OnClickListener {
    public final NotificationPreferencesFragment.PreferencesAdapter adapter;

    public CellClickListener(NotificationPreferencesFragment.PreferencesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() instanceof dto.CustomerNotificationPreference) {
            dto.CustomerNotificationPreference preference = (dto.CustomerNotificationPreference) view.getTag();
            preference.PushValue = !preference.PushValue;
            ((NotificationPreferencesFragment) FragmentManager.findFragment(view)).pendingSave = true;
            adapter.notifyDataSetChanged();
        }
    }
}
