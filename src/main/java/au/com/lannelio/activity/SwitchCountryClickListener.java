package au.com.lannelio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.config.AppConfig2;

/**
 * A price alert of another country, or the country picked in the account menu: the app switches to
 * that country's locale and opens the screen again in it.
 */
public final class SwitchCountryClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final AppConfig2 targetConfig;
    public final String watchlistId;

    public SwitchCountryClickListener(Activity activity, AppConfig2 targetConfig, String watchlistId) {
        this.activity = activity;
        this.targetConfig = targetConfig;
        this.watchlistId = watchlistId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putString("application.appLocale.CountryCode", targetConfig.getCountryCode())
                .putBoolean("application.hasUserChosen", true)
                .commit();
        AppContext.application.appLocaleConfig = null;
        Intent again = new Intent(activity.getIntent());
        again.putExtra("PDWatchlistId", watchlistId);
        activity.startActivity(again);
        activity.finish();
    }
}
