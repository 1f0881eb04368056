/*
 * Runs package searches from home through the results screens and checks hotel lists, package
 * prices, the hotel filter, the flight lists and fare details, and separately checks the query
 * PackageHotelFilter builds. The private search helper fills the form: an optional second room,
 * the days at positions 7 and 10 of host.calendarDays(), then the search. Each test then reads the
 * screens through host.texts(), run and host.tapRow, whose tagged text lines it matches exactly.
 * The last test builds the filter's options from JSON with Gson, without any screen.
 */
package au.com.lannelio.activity.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.ViewGroup;

import au.com.lannelio.R;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.models.packages.PackageHotelFilter;
import au.com.lannelio.models.packages.PackagesApiV2;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.appyvet.materialrangebar.RangeBar;
import com.squareup.timessquare.CalendarCellView;

import java.math.BigDecimal;
import java.util.List;

import util.Range;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PackagesJobsTest extends JobsBase {
    public PackagesJobsTest() {
        super(1000, 3);
    }

    @Test
    public void searchFromHomeShowsPackagesPricedByTheBackend() {
        search("Melbourne", "Melbourne - Victoria", false);
        PackageResultsActivity results = (PackageResultsActivity) host.top();
        // One room with the form's two default guests; the two-room search below shows 2 rooms, 4
        // guests instead.
        assertEquals("Melbourne, 1 room, 2 guests", results.getSupportActionBar().getTitle().toString());
        // the area's hotels, cheapest package first: 3 nights at 79 + two adults' SYD-MEL return fares (2 x 2 x 129)
        assertTrue(host.texts().contains("[text1] Fitzroy Backpackers"));
        assertTrue(host.texts().contains("[text1] Collins Street Hotel"));
        assertTrue(host.texts().contains("[filter_hotels_text2] All 3 of 3 hotels, sorted by Recommended"));
        PackagesApiV2.HotelsResponseData hotels = results.getSearch().getHotelsResponse();
        assertEquals("Fitzroy Backpackers", hotels.getHotels().get(0).getName());
        BigDecimal cheapest = null;
        for (PackagesApiV2.PackagePricingData price : hotels.getPackagePricingData()) {
            // The last entry for this hotel id wins; if none matches, cheapest stays null and the
            // compareTo below throws, failing the test.
            if ("H2003".equals(price.getHotelId())) {
                cheapest = price.getPackagePrice();
            }
        }
        // the package for two, per person
        assertEquals(0, new BigDecimal("376.5").compareTo(cheapest));
        // The screen rounds 376.5 to whole dollars.
        assertTrue(host.texts().contains("[textPrice] $377 per person"));

        // the filter's hotel name narrows the list; a sort by name orders it
        run("tap button_filter_hotels");
        // Of the three hotels, only Collins Street Hotel matches "street", hence 1 of 3.
        run("type et_package_filter_hotel_name street");
        assertTrue(run("tap btn_done").contains("[filter_hotels_text2] 1 of 3 hotels, sorted by Recommended"));
        run("tap button_filter_hotels");
        // Emptying the name field first lets the sort check see all three hotels again.
        run("type et_package_filter_hotel_name ");
        run("tap Hotel Filter Sort Order");
        run("tap Hotel name");
        List<String> sorted = run("tap btn_done");
        // By name the order is Collins, Fitzroy, Southbank.
        assertTrue(sorted.indexOf("[text1] Collins Street Hotel") < sorted.indexOf("[text1] Fitzroy Backpackers"));
        assertTrue(sorted.indexOf("[text1] Fitzroy Backpackers") < sorted.indexOf("[text1] Southbank Apartments"));
    }

    @Test
    public void theHotelFiltersPriceBarEndsAtTheDearestPackage() {
        search("Melbourne", "Melbourne - Victoria", false);
        // flights chosen: the hotels' package prices range from the cheapest to the dearest
        host.tapRow("SYD - MEL  12:15  Jetstar");
        run("screen");
        run("tap Non-stop, Virgin Australia");
        run("tap button_select");
        run("tap Non-stop, Virgin Australia");
        run("tap button_select");
        List<String> filter = run("tap button_filter_hotels");
        RangeBar bar = (RangeBar) host.findById("filter_group_rangebar");
        // untouched, the pins span the whole bar, the right one on the dearest package's price
        assertEquals(filter.toString(), bar.getTickCount() - 1, bar.getRightIndex());
        assertTrue(filter.toString(), filter.contains("[rangeMax] " + bar.getRightPinValue()));
    }

    /** the form to the results: opened from home for the destination, its dates and rooms */
    private void search(String destination, String area, boolean twoRooms) {
        packagesFromSydneyTo(destination, area);
        // Adding a room gives Room 2 two guests, which the results title counts as 2 rooms, 4
        // guests.
        if (twoRooms) {
            // the room rows show their text
            assertTrue(run("tap button_add_room").containsAll(List.of("[text1] Room 2", "[text2] 2 Guests")));
        }
        run("tap button_flight_dates");
        List<CalendarCellView> days = host.calendarDays();
        days.get(7).performClick();
        days.get(10).performClick();
        run("tap btn_continue");
        run("tap button_package_search");
    }

    @Test
    public void aDomesticPackageListsEachLegsFlightsFirst() {
        search("Melbourne", "Melbourne - Victoria", true);
        assertTrue(host.texts().contains("[title] Melbourne, 2 rooms, 4 guests"));
        // the chosen flights row: the cheapest each way, at the airports' times
        assertTrue(host.tapRow("SYD - MEL  12:15  Jetstar"));
        List<String> flights = run("screen");
        assertTrue(flights.toString(), flights.stream().anyMatch(line -> line.startsWith("[] Departing SYD to MEL")));
        // the leg's heading, its divider and the sort bar stand one under another
        ViewGroup header = (ViewGroup) host.findById("header_container");
        // Each child's top at or below the previous child's bottom means the heading, divider and
        // sort bar don't overlap.
        for (int i = 1; i < header.getChildCount(); i++) {
            assertTrue(header.getChildAt(i).getTop() >= header.getChildAt(i - 1).getBottom());
        }
        // The default order puts the cheaper Jetstar flight before Qantas; sorting by departure
        // time then moves the 6:00 AM flight first.
        assertTrue(flights.indexOf("[text2] Non-stop, Jetstar") < flights.indexOf("[text2] Non-stop, Qantas"));
        flights = run("tap sort_by_depart_time");
        assertTrue(flights.indexOf("[text1] 6:00 AM SYD - 7:25 AM MEL") < flights.indexOf("[text1] 12:15 PM SYD - 1:45 PM MEL"));
    }

    @Test
    public void anInternationalFaresDetailsShowItsFlightsAndRules() {
        search("Auckland", "Auckland - New Zealand", false);
        // The hotel's check-in date, as a date in the device's zone, fixes the flight day.
        java.time.LocalDate day = ((PackageResultsActivity) host.top()).getSearch().getRequest().hotel.getFromDate().toInstant()
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
        host.tapRow("SYD - AKL");
        // 7h 35m after 16:00 in Sydney, at Auckland's time
        String lands = day.atTime(16, 0).atZone(java.time.ZoneId.of("Australia/Sydney")).plusMinutes(455)
                .withZoneSameInstant(java.time.ZoneId.of("Pacific/Auckland")).toLocalTime().toString();
        assertTrue(run("screen").contains("[outbound_leg] SYD 16:00 - AKL " + lands + ", 1 stop"));
        host.tapRow("SYD 16:00");
        run("screen");
        assertEquals(PackageFlightDetailActivity.class, host.top().getClass());
        assertTrue(host.texts().toString(), host.texts().contains("[departure_city] Sydney (SYD)")
                && host.texts().stream().anyMatch(line -> line.endsWith("(+1 Day) Total flying 6h 20m Total trip 7h 35m")));
        List<String> rules = run("tap Fare Rules");   // the tab's page shows the fare's rules once they come
        // The rules arrive later and are shown in a web view, whose content the texts report as a
        // data: line.
        assertTrue(rules.toString(), rules.stream().anyMatch(line -> line.startsWith("[web] data: Jetstar JQ201 SYD-AKL, Economy Carry-on only; a checked bag costs 35.")));
    }

    @Test
    public void theHotelFilterSendsOnlyWhatNarrowsTheList() {
        // Three hotels, one rated 3 stars and two rated 4, with no other options.
        PackagesApiV2.HotelFilterOptions totals = new Gson().fromJson("{hotels: 3, hotelStarRatingTotals: [{star: '3', total: 1},"
                + " {star: '4', total: 2}], hotelNeighbourhoods: [], hotelAmenities: [], hotelPropertyTypeTotals: []}", PackagesApiV2.HotelFilterOptions.class);
        PackageHotelFilter filter = new PackageHotelFilter("p1", totals);
        filter.setPackagePriceRange(new PackagesApiV2.PackagePriceRange(300, 600));
        filter.setPackagePriceFilter(new Range<>(300d, 600d));
        Uri all = Uri.parse(filter.makeRequest("https://packages/hotels", null, 20, 1));
        // every star rating and the whole price range narrow nothing: not sent
        assertEquals(null, all.getQueryParameter("ratingFilter"));
        assertEquals(null, all.getQueryParameter("priceFilter"));
        assertEquals("7", all.getQueryParameter("sortBy"));
        filter.setPackagePriceFilter(new Range<>(300d, 450d));
        filter.setMinStarRating(4);
        filter.setNameFilter("street");
        filter.setSortByResID(R.id.sort_by_hotel_name);
        filter.setSortOrder(1);
        Uri narrowed = Uri.parse(filter.makeRequest("https://packages/hotels", null, 20, 1));
        // The price filter is sent as its two ends, written as doubles and joined by a comma.
        assertEquals("300.0,450.0", narrowed.getQueryParameter("priceFilter"));
        // A minimum of 4 becomes every rating from 4 up to 5.
        assertEquals("4,5", narrowed.getQueryParameter("ratingFilter"));
        assertEquals("street", narrowed.getQueryParameter("nameFilter"));
        // Sorting by hotel name is sent as "2", and sort order 1 as DESC.
        assertEquals("2", narrowed.getQueryParameter("sortBy"));
        assertEquals("DESC", narrowed.getQueryParameter("sortOrder"));
    }
}
