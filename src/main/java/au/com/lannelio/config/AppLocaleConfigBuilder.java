package au.com.lannelio.config;

import android.content.Context;

import java.util.Locale;

import version.AppVersion;

/**
 * Builds the config of a production locale from its country code. A null code (a new
 * installation) takes the device's country where the app ships a config for it, else Australia.
 */
public class AppLocaleConfigBuilder implements AppLocaleBuilder {
    private final Context context;
    private final AppVersion appVersion;
    private final String countryCode;

    public AppLocaleConfigBuilder(Context context, AppVersion appVersion, String countryCode) {
        this.context = context;
        this.appVersion = appVersion;
        this.countryCode = countryCode;
    }

    @Override
    public AppConfig2 build() {
        String cc = countryCode;
        if (cc == null) {
            String device = Locale.getDefault().getCountry();
            cc = !device.isEmpty() && hasLocale(device) ? device : "AU";
        }
        cc = cc.toUpperCase(Locale.US);
        return new AppConfig2(context, appVersion, cc, "prod_" + cc.toLowerCase(Locale.US));
    }

    private boolean hasLocale(String cc) {
        return context.getResources().getIdentifier("cfg_prod_" + cc.toLowerCase(Locale.US) + "_name", "string", context.getPackageName()) != 0;
    }
}
