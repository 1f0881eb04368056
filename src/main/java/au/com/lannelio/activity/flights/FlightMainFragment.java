package au.com.lannelio.activity.flights;

import java.util.Date;

import au.com.lannelio.activity.BaseActivity;
import flightsearch.FlightSearch;

/** The screen that hosts a search's loading list: its booking countdown, and the search it shows. */
public interface FlightMainFragment {
    boolean isCountdownEnabled();

    /** when the held fares expire: the screen's countdown date */
    default Date getCountdownEndDate() {
        return this instanceof BaseActivity ? ((BaseActivity) this).getCountdownDate() : null;
    }

    /** the search the list shows; a screen that finds its search by its intent needs nothing more */
    default void setSearch(FlightSearch search) {
    }
}
