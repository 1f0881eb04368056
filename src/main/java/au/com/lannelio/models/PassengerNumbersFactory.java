package au.com.lannelio.models;

import utils.DateZoneAndListUtils;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.hotels.IRoomRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.RoomRequest;
import au.com.lannelio.models.packages.PackageSearchRequest;

import formatting.IndexFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Converts between passenger type-specific request objects (e.g. hotel rooms, flight passenger numbers),
 * and the more generic list of passenger ages used in the shopping cart.
 */
public class PassengerNumbersFactory {

    /**
     * Only exactly this age counts as an adult in isAdult and as a room's first guest, so any
     * other adult age must be normalised to it.
     */
    public static final int ADULT_AGE = 18;
    /**
     * Shared instances; the private constructors below stop any others being created outside this
     * class.
     */
    public static final PassengerAgeDefinition FLIGHT_AGES = new FlightAgeDefinition();
    public static final PassengerAgeDefinition HOTEL_AGES = new HotelAgeDefinition();
    public static final PassengerAgeDefinition PACKAGE_AGES = new PackageAgeDefinition();

    public static abstract class PassengerAgeDefinition {

        /**
         * @return The oldest age at which a passenger of this type is classed as an infant.
         */
        public abstract int getMaxInfantAge();

        /**
         * @return The oldest age at which a passenger of this type is classed as a child.
         */
        public abstract int getMaxChildAge();

    }

    /**
     * Bounds are inclusive: 0–1 infant, 2–11 child, 12 and up adult.
     */
    public static class FlightAgeDefinition extends PassengerAgeDefinition {
        private FlightAgeDefinition() {}

        @Override
        public int getMaxInfantAge() {
            return 1;
        }
        @Override
        public int getMaxChildAge() {
            return 11;
        }
    }

    /**
     * A 12–17 year old is a child here but an adult for flights and packages.
     */
    public static class HotelAgeDefinition extends PassengerAgeDefinition {
        private HotelAgeDefinition() {}

        @Override
        public int getMaxInfantAge() {
            return 1;
        }
        @Override
        public int getMaxChildAge() {
            return RoomRequest.MAX_CHILD_AGE;
        }
    }

    public static class PackageAgeDefinition extends PassengerAgeDefinition {
        private PackageAgeDefinition() {}

        @Override
        public int getMaxInfantAge() {
            return 1;
        }
        @Override
        public int getMaxChildAge() {
            return 11;
        }
    }

    /**
     * Used as a prefix, followed by a newline and the specific validation error.
     */
    public static final String ERROR_ADDING_FLIGHT =
            "You already have products "
            + "with a large number of travellers in your cart, and they can't be put into a flight search.";

    public static final String ERROR_ADDING_HOTEL =
            "You already have products "
            + "with a large number of travellers in your cart, and they can't be divided into hotel rooms.";


    public static final String ERROR_MORE_GUESTS_THAN_CART =
            "The number of guests cannot exceed the number of guests currently in your cart";

    public static final String ERROR_MORE_ROOMS_THAN_ADULTS_IN_CART =
            "The number of rooms cannot exceed the number of adults currently in your cart";

    /**
     * Converts a flight PassengerNumbers object into a list of integers
     * (each representing a passenger by age).
     */
    public static List<Integer> fromFlightPassengerNumbers(PassengerNumbers numbers) {
        // Output is already descending: 18s, then 11s, then 0s.
        ArrayList<Integer> ages = new ArrayList<Integer>();

        // Adults are arbitrarily given an age of 18
        for (int i = 0; i < numbers.NumAdults; i++) {
            ages.add(ADULT_AGE);
        }

        // Children are arbitrarily given the oldest valid age, in flights
        for (int i = 0; i < numbers.NumChildren; i++) {
            // Age 11 maps back to a child in toFlightPassengerNumbers, so flight numbers survive a
            // round trip.
            ages.add(FLIGHT_AGES.getMaxChildAge());
        }

        // Infants aren't that useful, but are arbitrarily given an age of 0
        for (int i = 0; i < numbers.NumInfants; i++) {
            ages.add(0);
        }

        return ages;
    }

    /**
     * Converts a list of hotel RoomRequests into an ArrayList of integers
     * (each representing a passenger by age)
     */
    public static List<Integer> fromRooms(List<? extends IRoomRequest> roomRequests) {
        ArrayList<Integer> ages = new ArrayList<Integer>();

        for (IRoomRequest room : roomRequests) {
            // Adults are arbitrarily given an age of 18
            for (int i = 0; i < room.getAdults(); i++) {
                ages.add(ADULT_AGE);
            }

            // Infants and children have their real age in a list
            for (int age : room.getChildAndInfantAges()) {
                ages.add(age);
            }
        }

        // Sort the ages descending (all adults first).
        final ArrayList<Integer> sortedAges = DateZoneAndListUtils.copyToArrayList(ages);
        Collections.sort(sortedAges);
        Collections.reverse(sortedAges);
        return sortedAges;
    }

