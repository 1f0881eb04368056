package au.com.lannelio.models.mybookings;

import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;

import com.google.gson.Gson;

/** A booking response as JSON, for handing to the my-bookings screens and keeping on the device. */
public final class BookingSerializer {
    private BookingSerializer() {
    }

    public static String serialize(MakeBookingResponse response) {
        return new Gson().toJson(response);
    }
}
