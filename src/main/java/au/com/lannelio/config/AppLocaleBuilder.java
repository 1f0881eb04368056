package au.com.lannelio.config;

/**
 * Builds the config of one locale.
 */
public interface AppLocaleBuilder {
    AppConfig2 build();
}
