/*
 * Writes a booking response as JSON to a file on a background thread and reports with a Boolean
 * whether the write succeeded.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import au.com.lannelio.easywsdl.bookingservicev4.MakeBookingResponse;
import au.com.lannelio.models.mybookings.BookingSerializer;
import au.com.lannelio.models.mybookings.OfflineBookingsHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * BookingSuccessFragment's save to my bookings: a guest booking's response is kept on the device
 * (guest_<itinerary>.json in the bookings folder) so it can be found offline.
 */
public final class BookingSaveTask extends AsyncTask<MakeBookingResponse, Void, Boolean> {
    public final Context context;

    public BookingSaveTask(BookingSuccessFragment fragment) {
        // Only the application context is kept, so the task does not hold the fragment's context
        // while it runs.
        this.context = fragment.getContext().getApplicationContext();
    }

    @Override
    protected Boolean doInBackground(MakeBookingResponse... responses) {
        // Only the first response passed to execute is written.
        MakeBookingResponse response = responses[0];
        File file = new File(OfflineBookingsHelper.bookingsDir(context), "guest_" + response.ItineraryID + ".json");
        // FileWriter replaces any earlier file for the same itinerary, and the try-with-resources
        // closes it whether the write succeeds or throws.
        try (Writer writer = new FileWriter(file)) {
            writer.write(BookingSerializer.serialize(response));
            return true;
        } catch (IOException e) {
            Log.e("BookingSaveTask", "save failed", e);
            return false;
        }
    }
}
