package au.com.lannelio.config;

/**
 * Keys of the locale's link and server settings, read through AppConfig2.getStringResource.
 */
public final class AppStrings {
    private AppStrings() {
    }

    public enum Key {
        link_postcode_hint,
        link_frequent_flyer_hint,
        server_airline_logos_format
    }
}
