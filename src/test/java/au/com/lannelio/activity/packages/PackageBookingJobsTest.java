package au.com.lannelio.activity.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;


import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.bookingservicev4.ProductPriceData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.models.packages.PackageSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.squareup.timessquare.CalendarCellView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** The package booking job from the program's start: a search's hotel list, other flights, a hotel's room, the quote and the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PackageBookingJobsTest extends JobsBase {
    public PackageBookingJobsTest() {
        super(1000, 3);
    }

    /** views of the screen: the calendar's days that can be picked, or the lists' rows */
    private static <T extends View> void find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view) && view.isShown() && (!(view instanceof CalendarCellView)
                || ((CalendarCellView) view).isCurrentMonth() && ((CalendarCellView) view).isSelectable())) {
            found.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** the package results from Sydney to the area, for three nights a week ahead */
    private PackageSearch search(String destination, String area) {
        packagesFromSydneyTo(destination, area);
        run("tap button_flight_dates");
        List<CalendarCellView> days = new ArrayList<>();
        find(host.top().getWindow().getDecorView(), CalendarCellView.class, days);
        days.get(7).performClick();
        days.get(10).performClick();
        run("tap btn_continue");
        run("tap button_package_search");
        return ((PackageResultsActivity) host.top()).getSearch();
    }

    @Test
    public void aHotelRoomWithOtherFlightsIsQuotedIntoTheCart() {
        PackageSearch search = search("Melbourne", "Melbourne - Victoria");

        // the hotels come priced with the cheapest flights; a search within one country lists each leg's flights
        assertTrue(host.tapRow("SYD - MEL  12:15  Jetstar"));
        run("screen");
        run("tap Non-stop, Virgin Australia");
        run("tap button_select");
        run("tap Non-stop, Virgin Australia");
        run("tap button_select");
        assertEquals("VA803", search.getSelectedFlightPair().getFlightGroup(0).getHops().get(0).getFlightNumberFormatted());

        run("tap Collins Street Hotel");
        assertEquals(PackageHotelDetailActivity.class, host.top().getClass());
        // the rooms priced with the chosen flights: the deluxe room's package for two, per person
        assertTrue(host.texts().toString(), host.texts().contains("[textPrice] $762 per person"));
        run("tap Deluxe King Room");
        run("tap btn_continue");
        run("screen");                           // the booking's token is quoted by the booking service

        assertEquals(FlightConfirmationActivity.class, host.top().getClass());
        QuoteBookingResponseV4 quote = AppSession.instance.quotes.get(search.getAppSearchWindowID()).quoteResponse;
        ProductPriceData price = quote.getPriceDetails().ProductPrices.get(0);
        assertEquals("Collins Street Hotel, Deluxe King Room (Room Only), VA803 SYD-MEL, VA818 MEL-SYD", price.Description);
        // 3 nights at 219 in a deluxe room (x1.35) + two adults' package fares (2 x 2 x 129) and Virgin's
        // return over the cheapest (109 + 99 - 79 - 69 = 60 each)
        assertEquals(0, new BigDecimal("1522.95").compareTo(price.Amount));
        assertTrue(search.isSelectionsComplete() && AppSession.instance.getProductTypes(search.getAppSearchWindowID()).contains("packages"));
        // the cart review quotes the package by its selection tokens: its flights and hotel, and its saving (10% of the stay) off the price before it
        List<String> review = host.texts();
        assertTrue(review.toString(), review.containsAll(List.of("[flight_number] VA803", "[flight_number] VA818", "[text1] Collins Street Hotel",
                "[hotel_room_type] 1x Deluxe King Room (Room Only)", "[text2] $1,611.65", "[text2] $(88.70)", "[total_price] $1,522.95")));
    }

    /** a package across countries: its hotel's address is in its own country, and its passengers give passport details */
    @Test
    public void anInternationalPackageAsksPassports() {
        search("Auckland", "Auckland - New Zealand");
        assertTrue(run("tap Viaduct Harbour Hotel").contains("[hotel_address] Auckland, New Zealand"));
        run("tap Standard Room");
        run("tap btn_continue");
        run("tap btn_book");
        List<String> form = run("tap Passenger 1 (Adult)");
        assertTrue(form.toString(), form.contains("[text1] Passport number*") && form.contains("[text1] Date of birth*"));
    }
}
