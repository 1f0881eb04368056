package au.com.lannelio.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.config.AppConfig;

import flightfilter.FlightFilterPreferences;

/**
 * The flight filter preferences of the search forms' menu: one row per option the app offers,
 * ticked where the stored preferences hold it.
 */
public class FlightFilterPreferencesFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        FlightFilterPreferences prefs = AppConfig.loadFlightFilterPrefs(inflater.getContext());
        for (String option : FlightFilterPreferences.validOptions) {
            CheckBox row = new CheckBox(inflater.getContext());
            row.setText(option);
            row.setChecked(prefs != null && prefs.selectedItems.contains(option));
            row.setEnabled(false);
            list.addView(row);
        }
        return list;
    }
}
