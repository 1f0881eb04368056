package au.com.lannelio.config;

/** Locale settings as the cart review screen names them (read through AppConfig2 by name). */
public final class BrandConfig {
    private BrandConfig() {
    }

    public enum StringKey {
        server_airline_logos_format
    }

    public enum DrawableKey {
        ic_mouseplane_text
    }
}
