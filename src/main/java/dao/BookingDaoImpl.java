/*
 * Writes, deletes and reads BookingNote rows by hand on the database's writable connection, each
 * column mapped one to one to a note property. save and read are mirror images: a Date is stored
 * as epoch milliseconds and the all-day flag as 1 or 0, and read turns them back. A column added
 * to one therefore has to be added to the other.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import au.com.lannelio.appdb.entity.BookingNote;

import java.util.Date;

/**
 * Room's implementation of {@link BookingDao} for the bookings database.
 */
public final class BookingDaoImpl implements BookingDao {
    public final RoomDatabase database;

    public BookingDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    @Override
    public void save(BookingNote note) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("itineraryId", note.getItineraryId());
        values.put("customerReferenceId", note.getCustomerReferenceId());
        values.put("calendarUri", note.getCalendarUri());
        values.put("title", note.getTitle());
        values.put("dateLocal", note.getDateLocal() == null ? null : note.getDateLocal().getTime());
        values.put("timezone", note.getTimezone());
        values.put("allDay", note.isAllDay() ? 1 : 0);
        values.put("address1", note.getAddress1());
        values.put("address2", note.getAddress2());
        values.put("latitude", note.getLatitude());
        values.put("longitude", note.getLongitude());
        values.put("notes", note.getNotes());
        // An id of 0 marks a note that was never stored, so the row is inserted. The id SQLite
        // returns is then written back onto the note, and a second save of the same object updates
        // instead of inserting again.
        if (note.getNoteId() == 0) {
            note.setNoteId((int) db.insert("BookingNote", SQLiteDatabase.CONFLICT_REPLACE, values));
        } else {
            // Overwrites every column of the row whose noteId matches, nulls included.
            db.update("BookingNote", SQLiteDatabase.CONFLICT_REPLACE, values, "noteId = ?", new Object[]{note.getNoteId()});
        }
    }

    @Override
    public void delete(BookingNote note) {
        // Deletes by id only; none of the note's other properties are consulted.
        database.getOpenHelper().getWritableDatabase().delete("BookingNote", "noteId = ?", new Object[]{note.getNoteId()});
    }

    /** The note at the cursor's current row. */
    public static BookingNote read(Cursor c) {
        // Reads the row the cursor is already on and does not move it. A missing column makes
        // getColumnIndexOrThrow throw IllegalArgumentException.
        BookingNote note = new BookingNote();
        note.setNoteId(c.getInt(c.getColumnIndexOrThrow("noteId")));
        note.setItineraryId(c.getInt(c.getColumnIndexOrThrow("itineraryId")));
        note.setCustomerReferenceId(c.getString(c.getColumnIndexOrThrow("customerReferenceId")));
        note.setCalendarUri(c.getString(c.getColumnIndexOrThrow("calendarUri")));
        note.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
        int date = c.getColumnIndexOrThrow("dateLocal");
        // Null columns are tested first because getLong and getDouble return 0 for SQL NULL.
        // Without the test, a missing date would read as the epoch and a missing position as 0,0.
        note.setDateLocal(c.isNull(date) ? null : new Date(c.getLong(date)));
        note.setTimezone(c.getString(c.getColumnIndexOrThrow("timezone")));
        note.setAllDay(c.getInt(c.getColumnIndexOrThrow("allDay")) != 0);
        note.setAddress1(c.getString(c.getColumnIndexOrThrow("address1")));
        note.setAddress2(c.getString(c.getColumnIndexOrThrow("address2")));
        int lat = c.getColumnIndexOrThrow("latitude");
        note.setLatitude(c.isNull(lat) ? null : c.getDouble(lat));
        int lng = c.getColumnIndexOrThrow("longitude");
        note.setLongitude(c.isNull(lng) ? null : c.getDouble(lng));
        note.setNotes(c.getString(c.getColumnIndexOrThrow("notes")));
        return note;
    }
}
