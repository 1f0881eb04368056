package au.com.lannelio.activity.flights;

import android.os.Bundle;
import android.view.View;

/**
 * Date buttons, one case per selector. 5: a search leg's date button opens the fare calendar for
 * that leg over the search form, which gets the chosen dates back as request code 105.
 */
public class DateClickListener implements View.OnClickListener {
    public static final int REQUEST_CALENDAR = 105;
    public final Object target;
    public final int selector;

    public DateClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        if (selector == 0) {
            // AncillarySelectionFragment: the infant checked-baggage info
            new android.app.AlertDialog.Builder(view.getContext())
                    .setMessage(au.com.lannelio.R.string.baggage_options_no_infant)
                    .setPositiveButton(au.com.lannelio.R.string.ok, null)
                    .show();
        }
        if (selector == 3) {
            // PersonDataFragment: the date of birth row opens its picker
            ((PersonDataFragment) target).onDateClicked(view);
        }
        if (selector == 5) {
            FlightSearchRequestLegView legView = (FlightSearchRequestLegView) target;
            FlightCalendarFragment calendar = new FlightCalendarFragment();
            Bundle args = new Bundle();
            args.putInt("SearchMode", legView.tripMode);
            args.putInt("FlightLegIndex", legView.legIndex);
            calendar.setArguments(args);
            calendar.setTargetFragment(legView.searchFragment, REQUEST_CALENDAR);
            legView.searchFragment.getChildManager().showFragment(0, calendar, "FlightCalendarFragment", true);
        }
    }
}
