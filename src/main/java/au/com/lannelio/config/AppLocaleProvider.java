package au.com.lannelio.config;

import java.util.List;

/**
 * Gives the locales the app can run in and a builder for the config of one of them; the
 * implementation is named by R.string.IAppLocaleProvider_impl.
 */
public interface AppLocaleProvider {
    List<AppConfig2> getAvailableProductionLocales();

    AppLocaleBuilder getAppLocaleBuilder(String countryCode);
}
