/*
 * Handles the positive button of the ItineraryItemData calendar dialog. For each row whose CHECKED
 * flag is set, it sends the item to the matching CalendarHelper add method by runtime type and
 * counts the inserts that returned a URI. It then commits the helper's saved-events map and shows
 * the count.
 */
package au.com.lannelio.models.mybookings;

import analytics.Analytics;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import au.com.lannelio.appdb.entity.BookingNote;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.models.booking.HotelGroup;

import java.util.List;
import java.util.concurrent.ExecutorService;

class CalendarItemClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Analytics.trackClick(context, null, context.getString(2131886268), context.getString(2131886150));
		
		// Stops before inserting anything when no calendar can be found, so no partial batch is
		// written.
		CalendarHelper.CalendarItem calendarItem = calendarHelper.getDefaultCalendar();
		if (calendarItem == null) {
			Toast.makeText(context, "Unable to find default calendar, check you have a calendar app set up with an account", Toast.LENGTH_LONG).show();
			return;
		}
		int count = 0;
		for (int j = 0; j < flatList.size(); j++) {
			// CHECKED is the same array the dialog and the check listener modify, so it holds the
			// user's final choices.
			if (CHECKED[j]) {
				ItineraryItemData item = (ItineraryItemData) flatList.get(j);
				boolean success = false;
				// Rows of any other type are skipped and not counted.
				if (item instanceof FlightItemData) {
					if (calendarHelper.addFlightInGroupToCalendar((FlightItemData) item) != null) {
						success = true;
					}
				} else if (item instanceof HotelGroup) {
					if (CalendarHelper.addHotelGroupItemToCalendar(calendarHelper, (HotelGroup)item) != null) {
						success = true;
					}
				} else if (item instanceof CarItineraryItemData) {
					CarItineraryItemData carItem = (CarItineraryItemData)item;
					if (CalendarHelper.addCarItemToCalendar(calendarHelper, carItem) != null) {
						success = true;
					}
				} else if (item instanceof NoteItineraryItemData) {
					NoteItineraryItemData noteItineraryItemData = (NoteItineraryItemData)item;
					BookingNote bookingNote = noteItineraryItemData.getNote();
					String contentUri = calendarHelper.addNoteToCalendar(bookingNote);
					// The note is saved in the background only after it has received its calendar
					// URI.
					if (contentUri != null) {
						success = true;
						// auto save the booking note once it is added to the calendar
						Runnable backgroundRunnable = new NoteSaveTask(bookingNote, 0);
						((ExecutorService) LannelioApplicationImpl.instance.executors.background).execute(backgroundRunnable);
					}
				}
				if (success) {
					count++;
				}
			}
		}
		// Persists the URIs recorded during the loop; without this call, the next dialog would not
		// see these events.
		calendarHelper.commitSavedEvents();
		Toast.makeText(context, String.format("%d events added to your calendar", count), Toast.LENGTH_SHORT).show();
	}
	final Activity context;
	final CalendarHelper calendarHelper;
	final List flatList;
	public CalendarItemClickListener(Activity activity, CalendarHelper helper, List list, boolean[] zs) {
		context = activity;
		calendarHelper = helper;
		flatList = list;
		CHECKED = zs;
	}
	/**
	 * Shared with the dialog, not copied.
	 */
	final boolean[] CHECKED;
	public static void saveBookingNote(final BookingNote bookingNote) {
		LannelioApplicationImpl.instance.getBookingsDatabase().bookingDao().save(bookingNote);
	}

}
