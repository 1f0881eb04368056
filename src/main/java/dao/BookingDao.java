package dao;

import au.com.lannelio.appdb.entity.BookingNote;

/**
 * Data access of the BookingNote table of the bookings database (Room generates its BookingDaoImpl).
 */
public interface BookingDao {
    /** Inserts a note without an id (and gives it one), else updates the note of that id. */
    void save(BookingNote note);

    void delete(BookingNote note);
}
