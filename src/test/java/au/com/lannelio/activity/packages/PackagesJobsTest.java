package au.com.lannelio.activity.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.activity.HomeTabFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.models.packages.PackagesApiV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.squareup.timessquare.CalendarCellView;

import java.math.BigDecimal;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PackagesJobsTest extends JobsBase {
    @Test
    public void searchFromHomeShowsPackagesPricedByTheBackend() {
        host = Host.startHome();
        MainActivity main = (MainActivity) host.top();
        run("tab packages");
        HomeTabFragment packages = (HomeTabFragment) main.pagerAdapter.getFragment(1);
        packages.recyclerView.findViewWithTag("search_card").performClick();
        host.settle();
        run("type airportSearchField Sydney");
        host.pick("Sydney (SYD)");
        run("type text_search Melbourne");
        // the form reads this extra of its intent for native results (else the results web page)
        host.top().getIntent().putExtra("lannelio.OverrideUseNativeSearchResults", true);
        run("tap Melbourne - Victoria");
        run("tap button_flight_dates");
        List<CalendarCellView> days = host.calendarDays();
        days.get(7).performClick();
        days.get(10).performClick();
        run("tap btn_continue");
        run("tap button_package_search");
        PackageResultsActivity results = (PackageResultsActivity) host.top();
        assertEquals("Melbourne, 1 room, 2 guests", results.getSupportActionBar().getTitle().toString());
        // the area's hotels, cheapest package first: 3 nights at 79 + two adults' SYD-MEL return fares (2 x 2 x 129)
        assertTrue(host.texts().contains("[text1] Fitzroy Backpackers"));
        assertTrue(host.texts().contains("[text1] Collins Street Hotel"));
        assertTrue(host.texts().contains("[filter_hotels_text2] All 3 of 3 hotels, sorted by Recommended"));
        PackagesApiV2.HotelsResponseData hotels = results.getSearch().getHotelsResponse();
        assertEquals("Fitzroy Backpackers", hotels.getHotels().get(0).getName());
        BigDecimal cheapest = null;
        for (PackagesApiV2.PackagePricingData price : hotels.getPackagePricingData()) {
            if ("H2003".equals(price.getHotelId())) {
                cheapest = price.getPackagePrice();
            }
        }
        assertEquals(0, new BigDecimal("753").compareTo(cheapest));
    }
}
