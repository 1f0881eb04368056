package au.com.lannelio.models.routehappy;

import java.util.List;

/** Body of the amenities service's POST /amenities: the fare rows (segments) asked about. */
public class AmenitiesRequest {
    private List<AmenitiesRequestSegment> segments;

    public List<AmenitiesRequestSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<AmenitiesRequestSegment> segments) {
        this.segments = segments;
    }
}
