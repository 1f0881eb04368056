/*
 * Read-only bookings list response: Gson fills the list and two counts, and only getters are
 * exposed.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class V2ListResponse {
    @SerializedName("bookings")
    private List<Booking> bookings = null;
    /**
     * These are primitive ints, so a missing key reads as 0 rather than null.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("totalCountOfUpcomingAndPast")
    private int totalCountOfUpcomingAndPast;

    public List<Booking> getBookings() {
        return bookings;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCountOfUpcomingAndPast() {
        return totalCountOfUpcomingAndPast;
    }
}
