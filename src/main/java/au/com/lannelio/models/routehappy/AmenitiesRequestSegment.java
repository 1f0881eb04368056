package au.com.lannelio.models.routehappy;

import java.util.List;

/** One flight group asked about, by its id, with its flights as legs. */
public class AmenitiesRequestSegment {
    private String id;
    private List<AmenitiesRequestLeg> legs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<AmenitiesRequestLeg> getLegs() {
        return legs;
    }

    public void setLegs(List<AmenitiesRequestLeg> legs) {
        this.legs = legs;
    }
}
