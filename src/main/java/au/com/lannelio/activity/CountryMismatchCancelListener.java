package au.com.lannelio.activity;

import android.content.DialogInterface;

/**
 * A price alert of another country that the user does not switch to: the link screen closes.
 */
public final class CountryMismatchCancelListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;

    public CountryMismatchCancelListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
