/*
 * Builds its screen in code. It shows a tracking opt-out check box tied to the default shared
 * preferences. Only when started with the Feedback extra set to true does it add a prompt and a
 * button that opens an email chooser. buildIntent starts it with that extra set.
 */
package au.com.lannelio.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.preference.PreferenceManager;

import au.com.lannelio.R;
import au.com.lannelio.activity.BaseActivity;

/**
 * The user's settings: tracking opt-out (the default preferences' pref_key_tracking_opt_out, as the
 * account menu keeps it); opened for feedback, it also offers to write to the app's makers.
 */
public class UserSettingsActivity extends BaseActivity {
    /**
     * The extra key for the boolean that adds the feedback part; an absent extra counts as false.
     */
    public static final String Feedback = "UserSettingsActivity.Feedback";

    public static Intent buildIntent(Context context, boolean feedback) {
        Intent intent = new Intent(context, UserSettingsActivity.class);
        intent.putExtra(Feedback, feedback);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        CheckBox tracking = new CheckBox(this);
        tracking.setText(R.string.settings_tracking_opt_out);
        // The box stays unchecked until the user has opted out once. It is read before its
        // listener is set, so showing it writes nothing.
        tracking.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_key_tracking_opt_out", false));
        // Each change is written right away, so leaving the screen needs no save step.
        tracking.setOnCheckedChangeListener((button, checked) -> PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean("pref_key_tracking_opt_out", checked).apply());
        content.addView(tracking);
        if (getIntent().getBooleanExtra(Feedback, false)) {
            TextView prompt = new TextView(this);
            prompt.setText(R.string.feedback_step_3);
            content.addView(prompt);
            Button send = new Button(this);
            send.setText(R.string.settings_send_feedback);
            // A mailto URI with no address leaves the recipient to the user's mail app. The
            // subject is the app's name, and the chooser lets the user pick which app sends.
            send.setOnClickListener(v -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                    .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)), getString(R.string.settings_send_feedback))));
            content.addView(send);
        }
        setContentView(content);
        setTitle(R.string.settings_title);
    }
}
