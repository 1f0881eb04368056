package au.com.lannelio.models.mybookings;

import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;

/** An itinerary item that is neither a flight, hotel nor car (an extra of the booking). */
public class ExtraItineraryItem extends ItineraryItemData {
}
