/*
 * Holds one flight-plus-hotel package search session: the first search response, the paged hotel
 * results, the flight results, the filters, fare rules and the user's flight, hotel and room
 * selections. The first response's layout picks how flights are read: with layout "FareFirst"
 * (isSilo) they come as one shared fares list in fareFirstResponse; otherwise each leg has its own
 * flight-first response, with leg 0 outbound and leg 1 inbound. Several setters and most queries
 * read firstResponse, so setFirstResponse has to run before them. Changing a flight pair or hotel
 * clears the results that depend on it and empties clientSelectionTokens. Lookups by flight group
 * and fare id search the live results first and fall back to the stored selected-pair snapshot.
 */
package au.com.lannelio.models.packages;

import common.ListWrapper;
import util.StringUtils;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.SecondaryAirports;
import au.com.lannelio.models.hotels.IRoomRequest;
import au.com.lannelio.models.packages.PackagesApiV2.BaseResponse;
import au.com.lannelio.models.packages.PackagesApiV2.Fare;
import au.com.lannelio.models.packages.PackagesApiV2.FareRulesResponse;
import au.com.lannelio.models.packages.PackagesApiV2.Flight;
import au.com.lannelio.models.packages.PackagesApiV2.FlightFirstResponseData;
import au.com.lannelio.models.packages.PackagesApiV2.FlightGroup;
import au.com.lannelio.models.packages.PackagesApiV2.FlightPairWithSingleFare;
import au.com.lannelio.models.packages.PackagesApiV2.Hotel;
import au.com.lannelio.models.packages.PackagesApiV2.HotelsResponseData;
import au.com.lannelio.models.packages.PackagesApiV2.Href;
import au.com.lannelio.models.packages.PackagesApiV2.IFare;
import au.com.lannelio.models.packages.PackagesApiV2.IFlightPair;
import au.com.lannelio.models.packages.PackagesApiV2.PackagePricingData;
import au.com.lannelio.models.packages.PackagesApiV2.SearchResponseData;
import au.com.lannelio.models.packages.PackagesApiV2.SelectedFlightRequest;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst.FareFirstFare;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst.FareFirstFlightGroup;
import au.com.lannelio.models.packages.PackagesApiV2FareFirst.FareFirstResponseData;
import au.com.lannelio.models.routehappy.RouteHappy;

import collections.CollectionUtils;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import au.com.lannelio.models.ISearch;

import au.com.lannelio.models.flights.IFlightSearch2;
import au.com.lannelio.models.flights.FlightFareSelection;
import au.com.lannelio.models.flights.IRequestLeg;

import au.com.lannelio.models.hotels.IHotelSearch;
import au.com.lannelio.models.hotels.HotelRoomSelection;

import static au.com.lannelio.models.flights.jsonapi.PackageV2FlightMappers.mapFlightGroup;
import static au.com.lannelio.models.flights.jsonapi.PackageV2FlightMappers.mapFlightSearchRequest;
import static util.StringUtils.defaultIfNull;
import static util.StringUtils.isEmptyCollection;
import static util.Utils.findFirst;
import static util.Utils.flatMap;
import static util.Utils.safeEquals;
import static collections.CollectionUtils.anyMatch;
import static collections.CollectionUtils.last;

/**
 * Wrapper to handle caching of package search results / availability details / selected items etc.
 */
public class PackageSearch implements Serializable, ISearch, IFlightSearch2, IHotelSearch, offers.RemovableProduct {

    private static final long serialVersionUID = -4612113383215013667L;

    /**
     * Values held in flexiMode; setFirstResponse picks one from the request flag and the response,
     * and setFlexiMode only lets a session currently in FLEXI_ACTIVE move to another value.
     */
    public static final int FLEXI_INACTIVE = 0;
    public static final int FLEXI_ACTIVE = 1;
    public static final int FLEXI_NOT_AVAILABLE = 3;

    /**
     * A random UUID made once per instance; setFirstResponse also passes it to the helper it
     * creates.
     */
    private final String appSearchID;
    private final String appSearchWindowID;
    private Date resultDate;
    private int flexiMode;
    private PackageSearchRequest request;
    /**
     * Supplies the package id, the layout and the links map; emptyResults treats the session as
     * empty until this holds data with a package id.
     */
    private BaseResponse<SearchResponseData> firstResponse;
    private HotelsResponseData hotelsResponse;
    /**
     * Used only in the FareFirst layout; later setFareFirstResponse calls append their fares to
     * this first instance rather than replacing it.
     */
    private FareFirstResponseData fareFirstResponse;
    private PackageFlightFilter flightFilter;
    private PackageHotelFilter hotelFilter;
    /**
     * Per-leg cache filled lazily by getSecondaryAirports; slot 0 is outbound and slot 1 inbound,
     * and the setters for flight results null slots so they are rebuilt.
     */
    private SecondaryAirports[] secondaryAirports;
    private FlightFirstResponseData flightFirstOutboundResponse;
    private FlightFirstResponseData flightFirstInboundResponse;
    private PackageFlightFirstFilter flightFirstOutboundFilter;
    private PackageFlightFirstFilter flightFirstInboundFilter;
    private RouteHappy routeHappy;
    /**
     * Cleared by every flight, hotel or room selection change; the live set is handed out by
     * getClientSelectionTokens, so callers fill it and the completeness checks read it.
     */
    private HashSet<String> clientSelectionTokens;
    /**
     * Fare rules keyed by the caller's fare key; a second response for the same key replaces the
     * first.
     */
    private HashMap<String, FareRulesResponse> fareRules;

