/*
 * Holds one flight search: the request, the results returned for it, and the fare chosen for each
 * leg, and turns those choices into booking-service selection data. Results come in one of two
 * shapes. Fare-first results are a single FareFirstSearchData whose fares each hold one journey
 * per leg. Flight-first results keep leg 0 in the main response and leg 1 in a separate return-leg
 * response. setResponse must run before any selection or fare-rule method, because it creates the
 * selection array and the fare-rules map. Each accepted selection is validated against the
 * previous leg's connection time and regenerates the whole-search selection token.
 */
package au.com.lannelio.models.flights;

import utils.DateZoneAndListUtils;

import common.FormatUtils;

import android.net.Uri;

import au.com.lannelio.R;
import au.com.lannelio.application.LannelioApplicationImpl;
import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.easywsdl.bookingservicev4.FlightSelectionData;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.easywsdl.findflights.PassengerNumbers;
import au.com.lannelio.models.ValidationException;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFlightGroup;
import au.com.lannelio.models.flights.jsonapi.FareFirstSearchData;
import au.com.lannelio.models.flights.jsonapi.Filter;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.FlightSearchLinks;
import au.com.lannelio.models.flights.jsonapi.FlightsJsonMappers;
import au.com.lannelio.models.flights.jsonapi.IFare;
import au.com.lannelio.models.flights.jsonapi.Journey;
import au.com.lannelio.models.flights.jsonapi.SearchData;
import au.com.lannelio.models.flights.jsonapi.SecondaryAirports;
import au.com.lannelio.models.routehappy.RouteHappy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Wrapper for all flight search objects, including results and selections.
 * <p>
 * JSON derivative of FlightSearch
 */
public class FlightSearchJson implements Serializable, IFlightSearch, IFlightSearch2 {

    /**
     * Generated serial version UID - update when required
     */
    private static final long serialVersionUID = -3444699349267397019L;

    // Flight Data
    private FindFlightsRequest request;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private FlightFilter flightFilter;
    /**
     * One selection for each leg of the flight
     */
    private FlightFareSelection[] flightFareSelections;
    /**
     * Current selections are valid for this search
     */
    private String flightSelectionToken;
    /**
     * Used by getApiSearchID only when no links are set; otherwise the ID is read from the links
     * URL.
     */
    private String apiSearchID;
    /**
     * A random UUID made once per instance; setResponse also passes it to the RouteHappy object it
     * creates.
     */
    private String appSearchID;
    /**
     * Window ID at time of search
     */
    private String appSearchWindowID;
    /**
     * Set by setApiSearchID, or stamped with the current time by the first setResponse if still
     * null.
     */
    private Date resultDate;
    /**
     * Holds either a FareFirstSearchData or a FlightFirstSearchData, and isSilo decides the mode
     * by testing which one it is. In flight-first mode it carries leg 0 only.
     */
    private SearchData response;
    /**
     * Flight-first results for leg 1; makeFlightFareSelection clears it whenever leg 0 is
     * reselected.
     */
    private FlightFirstSearchData returnLegResponse;
    /**
     * Before a response arrives, these links decide isSilo and supply the API search ID.
     */
    private FlightSearchLinks links;
    /**
     * Created by the first setResponse and keyed by appSearchID.
     */
    private RouteHappy routeHappy;
    /**
     * Local map of the fare rules which were requested on the app
     */
    private Map<String, String> fareRulesMap;

    /**
     * The selection array stays null here, so selection methods throw a NullPointerException until
     * setResponse has been called.
     */
    public FlightSearchJson(FindFlightsRequest request, String windowID) {
        this.request = request;
        this.appSearchWindowID = windowID;
        this.appSearchID = UUID.randomUUID().toString();
    }
    
