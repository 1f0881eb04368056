/*
 * Holds one hotel stay from a bookings JSON payload. Gson maps each key named in @SerializedName
 * onto its field, and the nested objects become Location and Room instances. Getters and setters
 * pass values through without validation or copying. equals and hashCode cover the same six fields
 * and treat null on both sides as a match, and toString prints one field per line with the nested
 * objects' text.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class Hotel {
    /**
     * Each field starts null, so a key that is absent from the JSON leaves its field null.
     */
    @SerializedName("hotelLocation")
    private Location hotelLocation = null;
    @SerializedName("hotelName")
    private String hotelName = null;
    @SerializedName("checkInDate")
    private Date checkInDate = null;
    @SerializedName("checkOutDate")
    private Date checkOutDate = null;
    /**
     * Stored as given; nothing here derives it from the two dates or checks it against them.
     */
    @SerializedName("nights")
    private Integer nights = null;
    @SerializedName("rooms")
    private List<Room> rooms = null;

    public Date getCheckInDate() {
        return checkInDate;
    }

    public Date getCheckOutDate() {
        return checkOutDate;
    }

    public Location getHotelLocation() {
        return hotelLocation;
    }

    public String getHotelName() {
        return hotelName;
    }

    public Integer getNights() {
        return nights;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this hotel's equality and
     * hash.
     */
    public List<Room> getRooms() {
        return rooms;
    }

    public void setCheckInDate(Date checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCheckOutDate(Date checkOutDate) {
        this.checkOutDate = checkOutDate;
    }

    public void setHotelLocation(Location hotelLocation) {
        this.hotelLocation = hotelLocation;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public void setNights(Integer nights) {
        this.nights = nights;
    }

    public void setRooms(List<Room> rooms) {
        this.rooms = rooms;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Hotel hotel = (Hotel) o;
        // Each field is compared with equals only when this side is non-null; otherwise the other
        // side must also be null. Dates match only at the same millisecond, and rooms match only
        // when they hold equal elements in the same order.
        return (this.hotelLocation == null ? hotel.hotelLocation == null : this.hotelLocation.equals(hotel.hotelLocation)) &&
                (this.hotelName == null ? hotel.hotelName == null : this.hotelName.equals(hotel.hotelName)) &&
                (this.checkInDate == null ? hotel.checkInDate == null : this.checkInDate.equals(hotel.checkInDate)) &&
                (this.checkOutDate == null ? hotel.checkOutDate == null : this.checkOutDate.equals(hotel.checkOutDate)) &&
                (this.nights == null ? hotel.nights == null : this.nights.equals(hotel.nights)) &&
                (this.rooms == null ? hotel.rooms == null : this.rooms.equals(hotel.rooms));
    }

    @Override
    public int hashCode() {
        // Starts at 17 and folds in each field as result = 31 * result + hash, with null counting
        // as 0; int overflow simply wraps.
        int result = 17;
        result = 31 * result + (this.hotelLocation == null ? 0 : this.hotelLocation.hashCode());
        result = 31 * result + (this.hotelName == null ? 0 : this.hotelName.hashCode());
        result = 31 * result + (this.checkInDate == null ? 0 : this.checkInDate.hashCode());
        result = 31 * result + (this.checkOutDate == null ? 0 : this.checkOutDate.hashCode());
        result = 31 * result + (this.nights == null ? 0 : this.nights.hashCode());
        result = 31 * result + (this.rooms == null ? 0 : this.rooms.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        builder.append("class Hotel {\n");

        builder.append("  hotelLocation: ").append(hotelLocation).append("\n");
        builder.append("  hotelName: ").append(hotelName).append("\n");
        builder.append("  checkInDate: ").append(checkInDate).append("\n");
        builder.append("  checkOutDate: ").append(checkOutDate).append("\n");
        builder.append("  nights: ").append(nights).append("\n");
        builder.append("  rooms: ").append(rooms).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
