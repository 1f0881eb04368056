package dao;

/**
 * Data access of the BookingNote table of the bookings database (Room generates its BookingDaoImpl).
 */
public interface BookingDao {
}