    private static boolean isAdult(Integer age) {
        // 19 or over is not counted as an adult here.
        return age == ADULT_AGE;
    }



    /**
     * Converts an ArrayList of integers (each representing a passenger by age)
     * into a flight PassengerNumbers object.
     */
    public static PassengerNumbers toFlightPassengerNumbers(List<Integer> currentPassengers)
            throws ValidationException {
        PassengerNumbers numbers = new PassengerNumbers();
        for (int age : currentPassengers) {

            // Example: ages [18, 11, 1] give 1 adult, 1 child and 1 infant.
            if (age <= FLIGHT_AGES.getMaxInfantAge()) {
                numbers.NumInfants++;
            } else if (age <= FLIGHT_AGES.getMaxChildAge()) {
                numbers.NumChildren++;
            } else {
                numbers.NumAdults++;
            }
        }

        String error = FindFlightsRequest.validatePassengerNumbers(numbers);
        if (error != null) {
            throw new ValidationException(ERROR_ADDING_FLIGHT + "\n" + error);
        }

        return numbers;
    }

    /**
     * Converts an ArrayList of integers (each representing a passenger by age)
     * into room REST objects.
     */
    public static List<RoomRequest> toHotelJsonRooms(final List<Integer> currentPassengers)
            throws ValidationException {
        // Working copy, because ages are removed as they are placed in rooms.
        final ArrayList<Integer> ages = new ArrayList<Integer>(currentPassengers);

        final List<RoomRequest> result = new ArrayList<RoomRequest>();

        RoomRequest currentRoom = null;

        // An empty input builds no rooms and is left to validateRooms.
        while (ages.size() > 0) {

            if (currentRoom == null) {
                // A fifth room is rejected; the message reports the total traveller count.
                if (result.size() >= RoomRequest.MAX_NUM_ROOMS) {
                    throw new ValidationException(ERROR_ADDING_HOTEL + "\n" +
                            currentPassengers.size() + " travellers");
                }
                currentRoom = new RoomRequest();
                // Rooms are opened from the head of the list, which must be exactly 18, so the
                // input is expected to be in descending order.
                final int firstAge = ages.remove(0);
                if (firstAge != ADULT_AGE) {
                    throw new ValidationException(ERROR_ADDING_HOTEL +
                        "\nThere must be at least 1 adult per room");
                }
                currentRoom.setAdults(1);
                result.add(currentRoom);
            } else {
                // Pull an age off the end of the remaining list
                final int lastAge = ages.remove(ages.size() - 1);
                // Any age over 17 counts as an adult here, not just 18.
                if (lastAge <= HOTEL_AGES.getMaxChildAge()) {
                    currentRoom.addChildOrInfant(lastAge);
                } else {
                    currentRoom.setAdults(currentRoom.getAdults() + 1);
                }
            }

            // -1 marks an exhausted list and can never equal a real age.
            final int nextAge = (ages.size() == 0) ? -1 : IndexFormatter.getListElement(1, ages);

            // Example: [18, 18, 5, 3] hits no limit, so all four share one room with 2 adults and
            // children 5 and 3.
            boolean startNewRoom = (nextAge == -1 // no more passengers
                    || currentRoom.getTotalGuests() >= RoomRequest.MAX_GUESTS_PER_ROOM // full room
                    || (currentRoom.getAdults() >= RoomRequest.MAX_NUM_ADULTS && nextAge == ADULT_AGE) // too many adults
                    || (currentRoom.getChildAndInfantAges().size() >= RoomRequest.MAX_NUM_CHILDREN && nextAge <= HOTEL_AGES.getMaxChildAge()));
            if (startNewRoom) {
                // Room ages are kept in descending order
                currentRoom.sortAgesDesc();
                currentRoom = null;
            }
        }

        String error = HotelSearchRequest.validateRooms(result);
        if (error != null) {
            throw new ValidationException(ERROR_ADDING_HOTEL + "\n" + error);
        }
        return result;
    }

