package au.com.lannelio.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import version.AppVersion;

/**
 * The settings of one locale of the app (country, culture, servers, links, switches), shipped as
 * resources: a setting KEY of the locale with slug SLUG (e.g. prod_au) is the resource
 * cfg_SLUG_KEY, else the shared cfg_KEY. Drawables are looked up the same way, falling back to
 * the drawable named KEY. Server settings can be pointed elsewhere by system properties (see
 * {@link #getString}).
 */
public class AppConfig2 {
    /** prefix of the system properties that override server settings */
    public static final String SERVER_PROPERTY = "lannelio.server.";

    public enum ConfigKey {
        airport_list_enabled,
        payment_port_enabled,
        review_enabled,
        server_airline_logos_format,
        server_hotelimages,
        show_booking_button_airline_credit,
        show_booking_button_change,
        show_booking_button_faq,
        show_booking_button_message_us,
        show_calendar_summary_price
    }

    public enum StringResource {
        server_airline_logos_format
    }

    /** the string settings the flight status screens read */
    public enum StringKeys {
        server_airline_logos_format
    }

    public enum ConfigKey2 {
        departureDelayAnywhere,
        departureDelayDomestic,
        departureDelayInternational,
        departureDelayTransTasman,
        link_checkout_terms,
        link_frequent_flyer_hint,
        link_onlinecheckin,
        link_onlinecheckin_carrier,
        link_travelvisa,
        link_voucher_balance,
        link_voucher_terms,
        login_cookie_domain,
        login_dialog_title,
        minimum_departure_message,
        server_airline_logos_format,
        server_carsearch,
        server_flight_booking_path,
        server_flight_multistop_booking_path,
        server_homeoffersv3,
        server_hotel_autocomplete,
        server_hotel_booking_path,
        server_hotelstatic,
        server_managebookingprovider,
        server_pricedrop,
        server_signup_options,
        server_voucher_path,
        show_menu_button_message_us,
        webview_checkout_home_suffix
    }

    public enum StringConfigKey {
        login_dialog_title
    }

    /** raw resources a locale may have its own copy of (cfg_<slug>_<name>, else cfg_<name>, else <name>) */
    public enum RawResourceKey {
        package_destinations
    }

    public enum HotelIntegerResources {
        hotel_checkout_days_limit,
        hotel_nights_limit,
        max_days_before_flight,
        minimum_departure_anywhere,
        minimum_departure_domestic,
        minimum_departure_international,
        minimum_departure_transtasman
    }

    public enum DrawableKey {
        ic_mouseplane_text,
        logo_splash
    }

    public enum DrawableResourceIds {
        ic_mouseplane_text,
        logo_splash,
        vc_text_logo
    }

    private final Context context;
    private final AppVersion appVersion;
    private final String countryCode;
    private final String slug;

