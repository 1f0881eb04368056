/*
 * Holds the summary of one itinerary as Gson maps it from index JSON: status, id, booking and
 * travel dates, and lists of travellers, flight cities, flight segments, hotels, cars and
 * insurances. Every field starts null and stays null when its key is absent. equals, hashCode and
 * toString cover every field except bookingStatus, so two bookings that differ only in status
 * compare equal and share a hash. The count methods read the lists and count a null list as zero.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import collections.CollectionUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Booking {

    @SerializedName("bookingStatus") private String bookingStatus = null;

    @SerializedName("itineraryId") private Integer itineraryId = null;

    /**
     * Gson converts these Date fields using the date settings of whichever Gson instance reads the
     * JSON.
     */
    @SerializedName("bookedOnDateTime") private Date bookedOnDateTime = null;

    @SerializedName("startDateTime") private Date startDateTime = null;

    @SerializedName("endDateTime") private Date endDateTime = null;

    /**
     * A list may be null (key missing) or empty; the raw getters return null as it is, while the
     * count methods below handle both cases.
     */
    @SerializedName("travellers") private List<Person> travellers = null;

    @SerializedName("flightCities") private List<String> flightCities = null;

    @SerializedName("flightSegments") private List<FlightSegment> flightSegments = null;

    @SerializedName("hotels") private List<Hotel> hotels = null;

    @SerializedName("cars") private List<Car> cars = null;

    @SerializedName("insurances") private List<Insurance> insurances = null;


    public Date getBookedOnDateTime() {
        return bookedOnDateTime;
    }
    public void setBookedOnDateTime(Date bookedOnDateTime) {
        this.bookedOnDateTime = bookedOnDateTime;
    }


    /**
     Status of the booking
     **/
    public String getBookingStatus() {
        return bookingStatus;
    }
    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }


    /**
     * Booking Car elements
     **/
    public List<Car> getCars() {
        return cars;
    }
    public void setCars(List<Car> cars) {
        this.cars = cars;
    }


    public Date getEndDateTime() {
        return endDateTime;
    }
    public void setEndDateTime(Date endDateTime) {
        this.endDateTime = endDateTime;
    }


    /**
     Cities of the booking's flights
     **/
    public List<String> getFlightCities() {
        return flightCities;
    }
    public void setFlightCities(List<String> flightCities) {
        this.flightCities = flightCities;
    }


    public List<FlightSegment> getFlightSegments() {
        return flightSegments;
    }
    public void setFlightSegments(List<FlightSegment> flightSegments) {
        this.flightSegments = flightSegments;
    }


    /**
     * Booking Hotel elements
     **/

    public List<Hotel> getHotels() {
        return hotels;
    }
    public void setHotels(List<Hotel> hotels) {
        this.hotels = hotels;
    }


    public List<Insurance> getInsurances() {
        return insurances;
    }
    public void setInsurances(List<Insurance> insurances) {
        this.insurances = insurances;
    }


    public Integer getItineraryId() {
        return itineraryId;
    }
    public void setItineraryId(Integer itineraryId) {
        this.itineraryId = itineraryId;
    }


    public Date getStartDateTime() {
        return startDateTime;
    }
    public void setStartDateTime(Date startDateTime) {
        this.startDateTime = startDateTime;
    }


    /**
     * Booking Traveller elements
     **/

    public List<Person> getTravellers() {
        return travellers;
    }
    public void setTravellers(List<Person> travellers) {
        this.travellers = travellers;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Using getClass rather than instanceof means a subclass instance never equals a plain
        // Booking, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Booking booking = (Booking) o;
        // Each clause is a null-safe comparison in which null only matches null. Lists compare
        // element by element in order, so the same hotels in a different order make two bookings
        // unequal.
        return (this.itineraryId != null ?
                this.itineraryId.equals(booking.itineraryId) :
                booking.itineraryId == null) &&
                (this.bookedOnDateTime != null ?
                        this.bookedOnDateTime.equals(booking.bookedOnDateTime) :
                        booking.bookedOnDateTime == null) &&
                (this.startDateTime != null ?
                        this.startDateTime.equals(booking.startDateTime) :
                        booking.startDateTime == null) &&
                (this.endDateTime != null ?
                        this.endDateTime.equals(booking.endDateTime) :
                        booking.endDateTime == null) &&
                (this.travellers != null ?
                        this.travellers.equals(booking.travellers) :
                        booking.travellers == null) &&
                (this.flightCities != null ?
                        this.flightCities.equals(booking.flightCities) :
                        booking.flightCities == null) &&
                (this.flightSegments != null ?
                        this.flightSegments.equals(booking.flightSegments) :
                        booking.flightSegments == null) &&
                (this.hotels != null ?
                        this.hotels.equals(booking.hotels) :
                        booking.hotels == null) &&
                (this.cars != null ?
                        this.cars.equals(booking.cars) :
                        booking.cars == null) &&
                (this.insurances != null ?
                        this.insurances.equals(booking.insurances) :
                        booking.insurances == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields that equals compares: the seed is 17, each step is 31 times
        // the result plus the field's hash, and null counts as 0. With only itineraryId 5 set, the
        // first step gives 31*17+5 = 532, and the next nine steps only multiply by 31, wrapping on
        // int overflow.
        int result = 17;
        result = 31 * result + (itineraryId == null ? 0 : itineraryId.hashCode());
        result = 31 * result + (bookedOnDateTime == null ? 0 : bookedOnDateTime.hashCode());
        result = 31 * result + (startDateTime == null ? 0 : startDateTime.hashCode());
        result = 31 * result + (endDateTime == null ? 0 : endDateTime.hashCode());
        result = 31 * result + (travellers == null ? 0 : travellers.hashCode());
        result = 31 * result + (flightCities == null ? 0 : flightCities.hashCode());
        result = 31 * result + (flightSegments == null ? 0 : flightSegments.hashCode());
        result = 31 * result + (hotels == null ? 0 : hotels.hashCode());
        result = 31 * result + (cars == null ? 0 : cars.hashCode());
        result = 31 * result + (insurances == null ? 0 : insurances.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        // Multi-line debug text in which nested lists print through their elements' own toString;
        // bookingStatus is not printed.
        StringBuilder sb = new StringBuilder();
        sb.append("class Booking {\n");

        sb.append("  itineraryId: ").append(itineraryId).append("\n");
        sb.append("  bookedOnDateTime: ").append(bookedOnDateTime).append("\n");
        sb.append("  startDateTime: ").append(startDateTime).append("\n");
        sb.append("  endDateTime: ").append(endDateTime).append("\n");
        sb.append("  travellers: ").append(travellers).append("\n");
        sb.append("  flightCities: ").append(flightCities).append("\n");
        sb.append("  flightSegments: ").append(flightSegments).append("\n");
        sb.append("  hotels: ").append(hotels).append("\n");
        sb.append("  cars: ").append(cars).append("\n");
        sb.append("  insurances: ").append(insurances).append("\n");
        sb.append("}\n");
        return sb.toString();
    }

    /**
     * Public so it can serve as the Booking::countRooms method reference. Both the hotel and its
     * room list must be non-null, or this throws NullPointerException.
     */
    public static Integer countRooms(Hotel hotel) {
        return roomCount(hotel);
    }

    private static Integer roomCount(Hotel hotel) {
        return hotel.getRooms().size();
    }

    /**
     * Adds up countRooms over every hotel through CollectionUtils.sum and narrows the total to
     * int. Hotels with 2 and 1 rooms give 3, and a null hotel list gives 0 without calling sum.
     */
    public int getHotelRoomCount() {
        return hotels == null ? 0 :
                    CollectionUtils.sum(hotels, Booking::countRooms).intValue();
    }

    /**
     * A null list counts as 0, the same as an empty one, so callers need no null check.
     */
    public int getFlightSegmentCount() {
        return flightSegments == null ? 0 : flightSegments.size();
    }

    public int getInsuranceCount() {
        return insurances == null ? 0 : insurances.size();
    }

    public int getCarCount() {
        return cars == null ? 0 : cars.size();
    }
}
