package au.com.lannelio.activity.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The hotels job from the home screen, against the stand-in backend (hotels_areas.csv, hotels_hotels.csv). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotelsJobsTest extends JobsBase {
    @Test
    public void searchFromHomeListsTheAreasHotelsPricedForTheStay() {
        host = Host.startHome();
        run("tab hotels");
        run("tap button_hotel_location");
        // the form reads this extra of its intent for native results (else the results web page)
        host.top().getIntent().putExtra("lannelio.OverrideUseNativeSearchResults", true);
        run("type text_search Sydn");
        run("tap Sydney - New South Wales");
        assertTrue(host.texts().contains("[txt_hotel_location] Sydney"));
        assertTrue(host.texts().contains("[txt_num_nights] 2 Nights"));
        run("tap button_add_room");
        run("tap button_hotel_search");

        assertEquals(HotelResultsActivity.class, host.top().getClass());
        List<String> texts = host.texts();
        // two rooms of two adults for two nights: 289 a room a night, cheapest first
        assertTrue(texts.toString(), texts.contains("[text1] Harbour View Hotel"));
        assertEquals("[textPrice] $1,156", texts.get(texts.indexOf("[text1] Harbour View Hotel") + 3));
        assertTrue(texts.contains("[text1] Darling Budget Inn"));
        assertTrue(texts.contains("[filter_text2] Showing all 5"));
    }
}
