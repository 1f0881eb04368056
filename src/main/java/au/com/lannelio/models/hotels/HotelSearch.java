/*
 * Holds one hotel search: the request it was made with, the server's query response, availability
 * details fetched later for single hotels, and the user's room choice for each room request.
 * setResponse must run before the selection methods, because it creates one selection slot per
 * room request and stamps each returned hotel with the response's search id. Availability details
 * are accepted only for hotels in the current response. Selections are kept by room request index,
 * and every filled slot must name the same hotel. Any change to a selection empties the client
 * selection tokens, and whether that set is empty is what tells "ready for hotel redirect" apart
 * from "selections complete".
 */
package au.com.lannelio.models.hotels;

import functional.RoomAndRate;

import common.FormatUtils;

import android.net.Uri;

import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.config.ConfigKeys;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSearchRequest;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;
import au.com.lannelio.models.hotels.jsonapi.RoomRequest;
import au.com.lannelio.models.hotels.jsonapi.SearchText;

import com.google.android.gms.maps.model.LatLngBounds;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HotelSearch implements Serializable, ISearch, IHotelSearch
{
    private static final long serialVersionUID = -468111338068013667L;

    public static final String FILTER_HOTEL_COLLECT = "Pay Later";
    /**
     * Orders rooms by room sequence number first, then by the amount payable now and later,
     * ascending; for example, two rooms with sequence "1" priced 120.0 and 95.5 sort as 95.5, then
     * 120.0.
     */
    public static final Comparator<HotelAvailabiltyApi.Room> ROOM_COMPARATOR = new Comparator<HotelAvailabiltyApi.Room>()
    {
        @Override
        public int compare(final HotelAvailabiltyApi.Room lhs, final HotelAvailabiltyApi.Room rhs)
        {
            int result = lhs.getRoomSequenceNumber().compareTo(rhs.getRoomSequenceNumber());
            if (result == 0)
            {
                // Price is only consulted when the sequence numbers tie, so rooms from different
                // sequence slots never interleave by price.
                result = Double.valueOf(lhs.getPayableNowAndLater()).compareTo(Double.valueOf(rhs.getPayableNowAndLater()));
            }
            return result;
        }
    };

    /**
     * Unique ID per search.
     */
    private final String appSearchID;

    /**
     * Groups searches belonging to the same search window.
     */
    private final String appSearchWindowID;

    public final HotelSearchRequest request;
    /**
     * Starts empty and is emptied on every selection change; callers fill it through
     * getClientSelectionTokens, whose set is the same object as cartItems, so a fill through
     * either name shows in both.
     */
    private HashSet<String> clientSelectionTokens;
    /**
     * Null until the first setResponse; emptyResults treats a null response the same as a reported
     * total of zero.
     */
    private HotelSearchApi.QueryResponse response;
    /**
     * Null before the first response, then an empty set created once and never replaced by later
     * responses.
     */
    public HashSet<String> selectedRoomFilters;
    /**
     * Set only on the first response, so later responses do not move it; HotelSession measures a
     * window's freshness and sorts its searches by this value.
     */
    private Date resultDate;

    private HotelRoomSelection[] hotelRoomSelections;            // null until the first response, each member is the selection for a room request (null if not selected)

    /**
     * Keyed by hotel id; setResponse swaps in a new map, so details fetched for an earlier
     * response do not carry over.
     */
    private Map<String, HotelAvailabiltyApi.Availability> hotelDetailMap = new HashMap<>();

    // The names the screens read this search's state under: each is the same object as the field
    // above it stands for (request, the ids, the client tokens; the response, selections and
    // details follow setResponse).
    public final HotelSearchRequest searchRequest, criteria, searchDates, searchDetails;
    public final String appSearchId, key, appSearchWindowId, windowId, searchWindowId;
    public final HashSet<String> cartItems;
    public HotelSearchApi.QueryResponse queryResponse;
    public HotelRoomSelection[] roomSelections;
    /**
     * Points at the initial map here; setResponse repoints this, queryResponse and roomSelections
     * each time it replaces the underlying objects.
     */
    public Map<String, HotelAvailabiltyApi.Availability> availabilities = hotelDetailMap;

    /**
     * Each instance draws a random UUID as its own app search id, while the window id comes from
     * the caller so that several searches can share one window; the alias fields are bound to the
     * same objects here.
     */
    public HotelSearch(final HotelSearchRequest searchRequest, final String appSearchWindowID)
    {
        this.request = searchRequest;
        this.appSearchWindowID = appSearchWindowID;
        this.appSearchID = UUID.randomUUID().toString();
        this.clientSelectionTokens = new HashSet<>();
        this.searchRequest = this.criteria = this.searchDates = this.searchDetails = searchRequest;
        this.appSearchId = this.key = this.appSearchID;
        this.appSearchWindowId = this.windowId = this.searchWindowId = appSearchWindowID;
        this.cartItems = this.clientSelectionTokens;
    }

    public void addHotelDetailData(final HotelAvailabiltyApi.Availability hotelAvailabilty)
    {
        // Looking the hotel up reads the response's hotel list, so this needs a response with
        // results; re-adding the same hotel id replaces its earlier details.
        final HotelSummaryData hotel = findHotelByToken(hotelAvailabilty.hotelId);
        if (hotel != null)
        {
            this.hotelDetailMap.put(hotelAvailabilty.hotelId, hotelAvailabilty);
        }
        else
        {
            // Details for a hotel that is not in the current response are refused with an
            // unchecked exception rather than stored.
            throw new RuntimeException("Hotel " + hotelAvailabilty.hotelId + " is not in this HotelSearch");
        }
    }

    public void clearHotelSelections()
    {
        if (this.hotelRoomSelections != null)
        {
            // Slots are nulled rather than the array dropped, so indexes still line up with the
            // request's room requests; before the first response there is no array and only the
            // tokens are cleared.
            Arrays.fill(this.hotelRoomSelections, null);
        }
        this.clientSelectionTokens.clear();
    }

    @Override
    public boolean emptyResults()
    {
        return this.response == null || this.response.data.total == 0;
    }

    public void ensureSelectedHotel(final String hotelToken)
    {
        // Keeps every filled slot on one hotel; for example, slots [A, B, null] with token B
        // become [null, B, null]. The tokens are cleared only when at least one slot is dropped,
        // and the slot array must already exist.
        for (int i = 0; i < this.hotelRoomSelections.length; i++)
        {
            // clear rooms where hotelToken does not match hotelToken provided
            if (this.hotelRoomSelections[i] != null && !hotelToken.equals(this.hotelRoomSelections[i].hotelToken))
            {
                this.hotelRoomSelections[i] = null;
                this.clientSelectionTokens.clear();
            }
        }
    }

    public HotelSummaryData findHotelByToken(final String hotelToken)
    {
        // Linear scan in response order, returning the first hotel whose token matches or null; a
        // response must be set.
        for (final HotelSummaryData data : this.response.data.hotels)
        {
            if (hotelToken.equals(data.getHotelToken()))
            {
                return data;
            }
        }
        return null;
    }

    public HotelAvailabiltyApi.Availability findHotelDetailByToken(final String hotelToken)
    {
        return this.hotelDetailMap.get(hotelToken);
    }

    public boolean findHotelSearchByReturnedSelectionToken(final String selectionToken)
    {
        // True only when every room request has a selection, the tokens are non-empty and they
        // contain this token; HotelSession uses it to find which search in a window a returned
        // token belongs to.
        if (!isSelectionsComplete())
        {
            return false;
        }

        return clientSelectionTokens.contains(selectionToken);
    }

    @Override
    public String getApiSearchID()
    {
        if (emptyResults())
        {
            return null;
        }
        return this.response.data.searchId;
    }

    @Override
    public String getAppSearchID()
    {
        return this.appSearchID;
    }

    @Override
    public String getAppSearchWindowID()
    {
        return this.appSearchWindowID;
    }

    @Override
    public HashSet<String> getClientSelectionTokens()
    {
        return this.clientSelectionTokens;
    }

    public Uri getHotelDetailsUrl(final String hotelToken)
    {
        // Returns null when the hotel is not in this search's results, so callers must handle a
        // missing link.
        final HotelSummaryData hotel = findHotelByToken(hotelToken);

        if (hotel == null)
        {
            return null;
        }

        // The base comes from app configuration; the link then gets a placeholder segment, a
        // "hotel" segment and a query of search id, hotel token, and check-in and check-out dates
        // formatted as yyyyMMdd.
        String urlStr = LannelioApplicationImpl.instance.getAppConfig().getStringResource(ConfigKeys.server_hotel_share_base);
        Uri.Builder uriBuilder = Uri.parse(urlStr).buildUpon();
        uriBuilder.appendPath("!!fragment!!"); // placeholder, replaced by "#" once the uri is built
        uriBuilder.appendPath("hotel");
        // The searchId query value is the fixed string "1", not the response's search id.
        uriBuilder.appendQueryParameter("searchId", "1")
                .appendQueryParameter("hotelId", hotel.getHotelToken())
                .appendQueryParameter("checkInDate", FormatUtils.formatDate("yyyyMMdd", this.request.getCheckInDate()))
                .appendQueryParameter("checkOutDate", FormatUtils.formatDate("yyyyMMdd", this.request.getCheckOutDate()));

        List<String> paxRequest = new ArrayList<>();
        List<String> childAgeRequest = new ArrayList<>();
        for (int i = 0; i < this.request.getRoomRequests().size(); i++)
        {
            RoomRequest roomRequestApi = this.request.getRoomRequests().get(i);
            // One code per room request in request order: 2 adults and 1 child give "A2C1", and
            // two rooms then join as "A2C1|A1C0".
            paxRequest.add(String.format(Locale.US, "A%d" + "C%d", roomRequestApi.getAdults(), roomRequestApi.getChildren()));
            // Ages are added only for rooms with children, so "4,9|7" lists the child rooms alone
            // and skips child-free rooms rather than leaving gaps.
            if (roomRequestApi.getChildren() > 0)
            {
                List<Integer> childAndInfantAges = roomRequestApi.getChildAndInfantAges();
                childAgeRequest.add(FormatUtils.join(",", childAndInfantAges, false));
            }
        }

        uriBuilder.appendQueryParameter("paxRequest", FormatUtils.join("|", paxRequest, false));
        // The childAge parameter is omitted entirely when no room has children.
        if (childAgeRequest.size() > 0)
        {
            uriBuilder.appendQueryParameter("childAge", FormatUtils.join("|", childAgeRequest, false));
        }

        Uri uri = uriBuilder.build();
        String uriStr = uri.toString();
        // Uri.Builder percent-encodes a "#" given as a path segment, so the swap is done on the
        // finished string; the hotel path and query end up after the fragment marker.
        return Uri.parse(uriStr.replace("!!fragment!!", "#"));
    }

    public HotelRoomSelection getHotelRoomSelection(final int requestIndex)
    {
        // Index follows the order of the request's room requests; the slot array exists only after
        // setResponse, and an unselected slot gives null.
        return this.hotelRoomSelections[requestIndex];
    }

    /**
     * Returns the selected room from an availability response.
     */
    public HotelAvailabiltyApi.Room getHotelRoomSelectionRoom(final int requestIndex)
    {
        final RoomAndRate roomAndRate = getHotelRoomSelectionRoomAndRate(requestIndex);
        if (roomAndRate == null)
        {
            return null;
        }
        // The cast holds because the room is always a TypedRoom taken from the availability's room
        // types.
        return (HotelAvailabiltyApi.Room)roomAndRate.room;
    }

    /**
     * Returns the selected room and rate from an availability response.
     */
    public RoomAndRate getHotelRoomSelectionRoomAndRate(final int requestIndex)
    {
        // Resolves a stored selection against the fetched details. For each room type it takes the
        // rate details for the selection's sequence number, matches the room token against the
        // wamCollect rate and then the hotelCollect rate, and then looks for a room with that
        // sequence number. The first room type where both match wins; otherwise the result is
        // null.
        final HotelRoomSelection selection = getHotelRoomSelection(requestIndex);

        if (selection != null)
        {
            final HotelAvailabiltyApi.Availability availability = findHotelDetailByToken(selection.hotelToken);
            if (availability != null)
            {
                for (final HotelAvailabiltyApi.RoomType roomType : availability.roomTypes)
                {
                    // Rate details are keyed by room sequence number, so room types with no entry
                    // for this slot are skipped.
                    final HotelAvailabiltyApi.RatesCollectDetails ratesCollectDetails = roomType.ratesCollectDetails.get(selection.roomSequenceNumber);

                    HotelAvailabiltyApi.Room room = null;
                    HotelAvailabiltyApi.RateCollectDetails rate = null;

                    // wamCollect is tested before hotelCollect, so if both carry the selected
                    // token the wamCollect rate is the one returned.
                    if (ratesCollectDetails == null)
                    {
                        // no rate details for this roomtype
                        continue;
                    }
                    else if (ratesCollectDetails.wamCollect != null && ratesCollectDetails.wamCollect.roomToken.equals(selection.roomToken))
                    {
                        rate = ratesCollectDetails.wamCollect;
                    }
                    else if (ratesCollectDetails.hotelCollect != null && ratesCollectDetails.hotelCollect.roomToken.equals(selection.roomToken))
                    {
                        rate = ratesCollectDetails.hotelCollect;
                    }
                    else
                    {
                        // no rates matching the selection
                        continue;
                    }

                    for (final HotelAvailabiltyApi.TypedRoom tRoom : roomType.rooms)
                    {
                        if (selection.roomSequenceNumber.equals(tRoom.getRoomSequenceNumber()))
                        {
                            room = tRoom;
                            break;
                        }
                    }
                    // A matching rate without a room of the same sequence number does not end the
                    // search; the loop goes on to the next room type.
                    if (room != null)
                    {
                        return new RoomAndRate(room, rate);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public String getProduct()
    {
        return HotelSession.PRODUCT;
    }

    public HotelSearchRequest getRequest()
    {
        return this.request;
    }

    public HotelSearchApi.HotelsData getResponse()
    {
        // Gives only the data part of the response; getResponseBase returns the whole response.
        return this.response == null ? null : this.response.data;
    }

    /**
     * Returns the response object as returned by the server.
     */
    public HotelSearchApi.QueryResponse getResponseBase()
    {
        return this.response;
    }

    @Override
    public Date getResultDate()
    {
        return resultDate;
    }

    public LatLngBounds getResultsLatLngBounds()
    {
        // Empty results give null, so the builder below is never used on a search without hotels.
        if (emptyResults())
        {
            return null;
        }

        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        // Hotels without a valid location are left out; if none qualifies,
        // LatLngBounds.Builder.build throws because no point was included.
        for (HotelSummaryData hotel : this.response.data.hotels)
        {
            if (hotel.isLocationValid())
            {
                latLngBoundsBuilder.include(hotel.getLocation());
            }
        }
        return latLngBoundsBuilder.build();
    }

    @Override
    public List<? extends IRoomRequest> getRoomRequests()
    {
        return this.request.getRoomRequests();
    }

    /**
     * Returns selected hotel token, or null if none selected.
     */
    public String getSelectedHotelToken()
    {
        // The first filled slot names the hotel, because ensureSelectedHotel keeps every filled
        // slot on the same hotel; the slot array must exist.
        for (HotelRoomSelection s : this.hotelRoomSelections)
        {
            if (s != null)
            {
                return s.hotelToken;
            }
        }
        return null;
    }

    public HashSet<String> getSelectedRoomFilters()
    {
        return this.selectedRoomFilters;
    }

    /**
     * Returns true if all rooms selected (for each available request) but hotel redirect not started yet.
     */
    public boolean isReadyForHotelRedirect()
    {
        // when redirection is been performed client selection tokens will be non empty
        if (this.clientSelectionTokens.size() > 0)
        {
            return false;
        }

        // No slot array means no response yet, so there is nothing to redirect.
        if (this.hotelRoomSelections == null)
        {
            return false;
        }

        // Any unchosen room request blocks the redirect; an array with no slots passes this loop.
        for (HotelRoomSelection s : this.hotelRoomSelections)
        {
            if (s == null)
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSelectionsComplete()
    {
        // zero client selection tokens indicates latest selections have not been redirected yet
        if (this.clientSelectionTokens.size() == 0)
        {
            return false;
        }

        if (this.hotelRoomSelections == null)
        {
            return false;
        }

        // Mirrors isReadyForHotelRedirect but requires the tokens to be non-empty, so for any
        // state at most one of the two returns true.
        for (HotelRoomSelection s : this.hotelRoomSelections)
        {
            if (s == null)
            {
                return false;
            }
        }
        return true;
    }

    public void makeHotelRoomSelection(final int requestIndex, final HotelRoomSelection selection)
    {
        // Re-choosing an equal selection, or clearing an already empty slot, returns early, so the
        // tokens survive a repeated choice.
        if ((selection == null && this.hotelRoomSelections[requestIndex] == null) || (selection != null && selection.equals(this.hotelRoomSelections[requestIndex])))
        {
            return; // no change
        }

        this.hotelRoomSelections[requestIndex] = selection;

        // A room from another hotel empties every other slot through ensureSelectedHotel.
        if (selection != null)
        {
            ensureSelectedHotel(selection.hotelToken);
        }

        // Any real change, including clearing a slot, empties the tokens, moving the search from
        // complete back to ready or pending.
        this.clientSelectionTokens.clear();
    }

    public void setResponse(final HotelSearchApi.QueryResponse response)
    {
        // Must be read before the field is overwritten, because it decides whether the one-time
        // setup below runs.
        final boolean firstTime = this.response == null;

        this.response = response;
        // Sized to the hotel count, or 1 when empty; discards details belonging to the previous
        // hotel list.
        this.hotelDetailMap = new HashMap<>(emptyResults() ? 1 : response.data.hotels.size());
        this.queryResponse = response;
        this.availabilities = this.hotelDetailMap;

        // Stamps each hotel with its response's search id, so hotels merged across a window's
        // searches still show which search they came from.
        if (!emptyResults())
        {
            for (HotelSummaryData data : response.data.hotels)
            {
                // each hotel keeps the search id it came from
                data._searchId = response.data.searchId;
            }
        }

        // Only the first response creates the slots, the result date and the filter set; later
        // responses keep existing selections, even if the hotel list changed.
        if (firstTime)
        {
            this.resultDate = new Date();
            // initialise selections on the first response
            this.hotelRoomSelections = new HotelRoomSelection[this.request.getRoomRequests().size()];
            this.roomSelections = this.hotelRoomSelections;
            this.selectedRoomFilters = new HashSet<>();
        }
    }

    /**
     * Several methods below are alias names that forward unchanged to setResponse,
     * addHotelDetailData, findHotelByToken, getHotelDetailsUrl, getResponse and
     * getResultsLatLngBounds.
     */
    public void setQueryResponse(final HotelSearchApi.QueryResponse response)
    {
        setResponse(response);
    }

    public void putAvailability(final HotelAvailabiltyApi.Availability availability)
    {
        // Forwards to the same path, so an unknown hotel throws here too.
        addHotelDetailData(availability);
    }

    public void setAvailability(final HotelAvailabiltyApi.Availability availability)
    {
        addHotelDetailData(availability);
    }

    public HotelSummaryData getHotel(final String hotelToken)
    {
        return findHotelByToken(hotelToken);
    }

    public HotelSummaryData findHotel(final String hotelToken)
    {
        return findHotelByToken(hotelToken);
    }

    public Uri getShareUri(final String hotelToken)
    {
        return getHotelDetailsUrl(hotelToken);
    }

    public Uri getDeepLink(final String hotelToken)
    {
        return getHotelDetailsUrl(hotelToken);
    }

    public SearchText getLocationName()
    {
        return this.request.getLocationName();
    }

    /** the response's data (hotels, ids, deal flags), or null before the first response */
    public HotelSearchApi.HotelsData getResults()
    {
        return getResponse();
    }

    public HotelSearchApi.HotelsData results()
    {
        return getResponse();
    }

    public HotelSearchApi.HotelsData getSession()
    {
        return getResponse();
    }

    public LatLngBounds getBounds()
    {
        return getResultsLatLngBounds();
    }

    public HotelSearchApi.HotelsData getDetailInfo()
    {
        return getResponse();
    }

    /**
     * The tax and fee flags below return constants, and the hotel arguments are not read.
     */
    public boolean showTaxExclusiveChoice()
    {
        return false;
    }

    public static boolean showMandatoryFees()
    {
        return true;
    }

    public boolean taxExclusive()
    {
        return false;
    }

    public static boolean showTaxExclusiveChoice(HotelSummaryData hotel)
    {
        return false;
    }

    public static boolean taxExclusive(HotelSummaryData hotel)
    {
        return false;
    }
    
    @Override
    public PassengerNumbers toPassengerNumbers()
    {
        // Passenger counts come from the request alone, not from selections or results.
        return request.toPassengerNumbers();
    }

    @Override
    public String toString()
    {
        // Gives three forms: the request alone without results, "results" plus the request while
        // selections are incomplete, and the selected hotel's details link once they are complete.
        if (emptyResults())
        {
            return this.getClass().getSimpleName() + ": " + this.request;
        }
        else
        {
            String reqString = this.request.toString();
            if (!isSelectionsComplete())
            {
                return this.getClass().getSimpleName() + ": results " + reqString;
            }
            else
            {
                Uri uri = getHotelDetailsUrl(getSelectedHotelToken());
                return String.format(Locale.US, "%s: selections: %s req: %s", this.getClass().getSimpleName(), uri, reqString);
            }
        }
    }
}
