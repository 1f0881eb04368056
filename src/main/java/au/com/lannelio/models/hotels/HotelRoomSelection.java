/*
 * Records one room chosen from a hotel search, with the search identifiers, and converts it to the
 * booking service's HotelSelectionData. Each instance gets a random selectionToken when built, but
 * equality and hashing use only the six constructor values. Two selections of the same room in the
 * same search therefore compare equal in sets and maps.
 */
package au.com.lannelio.models.hotels;

import au.com.lannelio.easywsdl.bookingservicev4.HotelSelectionData;

import java.util.UUID;

public class HotelRoomSelection {
    public final String searchId;

    public final String appSearchId;
    public final String appSearchWindowId;
    public final String roomSequenceNumber;
    /**
     * A new random UUID per instance, sent as ClientSelectionToken.
     */
    public final String selectionToken = UUID.randomUUID().toString();
    public final String hotelToken;
    public final String roomToken;

    public HotelRoomSelection(String hotelToken, String roomSequenceNumber, String roomToken, String searchId, String appSearchId, String appSearchWindowId) {
        this.hotelToken = hotelToken;
        this.roomSequenceNumber = roomSequenceNumber;
        this.roomToken = roomToken;

        this.searchId = searchId;
        this.appSearchId = appSearchId;
        this.appSearchWindowId = appSearchWindowId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotelRoomSelection)) return false;
        HotelRoomSelection that = (HotelRoomSelection) o;
        return roomSequenceNumber.equals(that.roomSequenceNumber) &&
                hotelToken.equals(that.hotelToken) &&
                roomToken.equals(that.roomToken) &&
                searchId.equals(that.searchId) &&
                appSearchId.equals(that.appSearchId) &&
                appSearchWindowId.equals(that.appSearchWindowId);
    }

    @Override
    public int hashCode() {
        // NB: selectionToken is not taken in to account
        int result = 17;
        result = 31 * result + roomSequenceNumber.hashCode();
        result = 31 * result + hotelToken.hashCode();
        result = 31 * result + roomToken.hashCode();
        result = 31 * result + searchId.hashCode();
        result = 31 * result + appSearchId.hashCode();
        result = 31 * result + appSearchWindowId.hashCode();
        return result;
    }


    /**
     * Carries only the selection token, hotel token, room token and search id; the sequence number
     * and the app search ids are not copied.
     */
    public HotelSelectionData toHotelSelectionData() {
        HotelSelectionData result = new HotelSelectionData();
        result.ClientSelectionToken = selectionToken;
        result.HotelToken = hotelToken;
        result.RoomToken = roomToken;
        result.SearchId = searchId;
        return result;
    }

}
