/*
 * Adapts a BookingNote into an IItineraryComponent so that notes can appear among itinerary
 * components. Its start time is the note's local date and its end time is one hour later. The type
 * is always "Note", while status, UTC times, ordering number, provider and supplier are all null.
 */
package au.com.lannelio.models.mybookings;

import common.FormatUtils;

import android.text.format.DateUtils;

import au.com.lannelio.appdb.entity.BookingNote;
import au.com.lannelio.models.mybookings.detailsapi.inputitinerary.SupplierBookingSource;
import au.com.lannelio.models.mybookings.detailsapi.outputmybooking.BookingSource;
import au.com.lannelio.models.mybookings.detailsapi.outputmybookingv2.IItineraryComponent;

import java.util.Date;

public class NoteItineraryComponent implements IItineraryComponent {

	private BookingNote note;

	public NoteItineraryComponent(BookingNote note) {
		this.note = note;
	}

	public BookingNote getNote() {
		return note;
	}

	@Override
	public Integer getComponentId() {
		return note.getNoteId();
	}

	@Override
	public String getComponentType() {
		return "Note";
	}

	@Override
	public String getBookingStatus() {
		return null;
	}

	@Override
	public Date getEndTime() {
		Date date = note.getDateLocal();
		if (date == null){
			return null;
		}
		// Gives the note a one-hour span: a note at 09:00 ends at 10:00.
		Date next = new Date(date.getTime() + DateUtils.HOUR_IN_MILLIS);
		return next;
	}

	@Override
	public Date getEndTimeUtc() {
		return null;
	}

	@Override
	public Integer getOrderBySequentialNumber() {
		return null;
	}

	@Override
	public BookingSource getProvider() {
		return null;
	}

	@Override
	public SupplierBookingSource getSupplier() {
		return null;
	}

	@Override
	public Date getStartTime() {
		return note.getDateLocal();
	}

	@Override
	public String getSummary() {
		// Starts with the title. A newline and the dd MMM yyyy date follow only when hasDate is
		// true, then a space and the h:mma time only when hasDateAndTime is true.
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

	@Override
	public Date getStartTimeUtc() {
		return null;
	}
}
