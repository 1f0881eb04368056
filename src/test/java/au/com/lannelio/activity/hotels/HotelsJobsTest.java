package au.com.lannelio.activity.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import au.com.lannelio.R;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.models.hotels.HotelFavourite;
import au.com.lannelio.models.hotels.HotelFilter;
import au.com.lannelio.models.hotels.HotelSearch;
import au.com.lannelio.models.hotels.HotelSession;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;

import com.google.gson.Gson;

import common.DateRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

/** The hotels job from the home screen, against the stand-in backend (hotels_areas.csv, hotels_hotels.csv). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotelsJobsTest extends JobsBase {
    @Test
    public void searchFromHomeListsTheAreasHotelsPricedForTheStay() {
        hotelsInSydney();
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

        // a favourite (kept as the package hotel detail's favourite item keeps one; this version hides that item) is
        // listed; back returns to the form
        HotelFavourite favourite = new HotelFavourite(((HotelResultsActivity) host.top()).getHotels().get(0));
        host.app.getSharedPreferences("FavouriteHotels_AU", Context.MODE_PRIVATE).edit()
                .putString(favourite.getHotelToken(), new Gson().toJson(favourite)).commit();
        run("back");
        run("back");
        run("tap btn_view_favourites");
        assertEquals(HotelFavouritesActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("[text1] Darling Budget Inn"));
        run("back");
        assertEquals(HotelSearchActivity.class, host.top().getClass());
    }

    @Test
    public void aHotelAddedToAChosenFlightListsNativeResultsThatSortFilterAndGiveWayToTheMap() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap mode_oneway");
        run("tap txt_passengers");
        run("tap btn_number_picker_add");        // two adults fly
        run("tap btn_done");
        run("tap button_flight_search_footer");
        run("tap Non-stop, Jetstar");
        run("tap button_select");
        // the cart's add-hotel cell opens the hotel form in the cart's window (its edit intent)
        Intent form = AppSession.instance.getSession(AppSession.instance.currentWindowId).createEditIntent(host.app, "hotels");
        host.app.startActivity(form.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        host.settle();
        run("tap button_hotel_location");
        run("type text_search Melb");
        run("tap Melbourne - Victoria");
        run("tap button_add_room");
        run("tap Room 1");                         // a child joins the first room
        host.findById("np_children").findViewById(R.id.btn_number_picker_add).performClick();
        assertTrue(host.texts().contains("[text1] Age of child: 0"));
        run("tap btn_done");
        run("tap button_hotel_search");

        // native results: the window holds the flight; two rooms (one with a child) for two nights
        assertEquals(HotelResultsActivity.class, host.top().getClass());
        List<String> texts = host.texts();
        assertEquals("[textPrice] $331.80", texts.get(texts.indexOf("[text1] Fitzroy Backpackers") + 2));
        assertTrue(texts.indexOf("[text1] Fitzroy Backpackers") < texts.indexOf("[text1] Collins Street Hotel"));

        run("tap footer_sort");
        run("tap Star rating");
        texts = host.texts();
        assertTrue(texts.indexOf("[text1] Collins Street Hotel") < texts.indexOf("[text1] Fitzroy Backpackers"));

        run("tap footer_filter");                  // a price up to $730 (the bar runs from $330 in $10 steps)
        run("type filter_group_rangebar 0 40");
        run("tap btn_done");
        texts = host.texts();
        assertTrue(texts.contains("[text1] Southbank Apartments") && !texts.contains("[text1] Collins Street Hotel"));
        assertTrue(texts.contains("[filter_text2] Showing 2 of 3"));

        run("tap footer_filter");                  // reset: all three again (Done checks the choice against the hotels shown)
        run("tap btn_reset");
        run("tap btn_done");
        assertTrue(host.texts().contains("[filter_text2] Showing all 3"));
        run("tap footer_filter");                  // four stars or more
        run("tap 4+");
        run("tap btn_done");
        texts = host.texts();
        assertTrue(texts.contains("[text1] Collins Street Hotel") && !texts.contains("[text1] Southbank Apartments"));
        assertTrue(texts.contains("[filter_text2] Showing 1 of 3"));

        run("tap footer_list_map_toggle");         // the list goes down over the map, and comes back
        assertTrue(host.texts().contains("[footer_list_map_toggle] List"));
        run("tap footer_list_map_toggle");
        run("back");                               // back lowers the list first, then leaves
        assertTrue(host.texts().contains("[footer_list_map_toggle] List"));
        run("back");
        assertEquals(HotelSearchActivity.class, host.top().getClass());
    }

    /** a flight search that found nothing holds no chosen search: the hotel form, opened again from home, sends its search to the web page */
    @Test
    public void aFlightSearchWithoutResultsLeavesTheHotelSearchToTheWebPage() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Hobart (HBA)");
        run("tap mode_oneway");
        run("tap Tomorrow");
        run("tap button_flight_search_footer");
        assertTrue(host.texts().contains("[text1] No flights found. Try other dates or airports."));
        host = Host.startHome();                   // the app opened again from the launcher
        run("tab hotels");
        run("tap button_hotel_location");
        run("type text_search Sydn");
        run("tap Sydney - New South Wales");
        run("tap button_hotel_search");
        assertTrue(host.texts().toString(), !(host.top() instanceof HotelResultsActivity)
                && host.texts().get(1).startsWith("[web] ") && host.texts().get(1).contains("/#/results?area=Sydney"));
    }

    @Test
    public void aFilterThatHidesEveryHotelKeepsTheResultsAndItsPanelAndAnOptionNarrowsThem() {
        hotelsInSydney();
        run("tap button_hotel_search");
        run("tap footer_filter");
        run("type et_package_filter_hotel_name zzzz");
        run("tap btn_done");
        assertTrue(host.texts().contains("[message] These filters hide every result. Change them to see results."));
        run("tap OK");                             // the panel stays, its filter as set, over the hotels still found
        List<String> texts = host.texts();
        assertEquals(HotelResultsActivity.class, host.top().getClass());
        assertTrue(texts.toString(), texts.contains("[et_package_filter_hotel_name] <field> zzzz") && texts.contains("[filter_text2] Showing all 5"));

        run("type et_package_filter_hotel_name ");   // the option as the panel names it: hotels paid at the hotel
        run("tap Pay at hotel");
        run("tap btn_done");
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[text1] Circular Quay Suites") && texts.contains("[filter_text2] Showing 1 of 5"));
    }

    /** the filter's query: sort names, whole-star ratings, a price range only where narrower than the results' */
    @Test
    public void theFilterAndSortBecomeTheSearchQuery() {
        HotelFilter filter = new HotelFilter();
        assertEquals(Map.of("sortBy", "recommended"), filter.getJsonParams());
        filter.setSortById(R.id.sort_by_rating);
        filter.setMinStarRating(3.5f);
        // no summary yet: the rating is not sent
        assertEquals(Map.of("sortBy", "rating"), filter.getJsonParams());

        filter.initialiseFromFilterSummary(new Gson().fromJson("{hotels: 3, hotelsPriceRange: {minPrice: 400, maxPrice: 1200},"
                + " hotelStarRatingTotals: [], hotelNeighbourhoods: [], hotelAmenities: [], hotelPropertyTypes: [], hotelReservationOptions: []}",
                HotelSearchApi.FilterSummary.class));
        assertEquals("recommended", filter.getJsonParams().get("sortBy"));   // a new summary resets the choices
        filter.setSortById(R.id.sort_by_name);
        filter.setMinStarRating(3.5f);
        filter.setPriceFilter(new DateRange<>(400.0, 1200.0));
        Map<String, String> params = filter.getJsonParams();
        assertEquals("name", params.get("sortBy"));
        assertEquals("3,4,5", params.get("ratingFilter"));
        assertNull(params.get("priceFilter"));
        filter.setPriceFilter(new DateRange<>(400.0, 800.0));
        assertEquals("400.0,800.0", filter.getJsonParams().get("priceFilter"));
        assertFalse(filter.allowsAll());
    }

    /** a window's latest search is the one answered last, whatever the order the session holds them in */
    @Test
    public void aWindowsLatestSearchIsTheOneAnsweredLast() throws InterruptedException {
        HotelSearch first = new HotelSearch(new HotelSearchRequest(), "window");
        HotelSearch second = new HotelSearch(new HotelSearchRequest(), "window");
        HotelSearchApi.QueryResponse answer = new Gson().fromJson("{data: {total: 0}}", HotelSearchApi.QueryResponse.class);
        first.setResponse(answer);
        Thread.sleep(20);                       // the answer's time is the wall clock's, which Robolectric's SystemClock doesn't move
        second.setResponse(answer);
        HotelSession session = new HotelSession();
        session.add(second);
        session.add(first);
        assertSame(second, session.getLatestHotelSearchForWindow("window", false));
    }
}
