package au.com.lannelio.activity;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import au.com.lannelio.R;

/** The explanations the flight results show about their fares. */
public class FareInfoDialogs {
    private final Activity activity;

    public FareInfoDialogs(Activity activity) {
        this.activity = activity;
    }

    /** paired fares are sold together: the return choice depends on the departing one */
    public void showPairedFaresInfo() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.paired_fares_info_title)
                .setMessage(R.string.paired_fares_info)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
