package au.com.lannelio.activity.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import au.com.lannelio.activity.BaseFragment;
import au.com.lannelio.config.AppConfig;

import com.google.gson.Gson;

import flightfilter.FlightFilterPreferences;

/**
 * The flight filter options the user keeps: one check row per offered option (an id resource name;
 * its title is the string of the same name where there is one). A change is saved at once where
 * AppConfig.loadFlightFilterPrefs reads it.
 */
public class FlightFilterPreferencesFragment extends BaseFragment {
    public FlightFilterPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        preferences = AppConfig.loadFlightFilterPrefs(context);
        if (preferences == null) {
            preferences = new FlightFilterPreferences();
        }
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (final String option : FlightFilterPreferences.validOptions) {
            if (context.getResources().getIdentifier(option, "id", context.getPackageName()) == 0) {
                continue;
            }
            int titleRes = context.getResources().getIdentifier(option, "string", context.getPackageName());
            CheckBox row = new CheckBox(context);
            row.setText(titleRes != 0 ? context.getString(titleRes) : option);
            row.setChecked(preferences.selectedItems.contains(option));
            row.setOnCheckedChangeListener((button, checked) -> setSelected(option, checked));
            rows.addView(row);
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(rows);
        return scrollView;
    }

    public void setSelected(String option, boolean selected) {
        preferences.selectedItems.remove(option);
        if (selected) {
            preferences.selectedItems.add(option);
        }
        requireContext().getSharedPreferences("LannelioFilterPrefs", 0).edit()
                .putString("flightJson", new Gson().toJson(preferences)).apply();
    }
}
