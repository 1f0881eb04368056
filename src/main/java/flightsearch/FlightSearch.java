package flightsearch;

import android.content.Context;

import java.util.Date;

import au.com.lannelio.activity.settings.FlightFilterPreferencesFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.ValidationException;
import au.com.lannelio.models.flights.FlightFilterPreferences;
import au.com.lannelio.models.flights.FlightSearchJson;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.FlightSearchLinks;
import au.com.lannelio.models.flights.jsonapi.SearchData;

/**
 * The flight search the screens keep in the session: the JSON search (FlightSearchJson) with the
 * request the form sent and the ids, results, links, filter and per-leg selections that the
 * screens read as fields; each field follows the search's own state.
 */
public class FlightSearch extends FlightSearchJson implements FlightSearchCache, KeyedSearch, SearchModel {
    private static final long serialVersionUID = 1L;

    /** the request as the search form built it */
    public final FindFlightsRequest request;
    public final String appSearchId, searchId, searchKey;
    public final String searchWindowId;
    public String apiSearchId;
    public Date resultsDate;
    /** the error the search ended with, null while it has none */
    public Exception error;
    /** the latest results and the service links that came with them */
    public SearchData searchResponse, response, results, resultData, searchResults, searchData;
    /** the return leg's results, where they are fetched separately */
    public au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData inboundData;
    /** the filter state the results lists read (the same filter) */
    public FlightFilter filterState, currentFilter;
    /** the request, as the results lists read its settings */
    public final FindFlightsRequest config;
    /** the window the search's service calls are made for */
    public final String serviceRegion, serviceHost;
    /** the flight amenities of the results */
    public au.com.lannelio.models.routehappy.RouteHappy routeHappy;
    /** the leg whose results are shown */
    public int selectedLeg;
    public FlightSearchLinks serviceConfig, links;
    /** the filter and sort state of the results */
    public FlightFilter filter;
    /** the fare chosen on each leg, null where none is */
    public FlightFareSelection[] fareSelections;

    public FlightSearch(FindFlightsRequest request, String searchWindowId) {
        super(request, searchWindowId);
        this.request = request;
        this.config = request;
        this.serviceRegion = searchWindowId;
        this.serviceHost = searchWindowId;
        this.appSearchId = getAppSearchID();
        this.searchId = appSearchId;
        this.searchKey = appSearchId;
        this.searchWindowId = searchWindowId;
        setFlightFilter(new FlightFilter(request));
        // the saved filter preferences (else the defaults) go to the results' filter, as the packages' filters take them
        Context context = AppContext.getContext();
        FlightFilterPreferences preferences = FlightFilterPreferencesFragment.load(context);
        preferences.resolveSortOrderForSearch(context, this, 0);
        filter.initialiseFromPreferences(preferences);
        this.fareSelections = new FlightFareSelection[getLegCount()];
        this.legSelections = fareSelections;
    }

    @Override
    public String getApiSearchID() {
        getLinks();
        return apiSearchId != null ? apiSearchId : super.getApiSearchID();
    }

    @Override
    public Date getResultDate() {
        return resultsDate != null ? resultsDate : super.getResultDate();
    }

    @Override
    public void setApiSearchID(String apiSearchID, Date resultDate) {
        super.setApiSearchID(apiSearchID, resultDate);
        this.apiSearchId = apiSearchID;
        this.resultsDate = resultDate;
    }

    @Override
    public void setResponse(SearchData response) {
        super.setResponse(response);
        this.searchResponse = response;
        this.response = response;
        this.results = response;
        this.resultData = response;
        this.searchResults = response;
        this.searchData = response;
        if (filter != null) {
            filter.fareFirst = filter.combined = isSilo();
        }
        this.searchResult = response;
        if (response != null && links != null) {
            response.setSearchResultsUrl(links.getSearchResultsUrl());
        }
        this.routeHappy = getRouteHappy();
        syncSelections();
    }

    @Override
    public void setLinks(FlightSearchLinks links) {
        super.setLinks(links);
        this.serviceConfig = links;
        this.searchParams = links;
        this.links = links;
        if (getResponse() != null && links != null) {
            getResponse().setSearchResultsUrl(links.getSearchResultsUrl());
        }
    }

    @Override
    public FlightSearchLinks getLinks() {
        if (links != super.getLinks()) {
            setLinks(links);
        }
        return links;
    }

    public void setSearchData(SearchData searchData) {
        setResponse(searchData);
    }

    /** where the results of a search made earlier are fetched again; null for a new search */
    public String getResultsUrl() {
        return getLinks() != null ? links.getSearchResultsUrl() : null;
    }

    /** true where the service filters and sorts the results through its links */
    public boolean usesFilterLinks() {
        return getLinks() != null && links.getSortResultsUrl() != null;
    }

    public void selectLeg(int legIndex) {
        selectedLeg = legIndex;
    }

    public void setSelectedLeg(int legIndex) {
        selectLeg(legIndex);
    }

    @Override
    public FlightFilter getFlightFilter() {
        return filter;
    }

    @Override
    public void setFlightFilter(au.com.lannelio.models.flights.FlightFilter flightFilter) {
        super.setFlightFilter(flightFilter);
        this.filter = (FlightFilter) flightFilter;
        this.filterState = filter;
        this.currentFilter = filter;
    }

