/*
 * Handles date clicks by selector. Selector 7 opens HotelCalendarFragment over a package search.
 * Its arguments give the allowed range, any range already chosen, a minimum stay and a title. The
 * chosen range comes back to the search fragment under one of two request codes.
 */
package au.com.lannelio.activity.account;

import android.os.Bundle;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.hotels.HotelCalendarFragment;
import au.com.lannelio.activity.packages.PackageSearchRequestFragment;
import au.com.lannelio.models.packages.PackageSearchRequest;

import java.util.Calendar;

/**
 * Date clicks, one case per selector (compiler-merged lambdas).
 */
public final class DateClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public DateClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 7: // PackageSearchRequestFragment: the travel or hotel dates open the range picker (105 / 106)
                // Only the hotel-dates button picks the hotel range; any other clicked view edits
                // the flight range.
                showPackageCalendar((PackageSearchRequestFragment) target, view.getId() == R.id.button_hotel_dates);
                break;
            default:
                break;
        }
    }

    private static void showPackageCalendar(PackageSearchRequestFragment fragment, boolean hotelDates) {
        PackageSearchRequest request = fragment.searchRequest;
        // The allowed range runs from now to exactly one year later, both as epoch milliseconds.
        Calendar lower = Calendar.getInstance();
        Calendar upper = Calendar.getInstance();
        upper.add(Calendar.YEAR, 1);
        Bundle args = new Bundle();
        args.putLong("lowerLimit", lower.getTimeInMillis());
        args.putLong("upperLimit", upper.getTimeInMillis());
        java.util.Date from = hotelDates ? request.hotel.getFromDate() : request.flight.getFromDate();
        java.util.Date to = hotelDates ? request.hotel.getToDate() : request.flight.getToDate();
        // The current range is preset only when both ends are set; a half-filled range opens the
        // picker empty.
        if (from != null && to != null) {
            args.putLong("dateFrom", from.getTime());
            args.putLong("dateTo", to.getTime());
        }
        args.putInt("minDays", 2);
        args.putString("GenericDetailActivity.Title", fragment.getString(hotelDates ? R.string.title_date_in_out : R.string.package_select_dates));
        HotelCalendarFragment calendar = new HotelCalendarFragment();
        calendar.setArguments(args);
        // The request code tells the search fragment which range came back: 106 for hotel dates,
        // 105 for flight dates.
        calendar.setTargetFragment(fragment, hotelDates ? 106 : 105);
        fragment.getBaseActivity().showFragment(0, calendar, "HotelCalendarFragment");
    }
}
