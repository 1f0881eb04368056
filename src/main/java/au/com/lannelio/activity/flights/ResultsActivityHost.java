package au.com.lannelio.activity.flights;

import android.view.View;

import java.util.Date;

import flightsearch.FlightFilter;
import flightsearch.FlightSearch;

/** What a results list asks of the results screen. */
public interface ResultsActivityHost {
    Date getResultsDate();

    boolean isPriceDropEligible();

    boolean isSubscribedToPriceDrop();

    void showFlightFilter(int legIndex, FlightFilter filter, View fromWhere);

    void updateTitle(FlightSearch search);
}
