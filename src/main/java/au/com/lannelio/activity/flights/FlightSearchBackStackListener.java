package au.com.lannelio.activity.flights;

import au.com.lannelio.activity.packages.BackStackListener;

/**
 * Backing out of the search's first screen (the form or the first airport picker) closes the search:
 * the same rule as the package search's (picking the destination pops both pickers and then shows
 * the form).
 */
public class FlightSearchBackStackListener extends BackStackListener {
    public FlightSearchBackStackListener(FlightSearchActivity activity) {
        super(activity);
    }
}
