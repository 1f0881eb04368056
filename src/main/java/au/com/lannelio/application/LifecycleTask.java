package au.com.lannelio.application;

/**
 * Run when the app goes to the background: saves the session, which the next start restores.
 */
public final class LifecycleTask implements Runnable {
    @Override
    public void run() {
        AppSession session = AppSession.instance;
        if (session != null && session.app != null) {
            session.save(session.app);
        }
    }
}
