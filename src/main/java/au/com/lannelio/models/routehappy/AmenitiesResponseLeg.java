package au.com.lannelio.models.routehappy;

import java.util.List;

/** The amenities of one flight, by the leg id it was asked under. */
public class AmenitiesResponseLeg {
    private String id;
    private List<AmenitiesResponseAmenity> amenities;

    public String getId() {
        return id;
    }

    public List<AmenitiesResponseAmenity> getAmenities() {
        return amenities;
    }
}
