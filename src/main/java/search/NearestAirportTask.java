package search;

import common.NearestAirportCallback;

/** The airport nearest the device's place, for the package search form (tasks.NearestAirportTask). */
public class NearestAirportTask extends tasks.NearestAirportTask {
    public NearestAirportTask(NearestAirportCallback callback) {
        super(callback);
    }
}
