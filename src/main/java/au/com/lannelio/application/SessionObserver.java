package au.com.lannelio.application;

import java.util.Observable;
import java.util.Observer;

/**
 * The Application's watch on its session: a log-in or log-out saves the session at once, so a
 * restart does not bring back the state from before it.
 */
public final class SessionObserver implements Observer {
    public final LannelioApplicationImpl app;
    public final AppSession session;

    public SessionObserver(LannelioApplicationImpl app, AppSession session) {
        this.app = app;
        this.session = session;
    }

    @Override
    public void update(Observable observable, Object event) {
        if (event == AppSession.AppEvent.LOG_IN_OUT) {
            app.executors.diskIO.execute(() -> session.save(app));
        }
    }
}
