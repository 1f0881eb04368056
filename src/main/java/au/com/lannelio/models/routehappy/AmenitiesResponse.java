package au.com.lannelio.models.routehappy;

import java.util.List;

/** The amenities service's answer: one entry per segment asked about. */
public class AmenitiesResponse {
    private List<AmenitiesResponseSegment> segments;

    public List<AmenitiesResponseSegment> getSegments() {
        return segments;
    }
}