    public AppConfig2(Context context, AppVersion appVersion, String countryCode, String slug) {
        this.context = context;
        this.appVersion = appVersion;
        this.countryCode = countryCode;
        this.slug = slug;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSlug() {
        return slug;
    }

    /** the locale's display name, e.g. "Australia" */
    public String getName() {
        return getString("name");
    }

    public String getCountry() {
        return getName();
    }

    public String getLanguageCode() {
        return getString("language_code");
    }

    /** e.g. "en-AU" */
    public String getCultureName() {
        return getLanguageCode() + "-" + countryCode;
    }

    public String getCultureNameForDotNet() {
        return getCultureName();
    }

    public String getCurrencyCode() {
        return getString("currency_code");
    }

    public boolean isProdWebserviceURL() {
        return slug.startsWith("prod");
    }

    /** now, in the time zone of the locale's servers */
    public Calendar getServerCalendar() {
        return Calendar.getInstance(TimeZone.getTimeZone(getString("server_time_zone")), Locale.US);
    }

    public String getTokeniserUrl() {
        return getString("tokeniser_url");
    }

    /** the payment fee texts, once loaded for this locale; null before */
    public config.PaymentFeeConfig paymentFeeConfig;

    public config.PaymentFeeConfig getPaymentFeeConfig() {
        return paymentFeeConfig;
    }

    /** the note shown under the payment choices; null where the locale has none */
    public String getPaymentMessage() {
        return getString("payment_message");
    }

    public String getBraintreeUrl() {
        return getString("braintree_url");
    }

    public String getFlightsJsonUrl() {
        return getString("flights_json_url");
    }

    public String getPackagesJsonUrl() {
        return getString("packages_json_url");
    }

    public String getHotelsJsonUrl() {
        return getString("hotels_json_url");
    }

    public String getCarsJsonUrl() {
        return getString("cars_json_url");
    }

    /** the country's centre and radius in metres ("lat,lng,radius" setting), or null where the locale has none */
    public double[] getCountryLatLngRad() {
        String value = getString("country_lat_lng_rad");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[2].trim())};
    }

    public String getAutocompleteUrl() {
        return getString("autocomplete_url");
    }

    /** the setting, formatted with args when given; null where the locale has none */
    public String getStringResource(Enum<?> key, Object... args) {
        String value = getString(key.name());
        return value != null && args != null && args.length > 0 ? String.format(value, args) : value;
    }

    public boolean getBooleanResource(Enum<?> key) {
        return getBooleanResource(key, false);
    }

    public boolean getBooleanResource(Enum<?> key, boolean defaultValue) {
        int id = find(key.name(), "bool");
        return id != 0 ? context.getResources().getBoolean(id) : defaultValue;
    }

    public int getIntegerResource(Enum<?> key) {
        int id = find(key.name(), "integer");
        if (id == 0) {
            throw new Resources.NotFoundException("no setting " + key + " for " + slug);
        }
        return context.getResources().getInteger(id);
    }

    /** the integer setting, or defaultValue where the locale has none */
    public int getIntegerResource(Enum<?> key, int defaultValue) {
        int id = find(key.name(), "integer");
        return id != 0 ? context.getResources().getInteger(id) : defaultValue;
    }

    public int getRawResourceId(Enum<?> key) {
        int id = find(key.name(), "raw");
        return id != 0 ? id : context.getResources().getIdentifier(key.name(), "raw", context.getPackageName());
    }

    public int getDrawableResourceId(Enum<?> key) {
        int id = find(key.name(), "drawable");
        return id != 0 ? id : context.getResources().getIdentifier(key.name(), "drawable", context.getPackageName());
    }

    public Drawable getDrawableResource(Enum<?> key) {
        int id = getDrawableResourceId(key);
        return id != 0 ? context.getResources().getDrawable(id, context.getTheme()) : null;
    }

    /**
     * A string setting of this locale. The system property lannelio.server.NAME, where set, wins;
     * else, while lannelio.server.base is set, a server setting (server_*, or a URL getter's
     * *_url) is that base + "/NAME/"; else the resource.
     */
    /** a string resource in this locale's context (callers reach it through AppContext.getConfig()) */
    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(String name) {
        String override = System.getProperty(SERVER_PROPERTY + name);
        if (override != null) {
            return override;
        }
        String base = System.getProperty(SERVER_PROPERTY + "base");
        if (base != null && (name.startsWith("server_") || name.endsWith("_url"))) {
            return base + "/" + name + "/";
        }
        int id = find(name, "string");
        return id == 0 ? null : context.getString(id);
    }

    private int find(String name, String type) {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int id = res.getIdentifier("cfg_" + slug + "_" + name, type, pkg);
        return id != 0 ? id : res.getIdentifier("cfg_" + name, type, pkg);
    }

    @Override
    public String toString() {
        return slug;
    }

    /** the app's resources (the screens read drawables through the config) */
    public Resources getResources() {
        return context.getResources();
    }
}
