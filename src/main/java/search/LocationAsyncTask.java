package search;

import common.NearestAirportCallback;
import tasks.NearestAirportTask;

/** The airport nearest the device's place, found off the main thread for the search form. */
public class LocationAsyncTask extends NearestAirportTask {
    public LocationAsyncTask(NearestAirportCallback callback) {
        super(callback);
    }
}
