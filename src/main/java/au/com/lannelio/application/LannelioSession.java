package au.com.lannelio.application;

/** The car results screen's name for the app session: LannelioSession.instance is AppSession.instance. */
public abstract class LannelioSession extends AppSession {
    private static final long serialVersionUID = 1L;

    private LannelioSession() {
    }
}
