/*
 * Builds two check boxes in a vertical layout, starts them from the stored preferences, and writes
 * the whole preferences object back through save whenever either box changes. load and save share
 * the PREFS file and KEY, so other code can call load to read the same choices. The loaded object
 * is kept in the public field that both listeners update.
 */
package au.com.lannelio.activity.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.FlightFilterPreferences;

/**
 * The flight filter preferences: prefer non-stop flights and checked baggage, kept as JSON in the
 * "LannelioFilterPrefs" preferences and saved on each change.
 */
public class FlightFilterPreferencesFragment extends Fragment {
    static final String PREFS = "LannelioFilterPrefs";
    static final String KEY = "flightJson";

    /**
     * It is assigned only in onCreateView, so it stays null until the view is first created.
     */
    public FlightFilterPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        preferences = load(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        CheckBox nonStop = new CheckBox(context);
        nonStop.setText(R.string.flight_filter_prefer_non_stop);
        // The box gets its start state before its listener is attached, so setting that state does
        // not trigger a save.
        nonStop.setChecked(preferences.isPreferNonStop());
        nonStop.setOnCheckedChangeListener((button, checked) -> {
            preferences.setPreferNonStop(checked);
            save(context, preferences);
        });
        CheckBox baggage = new CheckBox(context);
        baggage.setText(R.string.flight_filter_checked_baggage);
        baggage.setChecked(preferences.isCheckedBaggage());
        baggage.setOnCheckedChangeListener((button, checked) -> {
            preferences.setCheckedBaggage(checked);
            save(context, preferences);
        });
        root.addView(nonStop);
        root.addView(baggage);
        return root;
    }

    /** the stored preferences, else the defaults */
    public static FlightFilterPreferences load(Context context) {
        // A missing key gives null, which skips Gson and falls through to the defaults.
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        FlightFilterPreferences stored = null;
        try {
            // Malformed JSON makes Gson throw a runtime exception. That case is treated like a
            // missing entry, so the defaults are returned instead of the screen failing.
            stored = json == null ? null : new Gson().fromJson(json, FlightFilterPreferences.class);
        } catch (RuntimeException e) {
            stored = null;
        }
        return stored != null ? stored : FlightFilterPreferences.makeDefault(context);
    }

    public static void save(Context context, FlightFilterPreferences preferences) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // apply writes in the background and reports no failure, so a save can't be checked here.
        editor.putString(KEY, new Gson().toJson(preferences)).apply();
    }
}
