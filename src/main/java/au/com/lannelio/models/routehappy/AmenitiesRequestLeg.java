package au.com.lannelio.models.routehappy;

/** One flight of an amenities request: carrier, number, route, date (yyyyMMdd) and travel class. */
public class AmenitiesRequestLeg {
    /** travel class: economy, premium economy, business, first */
    public enum TravelclassEnum {
        e, p, b, f
    }

    private String id;
    private String origin;
    private String dest;
    private String carrier;
    private String flight;
    private String date;
    private TravelclassEnum travelclass;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTravelclass(TravelclassEnum travelclass) {
        this.travelclass = travelclass;
    }
}