    public BaseFlightGroup findFlightGroup(int legIndex, long flightGroupNo, long fareIndexNo) {
        return findFlightGroupByFare(legIndex, flightGroupNo, fareIndexNo);
    }

    public au.com.lannelio.models.flights.jsonapi.IFare findFare(int legIndex, long flightGroupNo, long fareIndexNo) {
        return findFareByFlightGroupFare(legIndex, flightGroupNo, fareIndexNo);
    }

    /** the results of a leg: the main results, or the return leg's fetched on their own */
    public au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData getSearchData(int legIndex) {
        return getFlightFirstResponse(legIndex);
    }

    @Override
    public au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData getFlightFirstResponse(int legIndex) {
        if (legIndex == 1 && inboundData != null) {
            setReturnLegResponse(inboundData);
        }
        return super.getFlightFirstResponse(legIndex);
    }

    public void setOutboundData(au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData outbound) {
        setResponse(outbound);
    }

    @Override
    public void setReturnLegResponse(au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData returnLeg) {
        super.setReturnLegResponse(returnLeg);
        this.inboundData = returnLeg;
    }

    /** the fare-first results */
    public au.com.lannelio.models.flights.jsonapi.FareFirstSearchData getSearchData() {
        return getFareFirstResponse();
    }

    /** the fare-first results, where the legs' flights come combined in fares */
    public au.com.lannelio.models.flights.jsonapi.FareFirstSearchData getCombinedData() {
        return getFareFirstResponse();
    }

    public au.com.lannelio.models.flights.jsonapi.FlightFirstSearchData getSearchDataForLeg(int legIndex) {
        return getFlightFirstResponse(legIndex);
    }

    /** true once results are held here for filtering on the device */
    public boolean hasGroups() {
        return getResponse() != null && hasLocalFilter();
    }

    /** true where the results are filtered on the device, not by the service's links */
    public boolean hasLocalFilter() {
        return !usesFilterLinks();
    }

    public BaseFlightGroup getFlightGroup(int legIndex, long flightGroupNo) {
        return getFlightGroupByToken(legIndex, flightGroupNo);
    }

    public BaseFlightGroup[] getSelectedGroups() {
        return getSelectedFlightGroups();
    }

    public void clearLegSelection(int legIndex) {
        clearFlightFareSelection(legIndex);
    }

    /** the fare is chosen on its leg; false where it already was; a choice the search refuses throws */
    public boolean applySelection(au.com.lannelio.models.flights.FlightFareSelection selection) throws exceptions.SelectionException {
        try {
            return makeFlightFareSelection(selection);
        } catch (ValidationException e) {
            throw new exceptions.SelectionException(e.getMessage());
        }
    }

    public boolean isMultiCity() {
        return isMulti();
    }

    /** the flight groups of a leg's results */
    public java.util.List<? extends BaseFlightGroup> getGroups(int legIndex) {
        return getFlightGroups(legIndex);
    }

    /** the flight group chosen on each leg, null where none is */
    public BaseFlightGroup[] getFlightGroups() {
        return getSelectedFlightGroups();
    }

    @Override
    public boolean makeFlightFareSelection(au.com.lannelio.models.flights.FlightFareSelection fareGroup) throws ValidationException {
        boolean changed = super.makeFlightFareSelection(fareGroup);
        if (changed && fareGroup.getLegIndex() == 0) {
            inboundData = null;
        }
        syncSelections();
        return changed;
    }

    @Override
    public void clearFlightFareSelection(int legIndex) {
        super.clearFlightFareSelection(legIndex);
        syncSelections();
    }

    @Override
    public void makePartialFlightFareSelection(int legNo, long fareIndexNo, Long selectionToken) throws ValidationException {
        super.makePartialFlightFareSelection(legNo, fareIndexNo, selectionToken);
        syncSelections();
    }

    private void syncSelections() {
        FlightFareSelection[] selections = new FlightFareSelection[getLegCount()];
        if (getResponse() != null) {
            for (int i = 0; i < selections.length; i++) {
                selections[i] = FlightFareSelection.of(getFlightFareSelection(i));
            }
        }
        fareSelections = selections;
        legSelections = selections;
    }

    // Members the fare rules and trip review screens read.

    public final String appSearchID = getAppSearchID();
    /** the search's links (its fare rules url among them) */
    public FlightSearchLinks searchParams;
    public SearchData searchResult;
    /** the fare chosen per leg (the same array as fareSelections) */
    public FlightFareSelection[] legSelections;
    /** fetched fare rules html by "searchId_fareToken_stepNo" */
    public final java.util.HashMap<String, String> fareRulesCache = new java.util.HashMap<>();

    @Override
    public String getFareRulesHtml(long stepNo, String fareToken) {
        if (searchResult == null) {
            return null;
        }
        return fareRulesCache.get(String.format(java.util.Locale.US, "%s_%s_%d", searchResult.getSearchId(), fareToken, stepNo));
    }

    /** the chosen fare of every leg (flight group and fare), "-" for a leg without one */
    @Override
    public String getSelectionKey() {
        StringBuilder key = new StringBuilder();
        for (FlightFareSelection selection : fareSelections) {
            key.append(selection == null ? "-" : selection.flightGroupId + ":" + selection.fareId).append('|');
        }
        return key.toString();
    }
}
