package au.com.lannelio.activity.flights;

import java.util.List;

import au.com.lannelio.models.flights.calendar.CalendarService;
import au.com.lannelio.models.flights.calendar.MonthlyCalendarFare;

/**
 * Fares of a month arrived: the calendar's cells are decorated again and the price text is rebuilt.
 */
public class CalendarGlobalCallback implements CalendarService.NetworkCallback {
    public final FlightCalendarFragment fragment;

    public CalendarGlobalCallback(FlightCalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(List<MonthlyCalendarFare> monthlyCalendarFares) {
        if (fragment.calendarView == null || !fragment.isAdded()) {
            return;
        }
        fragment.calendarView.setDecorators(fragment.calendarView.getDecorators());
        fragment.updatePriceInfo();
    }
}
