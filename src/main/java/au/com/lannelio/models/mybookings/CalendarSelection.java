package au.com.lannelio.models.mybookings;

import android.content.Context;

import au.com.lannelio.appdb.entity.BookingNote;

/** The calendar events of one itinerary, as the booking screens name CalendarHelper. */
public class CalendarSelection extends CalendarHelper {
    public CalendarSelection(Context context, int itineraryID) {
        super(context, itineraryID);
    }

    /** whether the item's event is already in the calendar */
    public boolean isSaved(int itemID) {
        return eventExitsByItemID(itemID);
    }

    /** adds the note as an event; its content URI, or null when it was not added */
    public String insert(BookingNote note) {
        return addNoteToCalendar(note);
    }
}