    /**
     * Snapshot of the chosen pair; getSelectedFlightPair only returns it while
     * flightFareSelections still carry the same group and fare ids.
     */
    private IFlightPair mSelectedFlightPair;
    private Hotel selectedHotel;
    private HotelRoomSelection selectedHotelRoom;
    /**
     * One slot per leg, null meaning that leg has no selection; selectFlightPair fills both slots
     * or nulls both.
     */
    private FlightFareSelection[] flightFareSelections;

    /**
     * Both arrays are sized 2 to match getLegCount; results stay empty until setFirstResponse
     * supplies a response.
     */
    public PackageSearch(PackageSearchRequest request, String appSearchWindowID) {
        flexiMode = FLEXI_INACTIVE;
        flightFareSelections = new FlightFareSelection[2];
        secondaryAirports = new SecondaryAirports[2];
        fareRules = new HashMap<>();

        this.request = request;
        this.appSearchWindowID = appSearchWindowID;
        this.appSearchID = UUID.randomUUID().toString();

        this.clientSelectionTokens = new HashSet<>();
    }

    /**
     * Do not use
     * @param legID 0 or 1
     * @param token flight group selection token
     */
    @Deprecated
    private PackagesApiV2.BaseFlightGroup getFlightGroupByToken(int legID, long token) {
        List<? extends PackagesApiV2.BaseFlightGroup> flightGroups = getFlightGroups(legID);
        new ListWrapper<>(flightGroups);
        // Linear scan that returns the first group whose id equals token, or null when none match
        // or the leg has no results.
        for (PackagesApiV2.BaseFlightGroup flightGroup : flightGroups == null
                ? Collections.<PackagesApiV2.BaseFlightGroup>emptyList() : flightGroups) {
            if (flightGroup.getFlightGroupId() == token) { return flightGroup; }
        }
        return null;
    }

    /**
     * Do not use
     * @return array of outbound and inbound flight group instances filtered from existing search results
     */
    @Deprecated
    private PackagesApiV2.BaseFlightGroup[] getSelectedFlightGroups() {
        // Builds a two-slot array; a leg with no fare selection stays null, and the others are
        // resolved through findFlightGroupByFare with the stored group and fare ids.
        int legCount = getLegCount();
        PackagesApiV2.BaseFlightGroup[] flightGroups = new PackagesApiV2.BaseFlightGroup[legCount];
        for (int i = 0; i < legCount; i++) {
            FlightFareSelection sel = getFlightFareSelection(i);
            if(sel != null) {
                flightGroups[i] = findFlightGroupByFare(i, sel.getFlightGroupNo(), sel.getFareIndexNo());

            } else {
                flightGroups[i] = null;
            }
        }
        return flightGroups;
    }

    /**
     * Reduces the pricing list to the selected hotel's entry plus the selected room's entry.
     * Example: entries for hotels A and B and room A/r1, with A and r1 selected, become [A, A/r1].
     * It returns early when no hotel token is selected.
     */
    private void trimPricingData() {
        String hotelID = getSelectedHotelToken();
        if (StringUtils.isEmpty(hotelID)) { return; }

        // The lookups must run before the list is cleared below, or there would be nothing to
        // keep.
        List<PackagePricingData> keep = new ArrayList<>();
        keep.add(getPricingDataByHotelId(hotelID));
        if (selectedHotelRoom != null) {
            keep.add(getPricingData(hotelID, selectedHotelRoom.roomToken));
        }

        // Remove all data other than selection from first response
        if (hotelsResponse != null) {
            hotelsResponse.getPackagePricingData().clear();
        }

        // update pricing in first response
        updatePricingData(CollectionUtils.filter(keep, PackageSearch::isPricingDataPresent));
    }

    /**
     * For each item, remove(item) takes out one existing entry that is equal to it, then the item
     * is appended, so an equal entry is replaced rather than duplicated. This does nothing when no
     * hotel response is stored yet.
     */
    private void updatePricingData(Collection<PackagePricingData> items) {
        if (hotelsResponse == null) { return; }
        for (PackagePricingData item : items) {
            hotelsResponse.getPackagePricingData().remove(item);
            hotelsResponse.getPackagePricingData().add(item);
        }
    }

    /**
     * Only FLEXI_ACTIVE adds flexiOnly=true; FLEXI_INACTIVE and FLEXI_NOT_AVAILABLE return the url
     * unchanged.
     */
    public String appendQueryParamIfFlexi(String url) {
        if(flexiMode == FLEXI_ACTIVE) {
            return SSHelper.appendQueryParams(url, CollectionUtils.queryParam("flexiOnly", "true"));
        } else {
            return url;
        }
    }

