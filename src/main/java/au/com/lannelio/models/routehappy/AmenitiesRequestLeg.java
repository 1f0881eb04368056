package au.com.lannelio.models.routehappy;

/**
 * One flight asked about: its id, airports, carrier and number, date (yyyyMMdd) and cabin
 * (f first, b business, p premium economy, e economy).
 */
public class AmenitiesRequestLeg {
    public enum TravelclassEnum { f, b, p, e }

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
