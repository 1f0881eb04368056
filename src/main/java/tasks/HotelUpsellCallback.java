package tasks;

/**
 * The app-wide callback slot the Application fills at start.
 */
public class HotelUpsellCallback {
    public static HotelUpsellCallback instance;
}
