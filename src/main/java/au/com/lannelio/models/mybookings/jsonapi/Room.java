/*
 * Pairs a room type string with the lead guest for that room; Hotel keeps these in its rooms list,
 * and Gson fills both fields from the roomType and leadGuest keys.
 */
package au.com.lannelio.models.mybookings.jsonapi;

import com.google.gson.annotations.SerializedName;

public class Room {
    @SerializedName("roomType")
    private String roomType = null;
    /**
     * Person's own equals, hashCode and toString decide how this field affects comparing, hashing
     * and printing the room.
     */
    @SerializedName("leadGuest")
    private Person leadGuest = null;

    public Person getLeadGuest() {
        return leadGuest;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setLeadGuest(Person leadGuest) {
        this.leadGuest = leadGuest;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Room room = (Room) o;
        // Null on both sides counts as a match for each field, so two rooms with neither field set
        // are equal and share the same hash.
        return (this.roomType == null ? room.roomType == null : this.roomType.equals(room.roomType)) &&
                (this.leadGuest == null ? room.leadGuest == null : this.leadGuest.equals(room.leadGuest));
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + (this.roomType == null ? 0 : this.roomType.hashCode());
        result = 31 * result + (this.leadGuest == null ? 0 : this.leadGuest.hashCode());
        return result;
    }

    @Override
    public String toString()  {
        StringBuilder builder = new StringBuilder();
        builder.append("class Room {\n");

        builder.append("  roomType: ").append(roomType).append("\n");
        builder.append("  leadGuest: ").append(leadGuest).append("\n");
        builder.append("}\n");
        return builder.toString();
    }
}
