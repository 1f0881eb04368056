package au.com.lannelio.models.routehappy;

import java.util.List;

/** Reply of the amenities service: one segment per fare row asked about. */
public class AmenitiesResponse {
    private List<AmenitiesResponseSegment> segments;

    public List<AmenitiesResponseSegment> getSegments() {
        return segments;
    }
}
