package au.com.lannelio.application;

/** The application as the cart review screen names it: Lannelio.app, Lannelio.getConfig() are AppContext's. */
public abstract class Lannelio extends AppContext {
    /** the running application */
    public static LannelioApplicationImpl getApplication() {
        return app;
    }
}
