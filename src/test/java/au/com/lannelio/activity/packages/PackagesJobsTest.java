package au.com.lannelio.activity.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import au.com.lannelio.R;
import au.com.lannelio.activity.HomeTabFragment;
import au.com.lannelio.activity.MainActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;
import au.com.lannelio.models.packages.PackagesApiV2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.squareup.timessquare.CalendarCellView;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PackagesJobsTest {
    private Host host;

    @After
    public void stop() {
        if (host != null) {
            host.stop();
        }
        AppSession.instance = null;
    }

    private void run(String command) {
        host.command(command);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        host.settle();
    }

    /** taps the row of the screen's list that shows text, as a finger on it would */
    private void pick(String text) {
        ListView list = host.top().findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(android.R.id.text1);
            if (row != null && text.equals(row.getText().toString())) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, list.getItemIdAtPosition(i));
                break;
            }
        }
        run("screen");
    }

    /** the calendar's days that can be picked, in order */
    private static void days(View view, List<CalendarCellView> found) {
        if (view instanceof CalendarCellView && ((CalendarCellView) view).isCurrentMonth() && ((CalendarCellView) view).isSelectable()) {
            found.add((CalendarCellView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                days(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void searchFromHomeShowsPackagesPricedByTheBackend() {
        RuntimeEnvironment.getApplication().getSharedPreferences("LannelioAppPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("application.hasUserChosen", true).putInt("onboarding.lastVersionCode", 519).commit();
        host = new Host(System.out).start();
        MainActivity main = (MainActivity) host.top();
        run("tab packages");
        HomeTabFragment packages = (HomeTabFragment) main.pagerAdapter.getFragment(1);
        packages.recyclerView.findViewWithTag("search_card").performClick();
        host.settle();
        run("type airportSearchField Sydney");
        pick("Sydney (SYD)");
        run("type text_search Melbourne");
        // the form reads this extra of its intent for native results (else the results web page)
        host.top().getIntent().putExtra("lannelio.OverrideUseNativeSearchResults", true);
        run("tap Melbourne - Victoria");
        run("tap button_flight_dates");
        List<CalendarCellView> days = new ArrayList<>();
        days(host.top().getWindow().getDecorView(), days);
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
