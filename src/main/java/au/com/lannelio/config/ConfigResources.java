package au.com.lannelio.config;

/**
 * Keys of the locale settings read through AppConfig2, by kind.
 */
public final class ConfigResources {
    private ConfigResources() {
    }

    public enum StringKey {
        link_auth_callback
    }

    public enum Strings {
        server_airline_logos_format,
        server_car_booking_path
    }
}
