package au.com.lannelio.activity.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The cars job from the program's start, against the stand-in backend's Cars service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarsJobsTest extends JobsBase {
    public CarsJobsTest() {
        super(1000, 3);
    }

    @Test
    public void searchFromHomeShowsTheCarsAtThePickUpPlace() {
        host = Host.startHome();
        run("tab cars");
        host.findById("pick_up_drop_off_card").performClick();
        // with an empty booking window the form would open the web results; the argument the
        // form reads opens the native results, which the stand-in backend serves
        Intent search = shadowOf(host.app).getNextStartedActivity();
        assertEquals(CarSearchActivity.class.getName(), search.getComponent().getClassName());
        host.app.startActivity(search.putExtra("lannelio.OverrideUseNativeSearchResults", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();

        run("type text_search sydney");
        host.pickPlace("Sydney Airport");
        run("tap button_car_search");

        assertEquals(CarResultsActivity.class, host.top().getClass());
        List<String> screen = host.texts();
        // the fleet at SYD for one day (pick-up tomorrow 10:00, return a day later), cheapest first
        assertEquals("[text1] Kia Picanto or similar", screen.get(2));
        assertTrue(screen.contains("[text_after_price] $39 per day"));
        assertTrue(screen.indexOf("[text1] Hyundai i30 or similar") < screen.indexOf("[text1] Toyota Corolla or similar"));
        assertTrue(screen.contains("[filter_cars_text2] All 4 of 4 flights"));
    }
}
