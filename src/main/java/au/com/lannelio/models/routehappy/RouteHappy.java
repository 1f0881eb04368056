/*
 * Keeps a per-search cache of amenity results for flight-group and fare pairs, keyed by a string
 * segment id. Callers either enqueue a whole fare row or ask for one segment. Both paths build
 * request segments with one leg per flight and post them in a single asynchronous request. Before
 * the post, each requested id is marked with a shared loading placeholder so it is not requested
 * twice. On success, each returned segment replaces its entry and every registered listener is
 * told. On error, entries still loading are reset to null so they can be requested again.
 */
package au.com.lannelio.models.routehappy;

import util.StringUtils;

import net.ResponseCallback;

import android.util.Log;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.IFare;

import collections.CollectionUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RouteHappy implements Serializable {
    private static final String TAG = "RouteHappy";

    public final String appSearchId;

    /**
     * Entries are checked against this by identity (==); a deserialized copy is a different
     * object, which is why readObject matches it by id instead.
     */
    private static final AmenitiesResponseSegment LOADING_PLACEHOLDER = new AmenitiesResponseSegment().setId("loading");
    /**
     * A key that maps to null counts the same as a missing key: both get requested again.
     */
    private HashMap<String, AmenitiesResponseSegment> segmentResponses = new HashMap<>();
    private List<ISegmentListener> segmentListeners = new ArrayList<>();

    public static final String DATE_FORMAT = "yyyyMMdd";

    public RouteHappy(final String appSearchId) {
        this.appSearchId = appSearchId;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Requests in flight do not reach a restored copy, so restored loading entries are dropped
        // and may be fetched again.
        final Iterator<AmenitiesResponseSegment> it = segmentResponses.values().iterator();
        while (it.hasNext()) {
            final AmenitiesResponseSegment s = it.next();
            if (s != null && LOADING_PLACEHOLDER.getId().equals(s.getId())) {
                it.remove();
            }
        }
    }

    /**
     * The checks run in this order, so "premium" wins over "economy": "Premium Economy" becomes
     * "premium economy" and maps to p. Names matching no keyword, and null, give null so the
     * caller can try its next source.
     */
    private static AmenitiesRequestLeg.TravelclassEnum fromName(String s) {
        if (s == null) {
            return null;
        }
        s = s.toLowerCase();

        if (s.contains("premium")) {
            return AmenitiesRequestLeg.TravelclassEnum.p;
        } else if (s.contains("business")) {
            return AmenitiesRequestLeg.TravelclassEnum.b;
        } else if (s.contains("first")) {
            return AmenitiesRequestLeg.TravelclassEnum.f;
        } else if (s.contains("economy")) {
            return AmenitiesRequestLeg.TravelclassEnum.e;
        } else {
            return null;
        }
    }

    /**
     * Joins "FI", flight id, formatted flight number, travel class, origin and destination with
     * "-" to name one leg.
     */
    public static String getSegmentLegId(BaseFlightGroup baseFlightGroup, Flight flight, IFare fare) {
        final AmenitiesRequestLeg.TravelclassEnum travelClass = getTravelClass(baseFlightGroup, flight, fare);
        return StringUtils.join("-", CollectionUtils.asList(new Serializable[]{"FI", flight.getFlightId(), flight.getFlightNumberFormatted(), travelClass, flight.getStartPoint(), flight.getEndPoint()}), false);
    }

    public static AmenitiesRequestLeg.TravelclassEnum getTravelClass(BaseFlightGroup baseFlightGroup, Flight flight, IFare fare) {
        // Sources are tried in order (cabin class, fare travel class, fare name); the first one
        // fromName recognises is used, and economy is the fallback when none match.
        final List<String> travelclasses = CollectionUtils.asList(new String[]{flight.getCabinClass(), fare.getTravelClass(), fare.getFareName()});
        for (String travelclass : travelclasses) {
            final AmenitiesRequestLeg.TravelclassEnum teachName = fromName(travelclass);
            if (teachName != null)
                return teachName;
        }

        return AmenitiesRequestLeg.TravelclassEnum.e;
    }

    /**
     * Group i of the row uses i as the first number of its segment id. Only groups whose entry is
     * missing or null are batched into one request; if all are cached or loading, nothing is sent.
     */
    public void enqueueFareRowIfNeeded(IFare fare, List<? extends BaseFlightGroup> flightGroups) {
        final ArrayList<AmenitiesRequestSegment> segments = new ArrayList<>();

        for (int i = 0; i < flightGroups.size(); i++) {
            final BaseFlightGroup flightGroup = flightGroups.get(i);
            final String id = SegmentId.getId(i, flightGroup, fare);

            if (segmentResponses.get(id) == null) {
                segments.add(makeRequestSegment(i, flightGroup, fare));
            }
        }

        if (segments.size() > 0) {
            final AmenitiesRequest req = new AmenitiesRequest();
            req.setSegments(segments);
            executeRequestSegment(req);
        }
    }

    private void executeRequestSegment(final AmenitiesRequest req) {
        for (AmenitiesRequestSegment segment : req.getSegments()) {
            // Marked before posting so a repeat call made while the request is pending sees the
            // placeholder and skips this id.
            if (segmentResponses.get(segment.getId()) == null) {
                segmentResponses.put(segment.getId(), LOADING_PLACEHOLDER);
            }
        }

        final ResponseCallback<AmenitiesResponse> callback = new ResponseCallback<AmenitiesResponse>() {
            @Override
            public void error(Exception ex) {
                // Only the first segment id is logged; callers in this class always send at least
                // one segment.
                Log.e(TAG, "req error for " + req.getSegments().get(0).getId(), ex);
                for (AmenitiesRequestSegment seg : req.getSegments()) {
                    // Only entries still loading are cleared, so a result already stored by
                    // another request is kept.
                    if (segmentResponses.get(seg.getId()) == LOADING_PLACEHOLDER) {
                        segmentResponses.put(seg.getId(), null);
                    }
                }
            }

            @Override
            public void success(AmenitiesResponse amenitiesResponse) {
                for (AmenitiesResponseSegment segment : amenitiesResponse.getSegments()) {
                    final String id = segment.getId();
                    segmentResponses.put(segment.getId(), segment);

                    // The SegmentId constructor throws if a returned id does not start with "FG".
                    final SegmentId segmentId = new SegmentId(segment.getId());
                    for (ISegmentListener listener : segmentListeners) {
                        listener.onSegmentResponse(segmentId, segment);
                    }
                }
            }
        };

        SSHelper.getRouteHappyServiceClient().postAsync("/amenities", req, AmenitiesResponse.class, callback);
    }

    public AmenitiesResponseSegment getResponseSegment(int flightGroupNo, BaseFlightGroup baseFlightGroup, IFare fare) {
        return getResponseSegment(SegmentId.getId(flightGroupNo, baseFlightGroup, fare));
    }

    /**
     * Returns null both for ids never requested and for ids still loading, so callers cannot tell
     * these apart here.
     */
    public AmenitiesResponseSegment getResponseSegment(String id) {
        final AmenitiesResponseSegment responseSegment = segmentResponses.get(id);

        if (responseSegment == LOADING_PLACEHOLDER) {
            return null;
        } else {
            return responseSegment;
        }
    }

    /**
     * Never blocks. It returns a stored result, null while loading, or else starts a one-segment
     * request and returns null; the result arrives later through ISegmentListener.
     */
    public AmenitiesResponseSegment getResponseSegmentOrExecute(int flightGroupNo, BaseFlightGroup baseFlightGroup, IFare fare) {
        final String id = SegmentId.getId(flightGroupNo, baseFlightGroup, fare);
        final AmenitiesResponseSegment responseSegment = segmentResponses.get(id);
        if (responseSegment == LOADING_PLACEHOLDER) {
            return null;
        } else if (responseSegment != null) {
            return responseSegment;
        } else {
            final AmenitiesRequestSegment requestSegment = makeRequestSegment(flightGroupNo, baseFlightGroup, fare);
            final AmenitiesRequest req = new AmenitiesRequest();
            req.setSegments(CollectionUtils.asList(new AmenitiesRequestSegment[]{requestSegment}));

            executeRequestSegment(req);

            return null;
        }
    }

    public AmenitiesRequestSegment makeRequestSegment(int row, BaseFlightGroup baseFlightGroup, IFare fare) {
        final AmenitiesRequestSegment requestSegment = new AmenitiesRequestSegment();

        requestSegment.setId(SegmentId.getId(row, baseFlightGroup, fare));

        final List<Flight> flights = baseFlightGroup.getFlights();
        final ArrayList<AmenitiesRequestLeg> legs = new ArrayList<>();
        if (flights != null) {
            for (Flight flight : flights) {
                final AmenitiesRequestLeg leg = makeRequestSegmentLeg(baseFlightGroup, flight, fare);
                legs.add(leg);
            }
        }
        requestSegment.setLegs(legs);
        return requestSegment;
    }

    public AmenitiesRequestLeg makeRequestSegmentLeg(BaseFlightGroup baseFlightGroup, Flight flight, IFare fare) {
        final AmenitiesRequestLeg leg = new AmenitiesRequestLeg();
        final AmenitiesRequestLeg.TravelclassEnum travelClass = getTravelClass(baseFlightGroup, flight, fare);
        leg.setId(getSegmentLegId(baseFlightGroup, flight, fare));
        leg.setOrigin(flight.getStartPoint());
        leg.setDest(flight.getEndPoint());
        final String fn = flight.getFlightNumberFormatted();
        // A formatted number such as "QF123" is split into carrier "QF" and flight "123". Numbers
        // of two characters or fewer fall back to the flight's carrier code and raw number.
        if (fn.length() > 2) {
            leg.setCarrier(fn.substring(0, 2));
            leg.setFlight(fn.substring(2));
        } else {
            leg.setCarrier(flight.getCarrier().getCode());
            leg.setFlight(flight.getFlightNumber());
        }
        // The departure date is sent as DATE_FORMAT, for example 20240131 for 31 January 2024.
        leg.setDate(StringUtils.formatDate(DATE_FORMAT, flight.getDeparture().getTime()));
        leg.setTravelclass(travelClass);
        return leg;
    }

    public void registerSegmentListener(ISegmentListener listener) {
        segmentListeners.add(listener);
    }

    public void unregisterSegmentListener(ISegmentListener listener) {
        segmentListeners.remove(listener);
    }

    public interface ISegmentListener {
        void onSegmentResponse(SegmentId segmentId, AmenitiesResponseSegment responseSegment);
    }

    public static class SegmentId {
        public int legIndex;
        public long flightGroupNo;
        public long fareIndexNo;

        /**
         * This builds the same "FG-…" form that the constructor parses back into numbers.
         */
        public static String getId(int legIndex, BaseFlightGroup flightGroup, IFare fare) {
            return StringUtils.join("-", CollectionUtils.asList(new Object[]{"FG", legIndex, flightGroup.getFlightGroupId(), fare.getFareId()}), false);
        }

        public String getId() {
            return StringUtils.join("-", CollectionUtils.asList(new Object[]{"FG", legIndex, flightGroupNo, fareIndexNo}), false);
        }

        @Override
        public String toString() {
            return getId();
        }

        /**
         * Expects "FG" followed by three numeric parts, for example "FG-0-12-3" gives legIndex 0,
         * flightGroupNo 12 and fareIndexNo 3. A non-numeric part throws NumberFormatException, and
         * fewer than four parts throws ArrayIndexOutOfBoundsException.
         */
        public SegmentId(String id) {
            String[] parts = id.split("-");

            if (!"FG".equals(parts[0])) {
                throw new InvalidParameterException("invalid id " + id);
            }

            legIndex = Integer.parseInt(parts[1]);
            flightGroupNo = Long.parseLong(parts[2]);
            fareIndexNo = Long.parseLong(parts[3]);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SegmentId segmentId = (SegmentId) o;

            if (legIndex != segmentId.legIndex) return false;
            if (flightGroupNo != segmentId.flightGroupNo) return false;
            return fareIndexNo == segmentId.fareIndexNo;

        }

        @Override
        public int hashCode() {
            int result = legIndex;
            // Each long is folded to an int from its high and low halves. This uses the same three
            // fields as equals, so equal ids hash alike.
            result = 31 * result + (int) (flightGroupNo ^ (flightGroupNo >>> 32));
            result = 31 * result + (int) (fareIndexNo ^ (fareIndexNo >>> 32));
            return result;
        }
    }
}
