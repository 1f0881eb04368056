package au.com.lannelio.application;

/**
 * App-wide services, made once by the Application.
 */
public class AppServices {
    public static AppServices instance;

    public final LannelioApplicationImpl app;

    public AppServices(LannelioApplicationImpl app) {
        this.app = app;
        instance = this;
    }
}
