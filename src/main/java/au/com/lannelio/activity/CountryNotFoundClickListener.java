package au.com.lannelio.activity;

import android.content.DialogInterface;

/**
 * A price alert of a country the app has no locale for: the link screen closes.
 */
public final class CountryNotFoundClickListener implements DialogInterface.OnClickListener {
    public final SearchActivity activity;

    public CountryNotFoundClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
