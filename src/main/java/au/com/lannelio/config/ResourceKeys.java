package au.com.lannelio.config;

/**
 * Keys of the locale settings the flight search form reads through AppConfig2, by kind.
 */
public final class ResourceKeys {
    private ResourceKeys() {
    }

    public enum ConfigKey {
        show_frequent_flyer
    }

    public enum HotelIntegerResources {
        max_days_before_flight
    }
}
