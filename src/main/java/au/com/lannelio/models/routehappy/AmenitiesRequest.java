package au.com.lannelio.models.routehappy;

import java.util.List;

/** A request to the flight amenities service: the segments (flight groups) asked about. */
public class AmenitiesRequest {
    private List<AmenitiesRequestSegment> segments;

    public List<AmenitiesRequestSegment> getSegments() {
        return segments;
    }

    public void setSegments(List<AmenitiesRequestSegment> segments) {
        this.segments = segments;
    }
}
