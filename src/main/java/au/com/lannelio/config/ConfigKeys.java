package au.com.lannelio.config;

/**
 * Keys of the locale settings read through AppConfig2, by kind.
 */
public final class ConfigKeys {
    private ConfigKeys() {
    }

    public enum StringKey {
        server_airline_logos_format
    }

    public enum Strings {
        server_package_booking_path
    }

    public enum ConfigKey2 {
        server_hotel_booking_path
    }

    public enum ShareKey {
        server_hotel_share_base
    }

    /** the base of the hotel links the app shares */
    public static final ShareKey server_hotel_share_base = ShareKey.server_hotel_share_base;

    public enum HotelIntegerResources {
        hotel_checkout_days_limit,
        hotel_nights_limit
    }
}