    @Override
    public String cityCodeToNames(String cityCode) {
        // Hops of the selected pair are searched before the full results. In each hop the start
        // code is tested before the end code, and the first hit wins; null is returned when no hop
        // has the code.
        if (isSelectionsComplete()) {
            for (int legID = 0; legID < getLegCount(); legID++) {
                for (Flight flight : getSelectedFlightPair().getFlightGroup(legID).getHops()) {
                    if (flight.getStartPoint().equals(cityCode)) {
                        return flight.getStartCityName();
                    }
                    if (flight.getEndPoint().equals(cityCode)) {
                        return flight.getEndCityName();
                    }
                }
            }
        }
        if (!emptyResults()) {
            for (int legID = 0; legID < getLegCount(); legID++) {
                for (PackagesApiV2.BaseFlightGroup flightGroup : getFlightGroups(legID)) {
                    for (Flight flight : flightGroup.getHops()) {
                        if (flight.getStartPoint().equals(cityCode)) {
                            return flight.getStartCityName();
                        }
                        if (flight.getEndPoint().equals(cityCode)) {
                            return flight.getEndCityName();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Clears out arrays of flights from search session responses
     */
    public void clearFlights() {
        if (fareFirstResponse != null) {
            fareFirstResponse.getFares().clear();
        }
        else {
            for (int legID = 0; legID < getLegCount(); legID++) {
                FlightFirstResponseData data = getFlightFirstResponse(legID);
                if (data != null) {
                    data.setFlights(null);
                }
            }
        }
    }

    /**
     * Clears out list of hotels from search session response
     */
    public void clearHotels() {
        // Resets the hotel filter totals to match the now empty hotel list.
        if (hotelsResponse != null) {
            hotelsResponse.getHotels().clear();
        }
        if (hotelFilter != null) {
            hotelFilter.updateFilterTotalsOnEmptyResult();
        }
    }

    public IFare findFareByFlightGroupFare(int legID, long flightGroupToken, long fareToken) {
        // With no results for the leg, only the snapshot check at the end can match.
        if (hasFlightResultsForLeg(legID)) {

            // find fare from search result by matching fare and flight group ids
            if (isSilo()) {
                // FareFirst: the first fare with this id whose journey for legID holds a group
                // with the given id is returned.
                for (FareFirstFare fare : getFareFirstResponse().getFares()) {
                    if (fare.getFareId() == fareToken) {
                        FareFirstFlightGroup flight = findFirst(fare.getJourneys().get(legID).getFlightGroups(), it -> flightGroupIdMatches(flightGroupToken, it));
                        if (flight != null) {
                            return fare;
                        }
                    }
                }
            } else {

                // backtrack selected flight group first
                FlightFirstResponseData data = getFlightFirstResponse(legID);
                if (data != null) {
                    // Flight-first: the response's selected flight is tried first, then every
                    // group in the leg's flights with a matching id is searched for the fare.
                    if (data.getSelectedFlight() != null
                            && data.getSelectedFlight().getFlightGroupId() == flightGroupToken) {
                        FlightGroup group = data.getSelectedFlight();
                        Fare match = null;
                        if (group.getFareRefs() != null) {
                            for (Fare it : group.getFareRefs()) {
                                if (fareIdMatchesSelection(fareToken, it)) {
                                    match = it;
                                    break;
                                }
                            }
                        }
                        if (match != null) {
                            return match;
                        }
                    }
                    for (FlightGroup group : data.getFlights()) {
                        if (group.getFlightGroupId() == flightGroupToken) {
                            Fare match = null;
                            if (group.getFareRefs() != null) {
                                for (Fare it : group.getFareRefs()) {
                                    if (fareIdMatchesRef(fareToken, it)) {
                                        match = it;
                                        break;
                                    }
                                }
                            }
                            if (match != null) {
                                return match;
                            }
                        }
                    }
                }
            }
        }

        // return result snapshot
        if (mSelectedFlightPair != null
                && mSelectedFlightPair.getFlightGroup(legID).getFlightGroupId() == flightGroupToken
                && mSelectedFlightPair.getFare(legID).getFareId() == fareToken) {
            return mSelectedFlightPair.getFare(legID);
        }

        return null;
    }

    public PackagesApiV2.BaseFlightGroup findFlightGroupByFare(int legID, long flightGroupToken, long fareToken) {
        // A fare token of zero or less means no fare, so the group is looked up by its id alone.
        if (fareToken <= 0) { return getFlightGroupByToken(legID, flightGroupToken); }

        // Same search order as findFareByFlightGroupFare, except that the flight group is returned
        // instead of the fare.
        if (hasFlightResultsForLeg(legID)) {

            // find flight group details from search result by matching fare->flight group via key
            if (isSilo()) {
                for (FareFirstFare fare : getFareFirstResponse().getFares()) {
                    if (fare.getFareId() == fareToken) {
                        FareFirstFlightGroup flight = findFirst(fare.getJourneys().get(legID).getFlightGroups(), it -> flightGroupIdMatchesSearch(flightGroupToken, it));
                        if (flight != null) {
                            return flight;
                        }
                    }
                }
            } else {

                // backtrack selected flight group first
                FlightFirstResponseData data = getFlightFirstResponse(legID);
                if (data != null) {
                    if (data.getSelectedFlight() != null
                            && data.getSelectedFlight().getFlightGroupId() == flightGroupToken) {
                        FlightGroup group = data.getSelectedFlight();
                        if (anyMatch(group.getFareRefs(), it -> fareIdMatches(fareToken, it))) {
                            return group;
                        }
                    }
                    for (FlightGroup group : data.getFlights()) {
                        if (group.getFlightGroupId() == flightGroupToken) {
                            if (anyMatch(group.getFareRefs(), it -> fareIdMatchesFlightGroup(fareToken, it))) {
                                return group;
                            }
                        }
                    }
                }
            }
        }

        // return result snapshot
        if (mSelectedFlightPair != null
                && mSelectedFlightPair.getFlightGroup(legID).getFlightGroupId() == flightGroupToken
                && mSelectedFlightPair.getFare(legID).getFareId() == fareToken) {
            return mSelectedFlightPair.getFlightGroup(legID);
        }

        return null;
    }

    /**
     * @return id of API search
     */
    public String getApiSearchID() {
        // Null while emptyResults is true, so firstResponse is never read before it holds data.
        if (emptyResults()) {
            return null;
        }
        return firstResponse.getData().getPackageId();
    }

    public List<? extends IFare> getFares(int legID) {

        if (!hasFlightResultsForLeg(legID)) {
            return Collections.emptyList();
        }
        else {
            // In the FareFirst layout every leg gets the same full fares list; in the flight-first
            // layout the fareRefs of the leg's flight groups are flattened into one list.
            return isSilo() ?
                    getFareFirstResponse().getFares() :
                    flatMap(getFlightFirstResponse(legID).getFlights(), FlightGroup::getFareRefs);
        }
    }

    /**
     * Only 0 and 1 are valid; any other leg index throws IndexOutOfBoundsException.
     */
    public FlightFirstResponseData getFlightFirstResponse(int legID) {
        switch (legID) {
            case 0:  return flightFirstOutboundResponse;
            case 1:  return flightFirstInboundResponse;
        }
        throw new IndexOutOfBoundsException("Invalid leg index for flight first: " + legID);
    }

    /**
     * Gets GroupData at index leg
     *
     * @return GroupData for given leg or empty list
     */
    public List<? extends PackagesApiV2.BaseFlightGroup> getFlightGroups(int legID) {

        // In the FareFirst layout a new list is built on every call from each fare's journey for
        // legID, with no de-duplication, so a group listed under two fares appears twice.
        if (!hasFlightResultsForLeg(legID)) {
            return Collections.emptyList();
        }
        else {
            if (isSilo()) {
                Collection<FareFirstFare> fares = getFareFirstResponse().getFares();
                List<PackagesApiV2.BaseFlightGroup> list = new ArrayList<>();
                for (FareFirstFare fare : fares) {
                    list.addAll(getFlightGroupsForLeg(legID, fare));
                }
                return list;
            } else {
                FlightFirstResponseData data = getFlightFirstResponse(legID);
                return data != null ? data.getFlights() : Collections.emptyList();
            }
        }
    }

    /**
     * Returns null when there is no first response, no links map or no entry for rel.
     */
    public String getLink(String rel) {
        String url = null;
        if (firstResponse != null) {
            if (firstResponse.get_links() != null) {
                Href href = firstResponse.get_links().get(rel);
                if (href != null) {
                    url = href.getHref();
                }
            }
        }
        return url;
    }

    /**
     * Gets (and internally caches) list of departure and destination 'secondary airports' for flight leg
     */
    @Override
    public SecondaryAirports getSecondaryAirports(int legID) {
        // A cached slot is returned before the empty check; nothing is cached while results are
        // empty.
        if (secondaryAirports[legID] != null) { return secondaryAirports[legID]; }
        if (emptyResults()) { return null; }

        Set<String> departAirports = new HashSet<>();
        Set<String> arriveAirports = new HashSet<>();
        List<String> departCities = new ArrayList<>();
        List<String> arriveCities  = new ArrayList<>();
        // The sets make only the first group with each secondary airport code count. The lists
        // then take that group's first-hop start point or last-hop end point, not the code itself.
        // Example: depart codes X, X, Y add two depart cities.
        for (PackagesApiV2.BaseFlightGroup fg : getFlightGroups(legID)) {
            if (!StringUtils.isEmpty(fg.getDepartSecondaryAirport())) {
                if (departAirports.add(fg.getDepartSecondaryAirport())) {
                    departCities.add(fg.getHops().get(0).getStartPoint());
                }
            }
            if (!StringUtils.isEmpty(fg.getArriveSecondaryAirport())) {
                if (arriveAirports.add(fg.getArriveSecondaryAirport())) {
                    arriveCities.add(last(fg.getHops()).getEndPoint());
                }
            }
        }
        secondaryAirports[legID] = new SecondaryAirports((ArrayList<String>) departCities, (ArrayList<String>) arriveCities);
        return secondaryAirports[legID];
    }

    /**
     * Returns null unless both slots hold non-negative ids and each leg of the snapshot has the
     * same group and fare ids. Example: a selection of group 12, fare 5 against a snapshot with
     * fare 6 gives null.
     */
    public IFlightPair getSelectedFlightPair() {
        for (FlightFareSelection sel : flightFareSelections) {
            if (sel == null || sel.getFareIndexNo() < 0 || sel.getFlightGroupNo() < 0) { return null; }
        }

        // verify selections match mSelectedFlightPair
        if (mSelectedFlightPair != null) {
            boolean complete = true;
            for (int legID = 0; legID < getLegCount(); legID++) {
                PackagesApiV2.BaseFlightGroup flight = mSelectedFlightPair.getFlightGroup(legID);
                IFare fare = mSelectedFlightPair.getFare(legID);
                FlightFareSelection sel = flightFareSelections[legID];
                if (sel.getFlightGroupNo() != flight.getFlightGroupId() || sel.getFareIndexNo() != fare.getFareId()) {
                    complete = false;
                    break;
                }
            }

            if (complete) {
                return mSelectedFlightPair;
            }
        }

        return null;
    }

    /**
     * A selected room's hotel token takes priority over the selected hotel's token.
     */
    public String getSelectedHotelToken() {
        return selectedHotelRoom != null ?
                selectedHotelRoom.hotelToken:
                selectedHotel != null ? selectedHotel.getHotelToken():null;
    }

    /**
     * In the flight-first layout only the outbound response is checked; in the FareFirst layout
     * the fares list has to be non-empty.
     */
    public boolean hasFlightResults() {
        if (emptyResults()) { return false; }

        if (isSilo()) {
            return fareFirstResponse != null && !isEmptyCollection(fareFirstResponse.getFares());
        } else {
            return flightFirstOutboundResponse != null && flightFirstOutboundResponse.getFlights() != null;
        }
    }

    /**
     * In the FareFirst layout legID is ignored and an empty fares list still counts as results.
     */
    public boolean hasFlightResultsForLeg(int legID) {
        if (emptyResults()) { return false; }
        if (isSilo()) {
            return fareFirstResponse != null;
        }
        return getFlightFirstResponse(legID) != null && getFlightFirstResponse(legID).getFlights() != null;
    }

    /**
     * Needs both flight slots filled with non-negative ids, a selected room and an empty token
     * set.
     */
    public boolean isReadyForPackageRedirect() {
        for (FlightFareSelection sel : flightFareSelections) {
            if (sel == null || sel.getFareIndexNo() < 0 || sel.getFlightGroupNo() < 0) { return false; }
        }
        return selectedHotelRoom != null && clientSelectionTokens.isEmpty();
    }

    /**
     * Same flight and room conditions as isReadyForPackageRedirect, but at least one client
     * selection token is needed, so the two checks are never true together.
     */
    @Override
    public boolean isSelectionsComplete() {
        for (FlightFareSelection sel : flightFareSelections) {
            if (sel == null || sel.getFareIndexNo() < 0 || sel.getFlightGroupNo() < 0) { return false; }
        }
        return selectedHotelRoom != null && clientSelectionTokens.size() > 0;
    }

    /**
     * Swaps out a leg's flight group selection for a new one in an existing package search session
     * @param legID flight leg to change
     * @param flightGroup new flight group item
     * @param fare selected fare
     */
    public void makeFlightFareSelection(int legID, FlightGroup flightGroup, Fare fare) {
        // The other leg is copied from the current snapshot, so a pair must already be selected,
        // and its groups must be FlightGroup instances.
        @SuppressWarnings("unchecked") FlightGroup[] flightGroups = new FlightGroup[getLegCount()];
        @SuppressWarnings("unchecked") Long[] fareIds = new Long[getLegCount()];

        for (int i = 0; i < getLegCount(); i++) {
            if(i==legID) {
                flightGroups[i] = flightGroup;
                fareIds[i] = fare.getFareId();
            } else {
                flightGroups[i] = (FlightGroup) mSelectedFlightPair.getFlightGroup(i);
                fareIds[i] = mSelectedFlightPair.getFare(i).getFareId();
            }

        }

        // Going through selectFlightPair with flushing also clears the hotel results and the
        // FareFirst fares.
        selectFlightPair(new FlightPairWithSingleFare(flightGroups, fareIds), true);
    }

    public BaseFlightGroup[] mapSelectedFlightGroups() {
        IFlightPair flightPair = getSelectedFlightPair();

        // Always two entries; both are null when getSelectedFlightPair finds no complete, matching
        // pair.
        return new BaseFlightGroup[] {
                flightPair == null ? null : mapFlightGroup(flightPair, 0),
                flightPair == null ? null : mapFlightGroup(flightPair, 1)
        };
    }

    /**
     * Is the provided flight group data from client console origin token one of our currently selected
     * flights and returns its corresponding leg index?
     * @param item incoming client console flight leg item
     * @return flight leg or -1
     */
    @Override
    public int matchCartFlightGroupToLeg(FlightGroupData item) {
        // Only a session with complete selections and a known client token can match.
        if (!isSelectionsComplete()) { return -1; } // safety check
        if (!clientSelectionTokens.contains(item.ClientSelectionToken)) { return -1; }

        // match airports
        IFlightPair pair = getSelectedFlightPair();
        if (pair == null) { return -1; }
        // A leg matches when its first hop starts and its last hop ends at the same points as the
        // item's first and last flights. Example: outbound A→B and inbound B→A; an item A→B
        // returns 0, and the first matching leg wins.
        for (int i = 0; i < getLegCount(); i++) {
            if (pair.getFlightGroup(i).getHops().get(0).getStartPoint().equals(item.Flights.firstElement().StartPoint) &&
                    pair.getFlightGroup(i).getHops().get(pair.getFlightGroup(i).getHops().size() - 1).getEndPoint()
                            .equals(item.Flights.lastElement().EndPoint)) {
                return i;
            }
        }
        return -1;
    }

    public void selectFlightPair(IFlightPair flightPair) {
        selectFlightPair(flightPair, true);
    }

    /**
     * A null pair nulls both selection slots. flushHotelResults is false only when
     * setHotelResponse selects the flights that came with the hotels.
     */
    private void selectFlightPair(IFlightPair flightPair, boolean flushHotelResults) {
        // store the flight/fare selection of each leg
        if (flightPair != null) {
            for (int leg = 0; leg < getLegCount(); leg++) {
                flightFareSelections[leg] = flightPair.makeFlightFareSelection(leg);
            }

        } else {
            Arrays.fill(flightFareSelections, null);
        }

        mSelectedFlightPair = flightPair;
        clientSelectionTokens.clear();

        // Flushing empties the hotel list, marks the selected hotel as lacking details, clears the
        // FareFirst fares and resets both filters' totals; flight-first responses are left in
        // place.
        if (flushHotelResults) {
            if (hotelsResponse != null) { hotelsResponse.getHotels().clear(); }
            if (selectedHotel != null) {
                selectedHotel.setHasHotelDetails(false);
            }
            if (hotelFilter != null) { hotelFilter.updateFilterTotals(null, 0); }

            // changes flight results, so we need to clear flight results as well
            if (fareFirstResponse != null) { fareFirstResponse.getFares().clear(); }
            if (flightFilter != null) { flightFilter.updateFilterTotals(null, 0); }
        }
    }

    /**
     * Sets the user selected hotel
     * @param hotelToken selected hotel
     */
    public void selectHotel(Hotel hotelToken) {
        // Computed before the assignment, because getSelectedHotelToken reads the old room and
        // hotel. Example: a room for H1 with H2 now selected gives changed true, and the room is
        // dropped below.
        boolean changed = !safeEquals(getSelectedHotelToken(), hotelToken == null ? null : hotelToken.getHotelToken());
        selectedHotel = hotelToken;

        // room selection still maps to room and hotel getting updated, clear room in this case
        if (selectedHotel != null && selectedHotelRoom != null && !selectedHotel.getHotelToken().equals(selectedHotelRoom.hotelToken)) {
            selectedHotelRoom = null;
        }

        // Choosing null clears no results; the tokens are cleared in every case.
        if (changed  && selectedHotel != null) {
            // hotel changed, so clear flight results; hotel results are kept
            if (fareFirstResponse != null) { fareFirstResponse.getFares().clear(); }
            if (flightFilter != null) { flightFilter.updateFilterTotals(null, 0); }
        }

        clientSelectionTokens.clear();
    }


    /**
     * Does not change selectedHotel, although getSelectedHotelToken prefers this room's hotel
     * token.
     */
    public void selectHotelRoom(HotelRoomSelection selectedHotelRoom) {
        this.selectedHotelRoom = selectedHotelRoom;

        clientSelectionTokens.clear();
    }

    public void setFareFirstResponse(FareFirstResponseData fareFirstResponse, int legID) {
        // The filter is built once, from the first response's package id and the filters of the
        // first fare-first response; later calls reuse it.
        if (flightFilter == null) {
            flightFilter = new PackageFlightFilter(firstResponse.getData().getPackageId(),
                    request, fareFirstResponse.getFilters());
        }

        if (this.fareFirstResponse == null) {
            this.fareFirstResponse = fareFirstResponse;
        } else {
            this.fareFirstResponse.getFares().addAll(fareFirstResponse.getFares());
        }

        // cached secondary airports need clearing, will get refreshed later
        Arrays.fill(secondaryAirports, null);

        // legID is used only for the filter totals; the fares themselves are not split by leg.
        flightFilter.updateFilterTotals(fareFirstResponse, legID);
    }

    /**
     * Links are merged into the first response's map, and a later key overwrites an earlier one;
     * firstResponse has to be set already.
     */
    public void setFareRulesResponse(String fareKey, BaseResponse<FareRulesResponse> response) {
        if (response.get_links() != null) {
            firstResponse.get_links().putAll(response.get_links());
        }
        fareRules.put(fareKey, response.getData());
    }

    public void setFirstResponse(BaseResponse<SearchResponseData> response) {

        // init availability response
        firstResponse = response;
        // Each new first response resets the result time and builds a new helper keyed by
        // appSearchID.
        resultDate = new Date();
        routeHappy = new RouteHappy(appSearchID);

        // Flexi is active only if the request asked for it and the response reports flexi
        // packages; if it was asked for and none exist, the mode becomes FLEXI_NOT_AVAILABLE.
        if (request.isFlexiOnly()) {
            flexiMode = firstResponse.getData().getHasFlexiPackages() ? FLEXI_ACTIVE : FLEXI_NOT_AVAILABLE;
        } else {
            flexiMode = FLEXI_INACTIVE;
        }
    }

    /**
     * Setting the current mode is a no-op. From FLEXI_INACTIVE or FLEXI_NOT_AVAILABLE any change
     * throws InvalidParameterException, so only FLEXI_ACTIVE can switch, and after switching to
     * inactive it cannot switch back.
     */
    public void setFlexiMode(int mode) {
        if(flexiMode == mode) { return; }
        else {
            if(flexiMode == FLEXI_INACTIVE) { throw new InvalidParameterException("Flexi mode not requested"); }
            else if(flexiMode == FLEXI_NOT_AVAILABLE) { throw new InvalidParameterException("Flexi mode not available"); }
            flexiMode = mode;
        }
    }

    public void setFlightFirstResponse(FlightFirstResponseData data, int legID) {
        // Any non-zero legID is stored as inbound. The outbound filter is built on the first call
        // whatever its filters are, while the inbound filter waits for a response that carries
        // filters.
        if (legID == 0) {
            if (flightFirstOutboundFilter == null) {
                flightFirstOutboundFilter = new PackageFlightFirstFilter(legID, request, data.getFilters());
            }
            flightFirstOutboundResponse = data;
        } else {
            if (flightFirstInboundFilter == null && data.getFilters() != null) {
                flightFirstInboundFilter = new PackageFlightFirstFilter(legID, request, data.getFilters());
            }
            flightFirstInboundResponse = data;
        }

        // cached secondary airports need clearing, will get refreshed later
        secondaryAirports[legID] = null;

        // update filter if it is initialized
        PackageFlightFirstFilter pf = getFlightFirstFilter(legID);
        if (pf != null) {
            pf.updateFilterTotals(data);
        }
    }

    public void setHotelDetailResponse(BaseResponse<HotelsResponseData> response) {
        if (response.get_links() != null) {
            firstResponse.get_links().putAll(response.get_links());
        }

        HotelsResponseData data = response.getData();

        // only a response with exactly one hotel is applied
        if (data.getHotels().size() == 1) {
            Hotel item = data.getHotels().get(0);
            item.setHasHotelDetails(true);

            // find existing item and replace it with detailed response item in master list
            Iterable<Hotel> result = hotelsResponse.getHotels();
            Hotel itemCurrent = null;
            if (result != null) {
                for (Hotel it : result) {
                    if (hotelTokenMatches(item, it)) {
                        itemCurrent = it;
                        break;
                    }
                }
            }
            if (itemCurrent != null) {
                int index = hotelsResponse.getHotels().indexOf(itemCurrent);
                hotelsResponse.getHotels().set(index, item);
            }

            // update selected hotel
            if (selectedHotel != null && selectedHotel.getHotelToken().equals(item.getHotelToken())) {
                selectedHotel = item;
            }

            // update pricing data
            updatePricingData(data.getPackagePricingData());
        }
    }

    public void setHotelResponse(HotelsResponseData data, int page) {
        // The hotel filter is built from the first page received only.
        if (hotelFilter == null) {
            hotelFilter = new PackageHotelFilter(data.getPackageId(), data.getFilters());
        }

        // The first data object becomes the master response; later pages append their hotels to
        // it.
        if (hotelsResponse == null) {
            hotelsResponse = data;
        } else {
            hotelsResponse.getHotels().addAll(data.getHotels());

            // trim any stray room pricing entries when page 1 brings more than one
            if (data.getPackagePricingData().size() > 1 && page == 1) {
                trimPricingData();
            }

            // pricing gets updated or appended for room requests
            updatePricingData(data.getPackagePricingData());
        }

        // The filter totals are updated for every page, including the first.
        hotelFilter.updateFilterTotals(data, page);

        // select the flights of the response unless a flight selection exists for either leg
        if (data.getFlights() != null) {
            // Flights are auto-selected only when neither leg has a selection, and without
            // flushing, so the hotels just stored are kept.
            if (flightFareSelections[0] == null && flightFareSelections[1] == null) {
                selectFlightPair(data.getFlights(), false);
            }
        }
    }

    @Override
    public String  toString() {
        if (emptyResults()) {
            return "PackageSearch: " + request;
        }
        boolean gotOpt = isSelectionsComplete();

        // The selected pair is printed even when it no longer matches the selections.
        String msg = "" + mSelectedFlightPair;

        Hotel h = getSelectedHotel();
        if (h != null) {
            msg += "/" + h.getName();
        }

        return String.format(Locale.US,
                "PackageSearch: selections complete: %s %s viewMode: %s %s req: %s",
                gotOpt, msg, getResponse().getData().getLayout(), getResponse().getData().getGeoCategory(), request);
    }

    /**
     * This and the other id matchers below each compare one id for exact equality; each search
     * path above uses its own.
     */
    private static boolean fareIdMatches(long id, Fare it) {
        return it.getFareId() == id;
    }

    private static boolean flightGroupIdMatches(long id, FareFirstFlightGroup it) {
        return it.getFlightGroupId() == id;
    }

    private static boolean fareIdMatchesRef(long id, Fare it) {
        return it.getFareId() == id;
    }

    private static boolean flightGroupIdMatchesSearch(long id, FareFirstFlightGroup it) {
        return it.getFlightGroupId() == id;
    }

    /**
     * Journeys are indexed by leg, so index 0 is outbound and index 1 is inbound.
     */
    private static Collection getFlightGroupsForLeg(int legID, FareFirstFare fare) {
        return fare.getJourneys().get(legID).getFlightGroups();
    }

    private static boolean fareIdMatchesSelection(long id, Fare it) {
        return it.getFareId() == id;
    }

    /**
     * The token of the second hotel is the one dereferenced; a null token on it would throw.
     */
    private static boolean hotelTokenMatches(Hotel it, Hotel hotel) {
        return hotel.getHotelToken().equals(it.getHotelToken());
    }

    private static boolean isPricingDataPresent(PackagePricingData it) {
        return it != null;
    }

    private static boolean fareIdMatchesFlightGroup(long id, Fare it) {
        return it.getFareId() == id;
    }

    /**
     * The legs of this product cannot be removed one at a time.
     */
    public boolean canRemoveLegsIndependently() {
        return false;
    }

    @Override
    public boolean emptyResults() {
        // The session counts as empty until a first response with data and a package id is stored.
        return (firstResponse == null) || (firstResponse.getData() == null) || firstResponse.getData().getPackageId() == null;
    }

    @Override
    public String getAppSearchID() {
        return appSearchID;
    }

    @Override
    public String getAppSearchWindowID() {
        return appSearchWindowID;
    }

    @Override
    public HashSet<String> getClientSelectionTokens() {
        return clientSelectionTokens;
    }

    public FareFirstResponseData getFareFirstResponse() {
        return fareFirstResponse;
    }

    public FareRulesResponse getFareRules(String fareKey) {
        return fareRules.get(fareKey);
    }

    @Override
    public FindFlightsRequest getFindFlightsRequest() {
        return mapFlightSearchRequest(request);
    }

    public int getFlexiMode() {
        return flexiMode;
    }

    @Override
    public FlightFareSelection getFlightFareSelection(int legIndex) { return flightFareSelections[legIndex]; }

    public PackageFlightFilter getFlightFilter() {
        return flightFilter;
    }

    public PackageFlightFirstFilter getFlightFirstFilter(int legID) {
        return legID == 0 ? flightFirstOutboundFilter : flightFirstInboundFilter;
    }

    @Override
    public IRequestLeg getFlightRequestLeg(int legID) {
        return request.flight.getRequestForLeg(legID);
    }

    public PackageHotelFilter getHotelFilter() {
        return hotelFilter;
    }

    public HotelsResponseData getHotelsResponse() {
        return hotelsResponse;
    }

    /**
     * Fixed at two legs, matching the two-slot arrays and the outbound and inbound fields.
     */
    @Override
    public int getLegCount() {
        return 2;
    }

    /**
     * Both sides go through defaultIfNull with an empty-string default, so a null id and an empty
     * id compare equal. Example: hotel H1 with a null room token finds the H1 entry whose room
     * token is null or empty; the first match is returned.
     */
    public PackagePricingData getPricingData(String hotelId, String roomToken) {
        return findFirst(hotelsResponse.getPackagePricingData(), it ->
                        defaultIfNull(it.getHotelId(),"").equals(defaultIfNull(hotelId,""))
                                && defaultIfNull(it.getRoomToken(),"").equals(defaultIfNull(roomToken,"")));
    }

    public PackagePricingData getPricingDataByHotelId(String hotelId) {
        return getPricingData(hotelId, null);
    }

    @Override
    public String getProduct() {
        return "packages";
    }

    public PackageSearchRequest getRequest() {
        return request;
    }

    public BaseResponse<SearchResponseData> getResponse() {
        return firstResponse;
    }

    @Override
    public Date getResultDate() {
        return resultDate;
    }

    @Override
    public List<? extends IRoomRequest> getRoomRequests() {
        return request.hotel.getRooms();
    }

    public RouteHappy getRouteHappy() {
        return routeHappy;
    }

    public Hotel getSelectedHotel() {
        return selectedHotel;
    }

    public HotelRoomSelection getSelectedHotelRoom() {
        return selectedHotelRoom;
    }

    /**
     * Always false for packages, whatever the leg.
     */
    public boolean hasIgnorePassengerFlightDataBug(int legID) {
        return false;
    }

    @Override
    public boolean isSilo() {
        // Only the "FareFirst" layout selects the shared fares path; without a first response the
        // flight-first path is assumed.
        return firstResponse != null && "FareFirst".equals(firstResponse.getData().getLayout());
    }

    @SuppressWarnings("unchecked")
    public SelectedFlightRequest makeFlightFareSelections() {
        return SelectedFlightRequest.fromFlightFareSelections(flightFareSelections);
    }

    @Override
    public PassengerNumbers toPassengerNumbers() {
        return request.toPassengerNumbers();
    }

}
