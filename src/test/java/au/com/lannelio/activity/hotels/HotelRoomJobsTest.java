package au.com.lannelio.activity.hotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.host.Host;
import au.com.lannelio.host.JobsBase;
import au.com.lannelio.models.hotels.HotelRoomSelection;
import au.com.lannelio.models.hotels.HotelSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A hotel's detail and room choice from the home screen, against the stand-in backend (hotels_hotels.csv, hotels_rooms.csv, hotels_static.csv). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HotelRoomJobsTest extends JobsBase {
    @Test
    public void aHotelsRoomsArePricedForTheStayAndTheChosenRoomGoesToTheCart() {
        hotelsInSydney();
        run("tap button_add_room");
        run("tap button_hotel_search");
        run("tap Harbour View Hotel");

        // two rooms of two adults for two nights at 289 a room a night; the static content gives the address
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[hotel_address] 7 Hickson Road, Sydney, Australia"));
        assertEquals("[text_current_price] $1,156", texts.get(texts.indexOf("[text_room_name] 2x Standard Room") + 1));

        // the room type opens on its rates: room only, and with breakfast at 25 a guest a night
        run("tap 2x Standard Room");
        texts = host.texts();
        assertEquals("[text_current_price] $1,156", texts.get(texts.indexOf("[] Room Only") + 2));
        assertEquals("[text_current_price] $1,356", texts.get(texts.indexOf("[] Breakfast") + 3));
        run("tap Breakfast");
        texts = host.texts();
        assertTrue(texts.contains("[text_room_selected] 2 rooms selected"));
        assertTrue(texts.contains("[textPrice] $1,356"));

        run("tap btn_continue");
        for (int i = 0; i < 40 && host.top() instanceof HotelDetailActivity; i++) {
            run("screen");
        }
        assertEquals(FlightConfirmationActivity.class, host.top().getClass());   // the cart review
        HotelSearch search = AppSession.instance.searchWindowManager.getHotelSearchList().get(0);
        for (HotelRoomSelection room : search.roomSelections) {
            assertEquals("H1001-STD-2", room.roomToken);
        }
        assertEquals("Harbour View Hotel", AppSession.instance.carts.get(AppSession.instance.cartId).get(0).name);
        // the cart review's quote is the cart's: an item for each of the two rooms, the chosen rate for the stay in all
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[hotel_room_type] 2x Standard Room") && texts.contains("[total_price] $1,356.00"));
    }

    @Test
    public void aRoomPaidAtTheHotelAddedToAFlightIsPayableLaterInTheCartReview() {
        host = Host.startHome();
        flyFromTo("Sydney (SYD)", "Melbourne (MEL)");
        run("tap mode_oneway");
        run("tap button_flight_search_footer");
        run("tap Non-stop, Jetstar");
        run("tap button_select");
        addSouthbankStudioPaidAtTheHotel();
        for (int i = 0; i < 40 && host.top() instanceof HotelDetailActivity; i++) {
            run("screen");
        }

        // the cart review holds the flight and the room (its requote keeps it): the flight now, two nights at the hotel later
        assertEquals(FlightConfirmationActivity.class, host.top().getClass());
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[flight_number] JQ501") && texts.contains("[hotel_address] 8 Riverside Quay Melbourne 3006, VIC")
                && texts.contains("[hotel_room_type] 1x Studio Apartment"));
        assertTrue(texts.toString(), texts.containsAll(List.of("[total_price] $417.00", "[payable_later_label] Payable later",
                "[payable_later] $338.00", "[payable_now_label] Payable now", "[payable_now] $79.00")));

        // the flight removed, the trip is priced again: the room alone
        run("tap btn_delete");
        run("tap OK");
        texts = host.texts();
        assertTrue(texts.toString(), !texts.contains("[flight_number] JQ501") && texts.contains("[total_price] $338.00"));
    }

    @Test
    public void aHotelsAndARoomsPhotosOpenAndItsDetailsTellOfItAndItsPolicies() {
        hotelsInSydney();
        run("tap button_hotel_search");
        run("tap Harbour View Hotel");

        run("tap image1");                        // the header's photo opens the hotel's gallery
        assertEquals(ImagePagerActivity.class, host.top().getClass());
        assertTrue(host.texts().contains("[] 1 of 2"));
        run("back");
        run("tap text_image_num");   // the room type's "View", on its photo, opens the room's
        assertEquals(NewImageActivity.class, host.top().getClass());
        run("back");

        run("tap hotel_detail_tab_details");
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("[text2] Harbour View Hotel sits beside the Harbour Bridge in The Rocks, a short walk from Circular Quay."
                + " Rooms look over the harbour; the rooftop pool is open all year."));
        assertTrue(texts.contains("[text2] Check-in from 14:00, check-out by 10:00. No pets. Non-smoking rooms only.  "));
    }
}