    /**
     * True only when both legs of a two-leg flight-first search are selected and no selected Fare
     * has paired fares. makeFlightSelectionData uses this to decide whether a leg marked
     * removed-at-checkout may be left out.
     */
    @Override
    public boolean canRemoveLegsIndependently() {

        if (!isSelectionsComplete()) {
            return false;
        }
        if (isSilo()) {
            return false;
        }
        if (getLegCount() != 2) {
            return false;
        }
        for (int i = 0; i < flightFareSelections.length; i++) {
            FlightFareSelection sel = flightFareSelections[i];
            IFare selectedFare = sel != null ? sel.getSelectedFare(this) : null;
            // Fare-first fares are not Fare instances, but isSilo has already returned false, so
            // every fare reaching this test comes from flight-first results.
            if (selectedFare instanceof Fare) {
                if (((Fare) selectedFare).getPairedFareCount() > 0) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Looks the code up in the results' airport filters first, then in fare-first flight data, and
     * returns null if nothing matches or there are no results.
     */
    @Override
    public String cityCodeToNames(String cityCode) {

        if (emptyResults()) {
            return null;
        }

        List<Filter> filters = new ArrayList<Filter>();
        // A multi-stop fare-first search adds no filter, so for that case only the flight scan
        // below can find the name.
        if (isSilo()) {
            if (!isMulti()) {
                filters.add(response.getFilter());
            }
        } else {
            for (int iLeg = 0; iLeg < getLegCount(); iLeg++) {
                final SearchData r = getFlightFirstResponse(iLeg);
                if (r != null) {
                    filters.add(r.getFilter());
                }
            }
        }
        for (Filter f : filters) {
            for (Filter.Step airportGroup : f.getDepartureArrivalAirports()) {
                // Departure airports are checked before arrival airports, and the first filter in
                // leg order wins.
                for (Filter.CheckableItem airport : airportGroup.departure) {
                    if (airport.code.equals(cityCode)) {
                        return airport.name;
                    }
                }
                for (Filter.CheckableItem airport : airportGroup.arrival) {
                    if (airport.code.equals(cityCode)) {
                        return airport.name;
                    }
                }
            }
        }

        // In fare-first mode the flights of every journey in every fare are scanned, so the first
        // matching departure or arrival in fare order supplies the name.
        if (isSilo()) {
            for (FareFirstFare fff : getFareFirstResponse().getFares()) {
                for (int iLeg = 0; iLeg < getLegCount(); iLeg++) {
                    for (FareFirstFlightGroup ffg : fff.getFlightGroups(iLeg)) {
                        for (Flight f : ffg.getFlights()) {
                            if (f.getDeparture().getAirportCode().equals(cityCode)) {
                                return f.getDeparture().getAirportName();
                            }
                            if (f.getArrival().getAirportCode().equals(cityCode)) {
                                return f.getArrival().getAirportName();
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Clear any flight selections from legIndex onwards.
     */
    @Override
    public void clearFlightFareSelection(int legIndex) {
        // Legs before legIndex keep their selections. With legIndex 1 on a return trip only index
        // 1 is cleared, and legIndex 0 clears every leg.
        for (int i = 0; i < this.getLegCount(); i++) {
            if (i < legIndex) {
                final FlightFareSelection flightFareSelection = this.flightFareSelections[i];
            } else {
                this.flightFareSelections[i] = null;
            }
        }
    }

    @Override
    public boolean emptyResults() {
        // Results count as empty when no response is held or FormatUtils.isNullOrZero accepts the
        // total count.
        return response == null || FormatUtils.isNullOrZero(response.getTotalCount());
    }

    /**
     * Returns the carrier name on a marketing-code match, or the operated-by name on an
     * operated-by-code match. Groups are scanned leg by leg, and the code itself is returned when
     * nothing matches.
     */
    @Override
    public String findCarrierName(String carrierCode) {
        for (int iLeg = 0; iLeg < this.getLegCount(); iLeg++) {
            for (BaseFlightGroup flightGroup : this.getFlightGroups(iLeg)) {
                for (Flight flight : flightGroup.getFlights()) {
                    if (DateZoneAndListUtils.areEqual(flight.getCarrier().getCode(), carrierCode)) {
                        return flight.getCarrier().getName();
                    }
                    if (DateZoneAndListUtils.areEqual(flight.getCarrier().getOperatedByCode(), carrierCode)) {
                        return flight.getCarrier().getOperatedBy();
                    }
                }
            }
        }
        return carrierCode;
    }

    /**
     * In fare-first mode this returns the whole fare, which spans all legs, once its journey for
     * legIndex contains the group. In flight-first mode it returns the matching Fare inside the
     * matching group of that leg. It returns null when there is no match.
     */
    public IFare findFareByFlightGroupFare(int legIndex, long flightGroupNo, long fareIndexNo) {
        Journey journey;
        if (isSilo()) {
            for (FareFirstFare f : getFareFirstResponse().getFares()) {
                if (f.getFareId().longValue() == fareIndexNo) {
                    journey = f.getJourneys().get(legIndex);
                    FareFirstFlightGroup fg = DateZoneAndListUtils.find(journey.getFlightGroups(),
                            group -> group.getFlightGroupId().longValue() == flightGroupNo);
                    if (fg != null) {
                        return f;
                    }
                }
            }
        } else {
            FlightFirstSearchData resp = getFlightFirstResponse(legIndex);
            // A missing leg response is replaced by an empty list, so the loop does nothing and
            // null is returned.
            for (FlightGroup fg : resp != null ? resp.getFlightGroups() : new ArrayList<FlightGroup>()) {
                if (fg.getFlightGroupId().longValue() == flightGroupNo) {
                    Fare f = DateZoneAndListUtils.find(fg.getFares(),
                            fare -> fare.getFareId().longValue() == fareIndexNo);
                    if (f != null) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Get the group data from the fare selection parameter.
     */
    public BaseFlightGroup findFlightGroupByFare(int legIndex, long flightGroupNo, long fareIndexNo) {
        // A fare index of zero or less means no fare is chosen yet, as with a partial selection,
        // so the group is found by its ID alone.
        if (fareIndexNo <= 0) {
            return getFlightGroupByToken(legIndex, flightGroupNo);
        }

        // Fare-first groups are reached through the fare with that ID, so a group ID only matches
        // inside the selected fare's journey for this leg.
        if (isSilo()) {
            for (FareFirstFare f : getFareFirstResponse().getFares()) {
                if (f.getFareId().longValue() == fareIndexNo) {
                    Journey journey = f.getJourneys().get(legIndex);
                    FareFirstFlightGroup fg = DateZoneAndListUtils.find(journey.getFlightGroups(),
                            group -> group.getFlightGroupId().longValue() == flightGroupNo);
                    if (fg != null) {
                        return fg;
                    }
                }
            }
        } else {
            FlightFirstSearchData resp = getFlightFirstResponse(legIndex);
            for (FlightGroup fg : resp != null ? resp.getFlightGroups() : new ArrayList<FlightGroup>()) {
                if (fg.getFlightGroupId().longValue() == flightGroupNo) {
                    if (DateZoneAndListUtils.any(fg.getFares(), fare -> fare.getFareId().longValue() == fareIndexNo)) {
                        return fg;
                    }
                }
            }
        }
        return null;
    }

    /**
     * A match on the whole-search token returns 0, the same value as a match on leg 0; -1 means no
     * match. The argument must not be null, since equals is called on it.
     */
    @Override
    public int findFlightSearchByReturnedSelectionToken(String selectionToken) {
        if (selectionToken.equals(this.flightSelectionToken)) {
            return 0;
        }
        for (int iLeg = 0; iLeg < getLegCount(); iLeg++) {
            FlightFareSelection selection = getFlightFareSelection(iLeg);
            if (selection != null) {
                if (selectionToken.equals(selection.getSelectionToken())) {
                    return iLeg;
                }
            }
        }
        return -1;
    }

    @Override
    public String getApiSearchID() {
        if (links != null) {
            // Returns the path segment that follows "flightssearchservice". For a path
            // /api/flightssearchservice/abc/results this gives "abc". If that segment is absent,
            // indexOf returns -1 and the first segment is returned instead.
            Uri u = Uri.parse(links.getSearchResultsUrl());
            return u.getPathSegments().get(u.getPathSegments().indexOf("flightssearchservice") + 1);
        }
        return apiSearchID;
    }

    @Override
    public String getAppSearchID() {
        return appSearchID;
    }

    /**
     * Identifies search requests made in separate windows.
     */
    @Override
    public String getAppSearchWindowID() {
        return appSearchWindowID;
    }

    /**
     * Selection tokens of the legs not removed at checkout, once all selections are complete.
     */
    @Override
    public HashSet<String> getClientSelectionTokens() {
        // Stays empty until every leg has a complete selection.
        HashSet<String> tokens = new HashSet<String>();
        if (isSelectionsComplete()) {
            for (int iLeg = 0; iLeg < this.getLegCount(); iLeg++) {
                final FlightFareSelection flightFareSelection = this.getFlightFareSelection(iLeg);
                if (!flightFareSelection.isRemovedAtCheckout()) {
                    tokens.add(flightFareSelection.getSelectionToken());
                }
            }
        }
        return tokens;
    }

    /**
     * Casts without checking, so callers test isSilo first; a flight-first response would fail the
     * cast.
     */
    public FareFirstSearchData getFareFirstResponse() {
        if (response == null) {
            return null;
        }
        return (FareFirstSearchData) response;
    }

    /**
     * The key joins search ID, rule URL and group number, for example "S1_/rules/x_7" for search
     * S1 and group 7. A miss returns null, and the map exists only after setResponse.
     */
    @Override
    public String getFareRules(String ruleUrlAbsolute, long flightGroupNo) {
        return fareRulesMap.get(getFareRulesHashKey(response.getSearchId(), ruleUrlAbsolute, flightGroupNo));
    }

    /**
     * Fare-first fares cover every leg, so the leg index is ignored there and the full fare list
     * is returned. Flight-first flattens the fares of that leg's groups.
     */
    public List<? extends IFare> getFares(int legIndex) {
        if (isSilo()) {
            return getFareFirstResponse().getFares();
        }
        FlightFirstSearchData resp = getFlightFirstResponse(legIndex);
        if (resp == null) {
            return Collections.<Fare>emptyList();
        }
        return DateZoneAndListUtils.flatMap(resp.getFlightGroups(), group -> group.getFares());
    }

    @Override
    public FindFlightsRequest getFindFlightsRequest() {
        return request;
    }

    @Override
    public FlightFareSelection getFlightFareSelection(int leg) {
        // Throws if leg is outside the array or before setResponse has created it; an entry may be
        // null for a leg not yet selected.
        return flightFareSelections[leg];
    }

    /**
     * Empty slots are skipped, and the first selection with an equal token is returned.
     */
    public FlightFareSelection getFlightFareSelectionByToken(String selectionToken) {
        for (FlightFareSelection sel : flightFareSelections) {
            if (sel != null && sel.getSelectionToken().equals(selectionToken)) {
                return sel;
            }
        }
        return null;
    }

    public FlightFilter getFlightFilter() {
        return flightFilter;
    }

    /**
     * Flight-first supports only legs 0 and 1. Any other index throws, except that null is
     * returned before any response is set.
     */
    public FlightFirstSearchData getFlightFirstResponse(int legIndex) {
        if (response == null) {
            return null;
        }
        switch (legIndex) {
            case 0:
                return (FlightFirstSearchData) response;
            case 1:
                return returnLegResponse;
        }
        // Reached for any leg index other than 0 or 1 while a response is held.
        throw new IndexOutOfBoundsException("Invalid leg index for flight first: " + legIndex);
    }

    /**
     * Despite the name, this matches on the flight group ID, returning the first group in
     * getFlightGroups order or null.
     */
    public BaseFlightGroup getFlightGroupByToken(int legIndex, long flightGroupNo) {
        for (BaseFlightGroup flightGroup : getFlightGroups(legIndex)) {
            if (flightGroup.getFlightGroupId().longValue() == flightGroupNo) {
                return flightGroup;
            }
        }
        return null;
    }

    public List<? extends BaseFlightGroup> getFlightGroups(int legIndex) {
        if (isSilo()) {
            List<FareFirstFare> fares = getFareFirstResponse().getFares();
            // Each fare contributes its journey's groups for this leg, so one group ID can appear
            // once per fare that uses it.
            return DateZoneAndListUtils.flatMap(fares, fare -> fare.getJourneys().get(legIndex).getFlightGroups());
        }
        FlightFirstSearchData resp = getFlightFirstResponse(legIndex);
        return resp != null ? resp.getFlightGroups() : Collections.<FlightGroup>emptyList();
    }

    @Override
    @SuppressWarnings("rawtypes")
    public IRequestLeg getFlightRequestLeg(int legIndex) {
        return request.getRequestForLeg(legIndex);
    }

    @Override
    public String getFlightSelectionToken() {
        // Callers must check isSelectionsComplete first.
        if (!isSelectionsComplete()) {
            throw new RuntimeException("Flight selection not complete");
        }
        return flightSelectionToken;
    }

    /**
     * Derived from the request alone: multi-stop gives one leg per step, a return date gives 2,
     * otherwise 1. setResponse sizes the selection array with this.
     */
    @Override
    public int getLegCount() {
        if (request.isMulti()) {
            return request.Steps.size();
        }
        if (request.ReturnDate != null) {
            return 2;
        }
        return 1;
    }

    public FlightSearchLinks getLinks() {
        return links;
    }

    @Override
    public String getProduct() {
        return "flights";
    }

    @Override
    public FindFlightsRequest getRequest() {
        return request;
    }

    public SearchData getResponse() {
        return response;
    }

    @Override
    public Date getResultDate() {
        return resultDate;
    }

    @Override
    public RouteHappy getRouteHappy() {
        return routeHappy;
    }

    @Override
    public SecondaryAirports getSecondaryAirports(int legNo) {
        // Fare-first results keep secondary airports per leg inside the one response; flight-first
        // takes them from the leg's own response, or null if it has not arrived.
        if (emptyResults()) {
            return null;
        }
        if (isSilo()) {
            return getFareFirstResponse().getSecondaryAirportsForLeg(legNo);
        }
        FlightFirstSearchData resp = getFlightFirstResponse(legNo);
        return resp != null ? resp.getSecondaryAirports() : null;
    }

    /**
     * The array is sized by leg count, and a slot is null where no selection exists or its group
     * cannot be found.
     */
    public BaseFlightGroup[] getSelectedFlightGroups() {
        BaseFlightGroup[] groups = new BaseFlightGroup[this.getLegCount()];
        for (int iLeg = 0; iLeg < groups.length; iLeg++) {
            final FlightFareSelection flightFareSelection = this.getFlightFareSelection(iLeg);
            if (flightFareSelection != null) {
                groups[iLeg] = this.findFlightGroupByFare(iLeg, flightFareSelection.getFlightGroupNo(), flightFareSelection.getFareIndexNo());
            } else {
                groups[iLeg] = null;
            }
        }
        return groups;
    }

    /**
     * True when the selected fare for the leg has no default baggage data.
     */
    @Override
    public boolean hasIgnorePassengerFlightDataBug(int legNo) {
        // Both checks must pass; an incomplete search, an empty slot or an unknown fare all give
        // false.
        if (isSelectionsComplete()) {
            FlightFareSelection flightFareSelection = this.getFlightFareSelection(legNo);

            if (flightFareSelection != null) {
                IFare fare = this.findFareByFlightGroupFare(legNo, flightFareSelection.getFlightGroupNo(), flightFareSelection.getFareIndexNo());
                return fare != null && fare.getDefaultBaggage() == null;
            }
        }
        return false;
    }

    /**
     * A single fare-first response covers every leg. A two-leg flight-first search also needs the
     * return-leg response, which is cleared whenever leg 0 is reselected.
     */
    public boolean hasResultsForAllLegs() {
        if (emptyResults()) {
            return false;
        }
        if (isSilo()) {
            return true;
        }
        if (getLegCount() == 2) {
            return returnLegResponse != null;
        }
        return true;
    }

    /**
     * Fares are selected per leg unless the results are fare first.
     */
    @Override
    public boolean isFareSelectionIndependent() {
        return !isSilo();
    }

    public boolean isInternational() {
        // Fare-first results are treated as international without consulting the request.
        if (isSilo()) {
            return true;
        }
        return request.getFlightSearchTypeEnum() == FlightSearchType.International;
    }

    @Override
    public boolean isMulti() {
        // Once a response exists, its layout decides multi-stop, overriding the request.
        if (response != null) {
            return "MultiStop".equalsIgnoreCase(response.getLayout());
        }
        return request.isMulti();
    }

    @Override
    public boolean isSelectionsComplete() {
        // A search with no response yet has no array and is never complete.
        if (flightFareSelections == null || flightFareSelections.length == 0) {
            return false;
        }
        for (FlightFareSelection flightFareSelection : flightFareSelections) {
            if (flightFareSelection == null || !flightFareSelection.isSelectionComplete()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isSilo() {
        // The response type decides the mode. Before a response exists the links decide, and with
        // neither the search is treated as flight-first.
        if (response != null) {
            return response instanceof FareFirstSearchData;
        } else if (links != null) {
            return !links.isFlightFirstResults();
        }
        return false;
    }

    /**
     * Returns false without changes when an equal selection is already stored. A failed
     * transfer-time check throws before anything is stored.
     */
    public boolean makeFlightFareSelection(FlightFareSelection fareGroup) throws ValidationException {
        int legNo = fareGroup.getLegIndex();
        if (fareGroup.equals(flightFareSelections[legNo])) {
            return false;
        }

        validateFlightFareSelection(fareGroup);
        flightFareSelections[legNo] = fareGroup;
        boolean fareSelectionIndependent = isFareSelectionIndependent();
        // In fare-first mode a fare spans the legs that follow, so later selections are dropped
        // and must be made again.
        if (!fareSelectionIndependent) {
            for (int iLeg = legNo + 1; iLeg < getLegCount(); iLeg++) {
                flightFareSelections[iLeg] = null;
            }
        }

        // A new token marks earlier selection data as stale, and it is used by
        // findFlightSearchByReturnedSelectionToken and makeFlightSelectionData.
        flightSelectionToken = UUID.randomUUID().toString();
        // Return-leg results depend on the outbound choice, so clearing them makes
        // hasResultsForAllLegs false until they are set again.
        if (legNo == 0) {
            returnLegResponse = null;
        }

        return true;
    }

    /**
     * Every leg must be selected before this is called, since each selection is dereferenced.
     * Group and fare numbers are sent as strings, so group 12 with fare 3 becomes "12" and "3".
     */
    @Override
    public List<FlightSelectionData> makeFlightSelectionData() {

        Integer zeroSeqNo = 0;
        List<FlightSelectionData> result = new ArrayList<FlightSelectionData>();

        // Multi-stop yields one entry per leg, with the leg index as the outbound sequence number.
        if (request.isMulti()) {
            for (int iLeg = 0; iLeg < getLegCount(); iLeg++) {
                FlightSelectionData flightSelectionData = new FlightSelectionData();
                FlightFareSelection flightFareSelection = getFlightFareSelection(iLeg);
                flightSelectionData.OutboundFareToken = "" + flightFareSelection.getFareIndexNo();
                flightSelectionData.SearchId = response.getSearchId();
                flightSelectionData.OutboundFlightSeqNo = iLeg;
                flightSelectionData.ClientSelectionToken = flightSelectionToken;
                flightSelectionData.OutboundClientSelectionToken = flightFareSelection.getSelectionToken();
                flightSelectionData.OutboundFlightToken = flightFareSelection.getFlightGroupNo() + "";
                result.add(flightSelectionData);
            }
        } else {
            // Fare-first yields one entry with outbound and, for return trips, inbound parts. Leg
            // removal is not applied here.
            if (isSilo()) {
                FlightSelectionData siloSelection = new FlightSelectionData();
                siloSelection.SearchId = response.getSearchId();
                siloSelection.ClientSelectionToken = flightSelectionToken;
                siloSelection.OutboundFlightSeqNo = zeroSeqNo;
                siloSelection.OutboundClientSelectionToken = getFlightFareSelection(0).getSelectionToken();
                siloSelection.OutboundFlightToken = "" + getFlightFareSelection(0).getFlightGroupNo();
                siloSelection.OutboundFareToken = "" + getFlightFareSelection(0).getFareIndexNo();
                if (getLegCount() > 1) {
                    siloSelection.InboundFlightSeqNo = zeroSeqNo;
                    siloSelection.InboundClientSelectionToken = getFlightFareSelection(1).getSelectionToken();
                    siloSelection.InboundFlightToken = "" + getFlightFareSelection(1).getFlightGroupNo();
                    siloSelection.InboundFareToken = "" + getFlightFareSelection(1).getFareIndexNo();
                }
                result.add(siloSelection);
            } else {
                FlightSelectionData flightSelectionData = new FlightSelectionData();
                flightSelectionData.SearchId = response.getSearchId();
                flightSelectionData.ClientSelectionToken = flightSelectionToken;
                // A leg is omitted only when legs can be removed independently and that leg is
                // marked removed at checkout. For example, a removed outbound leaves only the
                // inbound fields set.
                if (!canRemoveLegsIndependently() || !getFlightFareSelection(0).isRemovedAtCheckout()) {
                    flightSelectionData.OutboundFlightSeqNo = zeroSeqNo;
                    flightSelectionData.OutboundClientSelectionToken = getFlightFareSelection(0).getSelectionToken();
                    flightSelectionData.OutboundFlightToken = "" + getFlightFareSelection(0).getFlightGroupNo();
                    flightSelectionData.OutboundFareToken = "" + getFlightFareSelection(0).getFareIndexNo();
                }
                if (getLegCount() > 1) {
                    if (!canRemoveLegsIndependently() || !getFlightFareSelection(1).isRemovedAtCheckout()) {
                        flightSelectionData.InboundFlightSeqNo = zeroSeqNo;
                        flightSelectionData.InboundClientSelectionToken = getFlightFareSelection(1).getSelectionToken();
                        flightSelectionData.InboundFlightToken = "" + getFlightFareSelection(1).getFlightGroupNo();
                        flightSelectionData.InboundFareToken = "" + getFlightFareSelection(1).getFareIndexNo();
                    }
                }
                result.add(flightSelectionData);
            }
        }
        return result;
    }

    /**
     * Builds a selection from the leg and fare number. A non-null selectionToken other than -1
     * replaces the fare number. Unlike makeFlightFareSelection, it does not clear the return-leg
     * response and returns nothing when unchanged.
     */
    public void makePartialFlightFareSelection(int legNo, long fareIndexNo, Long selectionToken) throws ValidationException {
        FlightFareSelection fareGroup = new FlightFareSelection(legNo, fareIndexNo);
        if (selectionToken != null && selectionToken != -1) {
            fareGroup.setFareIndexNo(selectionToken);
        }
        if (fareGroup.equals(flightFareSelections[legNo])) {
            return;
        }

        validateFlightFareSelection(fareGroup);
        flightFareSelections[legNo] = fareGroup;
        boolean fareSelectionIndependent = isFareSelectionIndependent();
        if (!fareSelectionIndependent) {
            for (int iLeg = legNo + 1; iLeg < getLegCount(); iLeg++) {
                flightFareSelections[iLeg] = null;
            }
        }

        flightSelectionToken = UUID.randomUUID().toString();
    }

    @Override
    public int matchCartFlightGroupToLeg(FlightGroupData flightGroup) {

        // Only cart groups whose token this search issued are considered, and only after every leg
        // is selected.
        if (findFlightSearchByReturnedSelectionToken(flightGroup.ClientSelectionToken) >= 0) {
            if (isSelectionsComplete()) {
                BaseFlightGroup cartFlightGroup = FlightsJsonMappers.mapFlightGroup(flightGroup);
                BaseFlightGroup[] selectedLegs = getSelectedFlightGroups();
                for (int iLeg = 0; iLeg < selectedLegs.length; iLeg++) {
                    BaseFlightGroup selectedFlightGroup = selectedLegs[iLeg];
                    // A leg matches when the first flight's start point and departure time and the
                    // last flight's end point and arrival time all equal those of the cart group.
                    // The first matching leg index is returned.
                    if (selectedFlightGroup.getFlights().get(0).getStartPoint().equals(cartFlightGroup.getFlights().get(0).getStartPoint())
                            && DateZoneAndListUtils.last(selectedFlightGroup.getFlights()).getEndPoint().equals(DateZoneAndListUtils.last(cartFlightGroup.getFlights()).getEndPoint())
                            && selectedFlightGroup.getFlights().get(0).getDeparture().getTime().equals(cartFlightGroup.getFlights().get(0).getDeparture().getTime())
                            && DateZoneAndListUtils.last(selectedFlightGroup.getFlights()).getArrival().getTime().equals(DateZoneAndListUtils.last(cartFlightGroup.getFlights()).getArrival().getTime())) {
                        return iLeg;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void putFareRules(String ruleUrlAbsolute, long flightGroupNo, String fareRules) {
        // Uses the same key as getFareRules, so a stored rule can later be read back by URL and
        // group number.
        fareRulesMap.put(getFareRulesHashKey(response.getSearchId(), ruleUrlAbsolute, flightGroupNo), fareRules);
    }

    /**
     * The result date stored here is kept by the first setResponse instead of being replaced with
     * the current time.
     */
    public void setApiSearchID(String apiSearchID, Date resultDate) {
        this.apiSearchID = apiSearchID;
        this.resultDate = resultDate;
    }

    public void setFlightFilter(FlightFilter flightFilter) {
        this.flightFilter = flightFilter;
    }

    public void setLinks(FlightSearchLinks links) {
        this.links = links;
    }

    /**
     * Only the first response resets the selections, token, fare-rules map and RouteHappy. Later
     * responses replace the data but keep existing selections.
     */
    public void setResponse(SearchData response) {
        int legCount = getLegCount();
        if (this.response == null) {
            if (resultDate == null) {
                resultDate = new Date();
            }
            flightFareSelections = new FlightFareSelection[legCount];
            flightSelectionToken = null;

            fareRulesMap = new HashMap<String, String>();
            routeHappy = new RouteHappy(appSearchID);
        }

        this.response = response;
    }

    public void setReturnLegResponse(FlightFirstSearchData response) {
        returnLegResponse = response;
    }

    @Override
    public PassengerNumbers toPassengerNumbers() {
        return request.PassengerNumbers.clone();
    }

    @Override
    public String toString() {

        if (emptyResults()) {
            return "FlightSearch: " + request;
        }

        // Uses the results URL when links are present, otherwise the request's text.
        String l = FormatUtils.coalesce(links != null ? links.getSearchResultsUrl() : null, request.toString());
        if (!isSelectionsComplete()) {
            return String.format(Locale.US, "FlightSearch: %s %s %s", getResponse().getLayout(), getResponse().getGeoCategory(), l);
        }
        return String.format(Locale.US, "FlightSearch: selections: %s viewMode: %s %s req: %s", FormatUtils.join("/", getSelectedFlightGroups()), getResponse().getLayout(), getResponse().getGeoCategory(), l);
    }

    private String getFareRulesHashKey(String searchId, String ruleUrlAbsolute, long flightGroupNo) {
        // A fixed locale keeps the number formatting identical between putFareRules and
        // getFareRules.
        return String.format(Locale.US, "%s_%s_%d", searchId, ruleUrlAbsolute, flightGroupNo);
    }

    @SuppressWarnings("unchecked")
    private void validateFlightFareSelection(FlightFareSelection flightFareSelection) throws ValidationException {

        // Only the transfer from the previous leg's selected group to this one is checked; leg 0
        // has no previous leg.
        BaseFlightGroup currentGroup = getFlightGroupByToken(flightFareSelection.getLegIndex(), flightFareSelection.getFlightGroupNo());
        final FlightFareSelection previousLeg = flightFareSelection.getLegIndex() == 0 ? null : flightFareSelections[flightFareSelection.getLegIndex() - 1];
        BaseFlightGroup previousGroup = previousLeg != null ? getFlightGroupByToken(previousLeg.getLegIndex(), previousLeg.getFlightGroupNo()) : null;

        if (previousLeg != null) {
            Flight last = DateZoneAndListUtils.last(previousGroup.getFlights());
            Flight first = currentGroup.getFlights().get(0);
            // Transfer time is only enforced when the previous leg arrives at the same airport
            // this leg departs from.
            if (last.getArrival().getAirportCode().equals(first.getDeparture().getAirportCode())) {
                // Milliseconds between arrival and departure: arriving 10:00 and leaving 10:20
                // gives 1,200,000, which is below the 1,800,000 minimum, so the selection is
                // rejected.
                long transit = first.getDeparture().getTime().getTime() - last.getArrival().getTime().getTime();
                if (transit < VALIDATE_MIN_TRANSFER_TIME) {
                    // Connection at the same airport is shorter than the minimum transfer time
                    throw new ValidationException(LannelioApplicationImpl.instance.getApplicationContext().getString(R.string.InsufficientLayover));
                }
            }
        }
    }

    /**
     * Thirty minutes in milliseconds, which is 1,800,000.
     */
    public static final long VALIDATE_MIN_TRANSFER_TIME = 30 * 60 * 1000;

}
