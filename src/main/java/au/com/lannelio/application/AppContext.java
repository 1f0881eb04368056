package au.com.lannelio.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import au.com.lannelio.config.AppConfig2;
import au.com.lannelio.config.AppLocaleProvider;

import java.util.Date;
import java.util.Locale;

/**
 * Application base: the process-wide statics that the screens reach the application, its config and
 * its services through.
 */
public abstract class AppContext extends Application {
    public static LannelioApplicationImpl instance;
    public static LannelioApplicationImpl app;
    public static LannelioApplicationImpl application;
    public static LannelioApplicationImpl lannelioApplication;

    /** the one error handler, by the names the screens use */
    public static final class Errors {
        public static final ServiceErrorHandler serviceErrorHandler = new ServiceErrorHandler();
        public final ServiceErrorHandler ServiceErrorHandler = serviceErrorHandler;

        public String getErrorMessage(Exception ex) {
            return serviceErrorHandler.getErrorMessage(ex);
        }

        public void showError(Exception ex) {
            serviceErrorHandler.showError(ex);
        }

        /** a service call's error (the result's exception) */
        public String getErrorMessage(au.com.lannelio.easywsdl.OperationResult<?> result) {
            return getErrorMessage(result.Exception);
        }

        public void showError(au.com.lannelio.easywsdl.OperationResult<?> result) {
            showError(result.Exception);
        }
        /** the user's message for a service fault */
        public String messageFor(Exception fault) {
            return serviceErrorHandler.describe(fault);
        }

        /** the user's message for a call's failure */
        public String messageForResult(au.com.lannelio.easywsdl.OperationResult<?> result) {
            return serviceErrorHandler.getErrorMessage(result);
        }
    }

    public static final Errors errors = new Errors();
    public static AppServices services;
    public AppExecutors executors;
    public final ServiceErrorHandler errorHandler = Errors.serviceErrorHandler;
    public final ServiceErrorHandler serviceErrorHandler = Errors.serviceErrorHandler;
    public final ServiceErrorHandler ServiceErrorHandler = Errors.serviceErrorHandler;
    public final ServiceErrorHandler errorFormatter = Errors.serviceErrorHandler;
    public final ServiceErrorHandler errorMessages = Errors.serviceErrorHandler;
    public final ServiceErrorHandler errorReporter = Errors.serviceErrorHandler;
    /** SOAP services log their traffic while set */
    public boolean enableLogging;
    private AppLocaleProvider appLocaleProvider;

    public abstract AppConfig2 getAppLocaleConfig();

    public abstract AppLocaleProvider createAppLocaleProvider();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = app = application = lannelioApplication = (LannelioApplicationImpl) this;
    }

    private enum MapsSetting { google_maps_enabled }

    /** the locale shows Google maps (bool cfg_google_maps_enabled; on where the locale does not say) */
    public static boolean isGoogleMapsEnabled() {
        return getConfig().getBooleanResource(MapsSetting.google_maps_enabled, true);
    }

    /** makes sure the locale config is built before a caller reads the settings */
    public static void initialize() {
        getConfig();
    }

    public static Context getContext() {
        return instance;
    }

    /** the screen last shown, as the session keeps it */
    public static String getCurrentScreen() {
        return AppSession.instance.currentScreen;
    }

    /** the config of the locale the app runs in */
    public static AppConfig2 getConfig() {
        return instance.getAppLocaleConfig();
    }

    public static AppConfig2 getCurrentLocale() {
        return getConfig();
    }

    public static AppConfig2 getAppConfig() {
        return getConfig();
    }

    public static AppConfig2 config() {
        return getConfig();
    }

    public static AppConfig2 current() {
        return getConfig();
    }

    public static AppConfig2 getSettings() {
        return getConfig();
    }

    public final AppConfig2 getAppLocale() {
        return getAppLocaleConfig();
    }

    public static AppConfig2 get() {
        return getConfig();
    }

    public static AppConfig2 getRegion() {
        return getConfig();
    }

    public static AppConfig2 getLocale() {
        return getConfig();
    }

    public static AppConfig2 getLocaleInfo() {
        return getConfig();
    }

    public static AppConfig2 getCurrentCountry() {
        return getConfig();
    }

    public static AppConfig2 getConfigProvider() {
        return getConfig();
    }

    public static AppConfig2 getServerResources() {
        return getConfig();
    }

    public static Context getAppContext() {
        return instance;
    }

    /** the SOAP services' server (setting base_url) */
    public static String getBaseUrl() {
        return getConfig().getString("base_url");
    }

    /** host[:port] of the SOAP services (setting service_host) */
    public static String getServiceHost() {
        return getConfig().getString("service_host");
    }

    public static String getServiceUrl() {
        return getConfig().getString("service_url");
    }

    public static boolean isEnglishLocale() {
        return "en".equals(getConfig().getLanguageCode());
    }

    public static boolean useEnglishText() {
        return isEnglishLocale();
    }

    public static boolean isLargeScreen() {
        return instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** when this build was installed (the time the version labels show) */
    public static Date getBuildDate() {
        try {
            return new Date(instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).lastUpdateTime);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return new Date();
        }
    }

    /** the locale provider named by R.string.IAppLocaleProvider_impl, made once */
    public final AppLocaleProvider getAppLocaleProviderImpl() {
        if (appLocaleProvider == null) {
            appLocaleProvider = createAppLocaleProvider();
        }
        return appLocaleProvider;
    }

    public final AppLocaleProvider getLocaleConfig() {
        return getAppLocaleProviderImpl();
    }

    /**
     * Sessions saved before this build was installed are not restored: the install time of the
     * current build, as the Application stamps it.
     */
    public static Date getSessionCutoffDate() {
        SharedPreferences prefs = instance.getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE);
        String key = String.format(Locale.US, "application.dateInstalledBuild_%d", version.AppVersion.CURRENT_VERSION_CODE);
        return new Date(prefs.getLong(key, 0L));
    }

    /** the airport lookup keeps the whole airport list (for browsing) where the locale config enables it */
    public static boolean isAirportListEnabled() {
        return getConfig().getBooleanResource(AppConfig2.ConfigKey.airport_list_enabled, true);
    }

    /** the cars settings of the locale config */
    public enum CarsConfigKey {
        car_protection_enabled
    }

    /** car screens show the protection (insurance) look where the locale config enables it */
    public static boolean isProtectionEnabled() {
        return getConfig().getBooleanResource(CarsConfigKey.car_protection_enabled, false);
    }

    /** the rate-the-app prompt runs where the locale config enables it */
    public static boolean isReviewEnabled() {
        return getConfig().getBooleanResource(AppConfig2.ConfigKey.review_enabled, false);
    }

    /** loads the price-drop subscriptions unless the session holds them already */
    public final void executeGetSubscriptionListIfNeeded() {
        au.com.lannelio.models.pricedrop.PriceDropSession pd = AppSession.instance.priceDropSession;
        if (pd != null && !pd.isSubscriptionListLoaded()) {
            pd.executeGetSubscriptionList(null);
        }
    }
}
