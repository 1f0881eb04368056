package functional;

/**
 * A hotel room together with the rate chosen for it.
 */
public class RoomAndRate {
    public final Object room;
    public final Object rate;

    public RoomAndRate(Object room, Object rate) {
        this.room = room;
        this.rate = rate;
    }
}
