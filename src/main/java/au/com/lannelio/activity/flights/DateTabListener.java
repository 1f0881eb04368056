package au.com.lannelio.activity.flights;

import android.widget.RadioGroup;

import java.util.Calendar;

import au.com.lannelio.R;
import dates.DateUtils;

/**
 * A leg's date tabs (today, tomorrow, pick a date): today or tomorrow becomes the departure date;
 * the pick-a-date tab leaves the date to the calendar its button opens. Tabs set by the leg itself
 * while it refreshes change nothing.
 */
public class DateTabListener implements RadioGroup.OnCheckedChangeListener {
    public final FlightSearchRequestLegView legView;

    public DateTabListener(FlightSearchRequestLegView legView) {
        this.legView = legView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (legView.updatingEasyPicker || legView.getFlightRequest() == null) {
            return;
        }
        if (checkedId == R.id.easy_date_today || checkedId == R.id.easy_date_tomorrow) {
            Calendar day = Calendar.getInstance();
            DateUtils.clearTime(day);
            if (checkedId == R.id.easy_date_tomorrow) {
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
            legView.getFlightRequest().DepartDate = day.getTime();
            legView.refresh();
        }
    }
}
