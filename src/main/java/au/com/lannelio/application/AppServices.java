package au.com.lannelio.application;

/**
 * App-wide services, made once by the Application.
 */
public class AppServices {
    public static AppServices instance;

    public final LannelioApplicationImpl app;
    public final ServiceErrorHandler errorHandler = AppContext.Errors.serviceErrorHandler;

    public AppServices(LannelioApplicationImpl app) {
        this.app = app;
        instance = this;
    }
}
