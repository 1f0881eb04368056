package au.com.lannelio.activity.account;

import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.models.flights.AirportLookup;

/**
 * Background refreshes, one case per selector. 1: the Application's start loads the airport list
 * and tells the session that the airport lookup cache is ready.
 */
public final class RefreshRunnable implements Runnable {
    public final Object target;
    public final int selector;

    public RefreshRunnable(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void run() {
        switch (selector) {
            case 1:
                AirportLookup.initialiseCsv((LannelioApplicationImpl) target);
                AppSession.instance.post(AppSession.AppEvent.AIRPORT_LOOKUP_CACHE);
                break;
            default:
                break;
        }
    }
}
