package au.com.lannelio.models.routehappy;

import java.util.List;

/** The amenities of one flight group (by the id it was asked under), per flight. */
public class AmenitiesResponseSegment {
    private String id;
    private List<AmenitiesResponseLeg> legs;

    public String getId() {
        return id;
    }

    public AmenitiesResponseSegment setId(String id) {
        this.id = id;
        return this;
    }

    public List<AmenitiesResponseLeg> getLegs() {
        return legs;
    }
}
