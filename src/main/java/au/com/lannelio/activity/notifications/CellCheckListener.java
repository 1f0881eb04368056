package au.com.lannelio.activity.notifications;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import recycler.BaseViewHolder;

/**
 * A notification preferences group toggle row: switches the whole group and marks the
 * preferences for saving when the screen is left.
 */
public final class CellCheckListener implements View.OnClickListener {
    public final NotificationPreferencesFragment.PreferencesAdapter adapter;

    public CellCheckListener(NotificationPreferencesFragment.PreferencesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        BaseViewHolder holder = (BaseViewHolder) view.getTag();
        int position = holder.getAdapterPosition();
        if (position >= 0 && adapter.getItem(position) instanceof NotificationPreferencesFragment.PreferenceGroupToggle) {
            ((NotificationPreferencesFragment.PreferenceGroupToggle) adapter.getItem(position)).toggle();
            ((NotificationPreferencesFragment) FragmentManager.findFragment(view)).pendingSave = true;
            adapter.notifyDataSetChanged();
        }
    }
}
