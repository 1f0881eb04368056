/*
 * Converts between the cart's passengers and hotel room requests in both directions.
 * toRoomRequests folds every passenger into a single room, counting adults and adding each other
 * passenger's age today as worked out by ageOn, while toPassengers expands rooms back into
 * passengers that carry only a type. The round trip is not exact: ages 0 and 1 come back as
 * infants and older ages as children, whatever type the passenger had before.
 */
package booking;

import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.easywsdl.bookingservicev4.PassengerData;
import au.com.lannelio.models.hotels.jsonapi.RoomRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Hotel rooms and the cart's passengers, one from the other.
 */
public final class RoomUtils {
    private RoomUtils() {
    }

    /** the cart's passengers as one room: its adults, and each child or infant by age today */
    public static List<RoomRequest> toRoomRequests(List<?> passengers) throws PassengerFormatException {
        RoomRequest room = new RoomRequest();
        int adults = 0;
        // An empty list still yields one room, with zero adults and no children.
        for (Object item : passengers) {
            // Each item must be a PassengerData, or the cast throws ClassCastException.
            PassengerData passenger = (PassengerData) item;
            Enums.PassengerType type = passenger.getPassengerTypeEnum();
            // The first bad passenger throws, so no partial room is ever returned.
            if (type == null) {
                throw new PassengerFormatException("Passenger type missing: " + passenger.PassengerType);
            }
            if (type == Enums.PassengerType.Adult) {
                adults++;
            } else if (passenger.DateOfBirth == null) {
                throw new PassengerFormatException("Date of birth missing for a " + type);
            } else {
                // Age is taken against the current date, so the same passenger can give different
                // ages on different days.
                room.addChildOrInfant(ageOn(passenger.DateOfBirth, new Date()));
            }
        }
        room.setAdults(adults);
        ArrayList<RoomRequest> rooms = new ArrayList<>();
        rooms.add(room);
        return rooms;
    }

    /** the guests of the rooms as passengers: each adult, then each child or infant by age */
    public static List<PassengerData> toPassengers(List<RoomRequest> rooms) {
        ArrayList<PassengerData> passengers = new ArrayList<>();
        for (RoomRequest room : rooms) {
            for (int i = 0; i < room.getAdults(); i++) {
                PassengerData adult = new PassengerData();
                adult.PassengerType = Enums.PassengerType.Adult.toString();
                passengers.add(adult);
            }
            for (int age : room.getChildAndInfantAges()) {
                PassengerData child = new PassengerData();
                // For example, age 1 gives Infant and age 2 gives Child.
                child.PassengerType = (age <= 1 ? Enums.PassengerType.Infant : Enums.PassengerType.Child).toString();
                passengers.add(child);
            }
        }
        return passengers;
    }

    /**
     * Counts whole years from birth to day: the year difference, less one when day falls before
     * the birthday in its year; born on the 15th of June and checked on the 14th of June five
     * years later gives 5 − 1 = 4.
     */
    static int ageOn(Date birth, Date day) {
        Calendar b = Calendar.getInstance();
        b.setTime(birth);
        Calendar d = Calendar.getInstance();
        d.setTime(day);
        int age = d.get(Calendar.YEAR) - b.get(Calendar.YEAR);
        if (d.get(Calendar.MONTH) < b.get(Calendar.MONTH)
                || (d.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && d.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birth after day would give a negative age, which is clamped to 0.
        return Math.max(0, age);
    }
}
