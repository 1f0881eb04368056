/*
 * Opens the device calendar app at a moment taken from the itinerary: the start of the first item
 * in the list. It uses the current time instead when the list is empty or that item has no parsed
 * start time. If no app can handle the view, a toast is shown instead of the launch.
 */
package au.com.lannelio.models.mybookings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.format.Time;
import android.widget.Toast;

import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;

import java.util.List;

/**
 * The save-to-calendar dialog's "Open calendar" button (BookingSuccessFragment): the calendar app
 * at the first item's start, else now.
 */
public class CalendarOpenListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final List items;

    public CalendarOpenListener(Activity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long timestamp = System.currentTimeMillis();
        if (items.size() > 0) {
            Time start = ((ItineraryItemData) items.get(0)).getStartTimeParsed();
            if (start != null) {
                // toMillis(true) ignores the Time's daylight-saving flag and works the offset out
                // from its time zone.
                timestamp = start.toMillis(true);
            }
        }
        try {
            // The calendar provider's time URI takes a time in epoch milliseconds.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.android.calendar/time/" + timestamp)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "Default calendar app not found", Toast.LENGTH_SHORT).show();
        }
    }
}
