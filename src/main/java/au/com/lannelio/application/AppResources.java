package au.com.lannelio.application;

import au.com.lannelio.config.AppConfig2;

/** The settings of the locale the app runs in. */
public final class AppResources {
    private AppResources() {
    }

    public static AppConfig2 get() {
        return AppContext.getConfig();
    }
}
