/*
 * Wraps a BookingNote as an ItineraryItemData, with ItemID set to the note id. The start time
 * comes from converting the note's local date to an android Time, and the end time adds one hour
 * to it. The summary text is built the same way as in NoteItineraryComponent.
 */
package au.com.lannelio.models.mybookings;

import common.FormatUtils;

import android.text.format.DateUtils;
import android.text.format.Time;

import au.com.lannelio.appdb.entity.BookingNote;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;

import java.util.Date;

public class NoteItineraryItemData extends ItineraryItemData {

	private BookingNote note;

	public NoteItineraryItemData(BookingNote note) {
		this.note = note;
		this.ItemID = note.getNoteId();
	}

	@Override
	public Time getEndTimeParsed() {
		Time startTime = getStartTimeParsed();
		if (startTime == null){
			return null;
		}
		long next = startTime.toMillis(true) + DateUtils.HOUR_IN_MILLIS;
		// endTime is the same object as startTime. Changing it in place touches nothing shared,
		// since getStartTimeParsed creates a new Time on every call; 14:00 becomes 15:00.
		Time endTime = startTime;
		endTime.set(next);
		return endTime;
	}

	public BookingNote getNote() {
		return note;
	}

	@Override
	public Time getStartTimeParsed() {
		Date date = note.getDateLocal();
		if (date == null){
			return null;
		}
		Time time = new Time();
		time.set(date.getTime());
		return time;
	}

	@Override
	public String getSummary() {
		StringBuilder builder = new StringBuilder(note.getTitle());
		if (note.hasDate()) {
			builder.append('\n');
			builder.append(FormatUtils.formatDate("dd MMM yyyy", note.getDateLocal()));
		}
		if (note.hasDateAndTime()){
			builder.append(" ");
			builder.append(FormatUtils.formatDate("h:mma", note.getDateLocal()));
		}
		return builder.toString();
	}

}
