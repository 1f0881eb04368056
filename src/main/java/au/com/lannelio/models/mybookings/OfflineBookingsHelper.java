/*
 * Keeps a user's bookings on the device as JSON files so they can be read back without a network.
 * bookingsDir picks the one directory that every other method builds its paths in. Detail files
 * named <user>_<itineraryId>.json are written by saveBooking and read by hasItineraryDetailsJson
 * and readBookingsDetailsJson. Summary lists named <user>_<FILTER>_index3.json are written by
 * saveBookingIndex and read by loadBookings. All of them use the bookings service client's Gson,
 * so a file is parsed with the same settings it was written with.
 */
package au.com.lannelio.models.mybookings;

import android.content.Context;
import android.util.Log;

import au.com.lannelio.activity.bookings.BookingKinds;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.mybookings.jsonapi.Booking;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

@Instrumented
public final class OfflineBookingsHelper {
    /**
     * Runs on every save and load, so the directory is created when needed. mkdirs also returns
     * false when the directory already exists, which is why success is judged by isDirectory
     * instead.
     */
    public static File bookingsDir(Context context) {
        File bestDir = context.getNoBackupFilesDir();
        File bookingsDir = new File(bestDir, "bookings_v4");
        bookingsDir.mkdirs();
        if (!bookingsDir.isDirectory()) {
            Log.e("BookingsHelper","failed to create noBackupFilesDir at " + bookingsDir.toString());
            // fall back to an app-private directory
            bookingsDir = context.getDir("bookings_v4", Context.MODE_PRIVATE);
        }
        return bookingsDir;
    }

    public static boolean saveBooking(Context ctx, String userNameKey,
            au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking booking) {
        File savePath;
        Writer writer = null;
        // For user key "u1" and itinerary 42 this gives u1_42.json, the same name that
        // hasItineraryDetailsJson and readBookingsDetailsJson build, so the three must change
        // together.
        savePath = new File(bookingsDir(ctx), userNameKey + "_" + booking.getItineraryId() + ".json");
        final Gson  gson = SSHelper.getMyBookingsServiceClient().getGson();
        try {
            writer = new FileWriter(savePath);
            gson.toJson(booking,writer);
            return true;
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } finally {
            try {
                // If the FileWriter constructor threw, writer is still null and this close throws;
                // the catch swallows that, and the method returns false.
                writer.close();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static List<Booking> loadBookings(Context ctx, String userNameKey, BookingKinds.BookingFilter bookingSection) {
        // The filter constant's name() is part of the file name, as in saveBookingIndex, so a
        // renamed enum constant no longer finds lists saved under the old name.
        final File loadPath = new File(bookingsDir(ctx), userNameKey + "_" + bookingSection.name() + "_index3.json");
        // Null means nothing has been saved yet for this user and filter, which callers must tell
        // apart from an empty saved list.
        if(!loadPath.exists())
            return null;
        Reader reader = null;
        Gson  gson = SSHelper.getMyBookingsServiceClient().getGson();
        try {
            reader = new FileReader(loadPath);
            Type listType = new TypeToken<List<Booking>>() {}.getType();
            // The TypeToken keeps the element type, so Gson builds jsonapi.Booking objects; Gson
            // parse errors are unchecked and reach the caller.
            return gson.fromJson(reader, listType);
        } catch (FileNotFoundException exnf) {
            exnf.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static boolean saveBookingIndex(Context ctx, List<Booking> bookings, String username, BookingKinds.BookingFilter index) {
        Writer writer = null;
        final Gson  gson = SSHelper.getMyBookingsServiceClient().getGson();
        File savePath = new File(bookingsDir(ctx), username + "_" + index.name() + "_index3.json");
        try {
            writer = new FileWriter(savePath);
            gson.toJson(bookings,writer);
            return true;
        } catch (IOException ioex) {
            ioex.printStackTrace();
        } finally {
            try {
                writer.close();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static boolean hasItineraryDetailsJson(Context ctx, String userNameKey, Integer itineraryId) {
        return new File(bookingsDir(ctx), userNameKey + "_" + itineraryId + ".json").exists();
    }

    /**
     * Unlike loadBookings, a missing file surfaces as FileNotFoundException here, so call
     * hasItineraryDetailsJson first when the file may be absent.
     */
    public static au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking readBookingsDetailsJson(Context ctx,
            String userNameKey, Integer itineraryId) throws IOException {
        try (Reader reader = new FileReader(new File(bookingsDir(ctx), userNameKey + "_" + itineraryId + ".json"))) {
            return SSHelper.getMyBookingsServiceClient().getGson().fromJson(reader,
                    au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.Booking.class);
        }
    }
}
