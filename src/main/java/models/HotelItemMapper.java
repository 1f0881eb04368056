package models;

import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.models.booking.HotelGroup;

import java.util.ArrayList;
import java.util.List;

/** A hotel stay of an itinerary (its rooms grouped), as the booking result screen names HotelGroup. */
public class HotelItemMapper extends HotelGroup {
    public HotelItemMapper(HotelItineraryItemData hotel) {
        super(hotel);
    }

    /** the itinerary's hotel rows grouped into stays */
    public static ArrayList<HotelGroup> fromHotelItems(List<HotelItineraryItemData> hotelItems) {
        return new ArrayList<>(HotelGroup.groupHotels(hotelItems));
    }
}