    /**
     * Converts an ArrayList of integers (each representing a passenger by age)
     * into room REST objects.
     * @deprecated Use JSON version of this method
     */
    @Deprecated
    public static List<RoomRequest> toHotelRooms(final List<Integer> currentPassengers)
            throws ValidationException {
        // Same algorithm as toHotelJsonRooms; changes need making in both.
        final ArrayList<Integer> ages = new ArrayList<Integer>(currentPassengers);

        final List<RoomRequest> result = new ArrayList<RoomRequest>();

        RoomRequest currentRoom = null;

        while (ages.size() > 0) {

            if (currentRoom == null) {
                if (result.size() >= RoomRequest.MAX_NUM_ROOMS) {
                    throw new ValidationException(ERROR_ADDING_HOTEL + "\n" +
                            currentPassengers.size() + " travellers");
                }
                currentRoom = new RoomRequest();
                final int firstAge = ages.remove(0);
                if (firstAge != ADULT_AGE) {
                    throw new ValidationException(ERROR_ADDING_HOTEL +
                        "\nThere must be at least 1 adult per room");
                }
                currentRoom.setAdults(1);
                result.add(currentRoom);
            } else {
                // Pull an age off the end of the remaining list
                final int lastAge = ages.remove(ages.size() - 1);
                if (lastAge <= HOTEL_AGES.getMaxChildAge()) {
                    currentRoom.addChildOrInfant(lastAge);
                } else {
                    currentRoom.setAdults(currentRoom.getAdults() + 1);
                }
            }

            final int nextAge = (ages.size() == 0) ? -1 : IndexFormatter.getListElement(1, ages);

            boolean startNewRoom = (nextAge == -1 // no more passengers
                    || currentRoom.getTotalGuests() >= RoomRequest.MAX_GUESTS_PER_ROOM // full room
                    || (currentRoom.getAdults() >= RoomRequest.MAX_NUM_ADULTS && nextAge == ADULT_AGE) // too many adults
                    || (currentRoom.getChildAndInfantAges().size() >= RoomRequest.MAX_NUM_CHILDREN && nextAge <= HOTEL_AGES.getMaxChildAge()));
            if (startNewRoom) {
                currentRoom.sortAgesDesc();
                currentRoom = null;
            }
        }

        String error = HotelSearchRequest.validateRooms(result);
        if (error != null) {
            throw new ValidationException(ERROR_ADDING_HOTEL + "\n" + error);
        }
        return result;
    }

    /**
     * Converts an ArrayList of integers (each representing a passenger by age)
     * into package room request objects.
     */
    public static List<PackageSearchRequest.RoomRequest> toPackageHotelRooms(final List<Integer> currentPassengers)
            throws ValidationException {

        // Rooms are built with the hotel rules (children up to 17), then checked again against the
        // package rules.
        final List<RoomRequest> roomRequests = toHotelRooms(currentPassengers);
        final List<PackageSearchRequest.RoomRequest> result = new ArrayList<PackageSearchRequest.RoomRequest>();
        if (roomRequests != null && roomRequests.size() > 0) {
            for (RoomRequest current : roomRequests) {
                result.add(PackageSearchRequest.RoomRequest.fromHotelRoomRequest(current));
            }
        }

        String error = PackageSearchRequest.validateRooms(result);
        if (error != null) {
            throw new ValidationException(ERROR_ADDING_HOTEL + "\n" + error);
        }
        return result;
    }


    public static String validateHotelSearchAgainstCart(List<Integer> currentPassengers, HotelSearchRequest request) {
        // Only the first error from the request itself is reported.
        final List<String> errors = request.validate();
        if (errors.size() > 0) {
            return errors.get(0);
        }

        // With no cart there is nothing to compare against, so the search passes.
        if (currentPassengers == null) {
            return null;
        }

        // The ages in the cart have to be at least as many as the ages in the request.
        List<? extends Integer> searchAges =
                PassengerNumbersFactory.fromRooms(request.getRoomRequests());
        int guestCount = searchAges.size();
        if (guestCount > currentPassengers.size()) {
            return PassengerNumbersFactory.ERROR_MORE_GUESTS_THAN_CART;
        }

        // Similarly, number of rooms being requested can't exceed the number of adults in the cart.
        int roomCount = request.getRoomRequests().size();
        // Each room needs at least one adult, so the cart must hold one for every room.
        int adultCount = 0;
        for (Integer age : currentPassengers) {
            if (PassengerNumbersFactory.isAdult(age)) {
                adultCount++;
            }
        }
        if (roomCount > adultCount) {
            return PassengerNumbersFactory.ERROR_MORE_ROOMS_THAN_ADULTS_IN_CART;
        }

        // null means the search fits the cart.
        return null;
    }
}
