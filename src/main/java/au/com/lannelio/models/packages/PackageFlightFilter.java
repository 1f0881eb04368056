/*
 * Holds the sort and filter choices for paired outbound and inbound flights in a package search,
 * and turns them into query parameters on a request URL. The constructor seeds the filter options
 * and calls reset, which fills every filter with the full range of those options.
 * updateFilterTotals then refreshes the options and totals after each response, and makeRequest
 * writes only the filters that are narrower than those options. Dates are kept in two eight-slot
 * arrays: local per-endpoint times, and a combined UTC range per leg. The UTC array is used only
 * when both airport time zones are known.
 */
package au.com.lannelio.models.packages;

import util.RangePair;
import util.StringUtils;

import android.net.Uri;

import au.com.lannelio.R;
import au.com.lannelio.config.AppConfig;
import au.com.lannelio.easywsdl.Enums;
import au.com.lannelio.models.flights.AirportLookup;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

import au.com.lannelio.models.flights.FlightFilterPreferences;

/**
 * Filter state for one package's flight results; the options summary may be null until the first
 * response arrives, and most getters that read it assume it is present.
 */
public class PackageFlightFilter implements Serializable, IPackageFlightFilter {

    /**
     * Page size used by makeSelectionString.
     */
    public static final int PAGE_SIZE = 20;
    private static final String SORT_BY_OUTBOUND = "Outbound";
    private static final String SORT_BY_INBOUND = "Inbound";
    private static final String SORT_BY_FLIGHT_PRICE_VARIATION = "PriceVariation";

    /**
     * Order matches indexOfDate: slot = leg*4 + (arrival ? 2 : 0) + (max ? 1 : 0), so
     * inboundArriveMax is 1*4+2+1 = 7.
     */
    private static final String[] TIME_PARAMS = new String[]{
            "outboundDepartMin", "outboundDepartMax", "outboundArriveMin", "outboundArriveMax",
            "inboundDepartMin", "inboundDepartMax", "inboundArriveMin", "inboundArriveMax",
    };
    /**
     * Indexed by leg, 0 outbound and 1 inbound, like durationFilter.
     */
    private static final String[] DURATION_PARAMS = new String[]{"maxOutboundDurationMinutes", "maxInboundDurationMinutes"};
    private String packageId;
    private PackagesApiV2FareFirst.PairedFlightsFilterSummary unfilteredTotals; // passed in at construction
    /**
     * Null when constructed without totals, until updateFilterTotals receives a response.
     */
    private PackagesApiV2FareFirst.PairedFlightsFilterSummary filterOptions; // unfiltered totals, possibly updated by subsequent requests
    private String sortBy = SORT_BY_FLIGHT_PRICE_VARIATION;
    /**
     * 0 is ascending; makeRequest sends DESC only for 1.
     */
    private int sortOrder = 0;
    /**
     * Carrier codes to include; empty, or at least as many as the options list, means no airline
     * filter.
     */
    private HashSet<String> airlinesFilter = new HashSet<>();
    /**
     * -1 means no stops filter.
     */
    private int stopsFilter = -1;
    private Date[] dateFilter = new Date[8];
    /**
     * Combined per-leg UTC range; setCombinedDepArrivalDateFilter writes only each leg's
     * departure-min and arrival-max slots (0, 3, 4, 7).
     */
    private Date[] combinedDateFilterUtc = new Date[8];
    /**
     * Both stay null when no search request is given, which turns off the combined UTC path.
     */
    private TimeZone depTz, destTz;
    /**
     * Maximum minutes per leg; 0, or a value at or above the option's maximum, means no limit.
     */
    private int[] durationFilter = new int[2];
    private int currentPage;
    /**
     * Null before any response, or after a null response.
     */
    private Integer filteredTotal;
    private HashSet<Integer> expandedIds;

    /**
     * The time zones must be set before reset, because reset fills the UTC array only when
     * hasTZForCombinedDateRange is true.
     */
    public PackageFlightFilter(String packageId, PackageSearchRequest searchRequest, PackagesApiV2FareFirst.PairedFlightsFilterSummary totals) {
        this.packageId = packageId;
        this.unfilteredTotals = totals;
        if (searchRequest != null) {
            this.depTz = AirportLookup.getAirport(searchRequest.flight.getDepartureAirport().getTsaAirportCode(), true).getTimezone();
            this.destTz = AirportLookup.getAirport(searchRequest.flight.getDestinationAirport().getTsaAirportCode(), true).getTimezone();
        }
        // Starts as the same object as unfilteredTotals; later calls to setAirlines on it are also
        // seen through getUnfilteredTotals.
        this.filterOptions = totals;
        this.reset();
    }

    /**
     * Builds a throwaway filter with no totals and no time zones. Only the preference's sort
     * choice can reach the URL: the airline set stays empty, stops need options, and the date and
     * duration parameters are skipped without options.
     */
    public static String makeInitialRequest(String baseUrl, PackageSearch packageSearch, int pageSize, int pageNumber, FlightFilterPreferences fp) {

        PackageFlightFilter iFilter = new PackageFlightFilter(
                packageSearch.getResponse().getData().getPackageId(),
                null, null);
        if (fp != null)
            iFilter.initialiseFromPreferences(fp);

        PackagesApiV2.SelectedFlightRequest selection = packageSearch.makeFlightFareSelections();
        String hotelToken = packageSearch.getSelectedHotelToken();

        return iFilter.makeRequest(baseUrl, selection, hotelToken, pageSize, pageNumber);
    }

    // dates are stored as 4 per leg: departure min/max, then arrival min/max
    private int indexOfDate(int leg, boolean isDepature, boolean isMin) {
        // Example: leg 1, arrival, max gives 4 + 2 + 1 = 7.
        int index = leg * 4;
        if (!isDepature) index += 2;
        if (!isMin) index += 1;
        return index;
    }

    @Override
    public RangePair<Date> getCombinedDepArrivalDateFilter(int legIndex) {
        // The combined range spans from the leg's earliest departure to its latest arrival.
        Date min = combinedDateFilterUtc[indexOfDate(legIndex, true, true)];
        Date max = combinedDateFilterUtc[indexOfDate(legIndex, false, false)];
        if (min == null || max == null) return null;
        return new RangePair<>(min, max);
    }

    @Override
    public RangePair<Date> getCombinedDepArrivalDateRange(int legIndex) {
        // Null until filter options with times are known.
        if (filterOptions == null || filterOptions.getTimes() == null) return null;

        // Uses the same eight-slot layout as the stored filters, converted with the two airport
        // zones.
        Date[] timesInUtc = filterOptions.getTimes().getTimesInUtc(depTz, destTz);
        return new RangePair<>(timesInUtc[indexOfDate(legIndex, true, true)], timesInUtc[indexOfDate(legIndex, false, false)]);
    }

    @Override
    public RangePair<Date> getDepArrivalDateFilter(int legIndex, boolean isDeparture) {
        Date min = dateFilter[indexOfDate(legIndex, isDeparture, true)];
        Date max = dateFilter[indexOfDate(legIndex, isDeparture, false)];
        if (min == null || max == null) return null;
        return new RangePair<>(min, max);
    }

    @Override
    public RangePair<Date> getDepArrivalDateRange(int legIndex, boolean isDeparture) {
        if (filterOptions == null || filterOptions.getTimes() == null) return null;

        // Local times as reported by the options, with no zone conversion.
        Date[] dates = filterOptions.getTimes().getTimes();
        return new RangePair<>(dates[indexOfDate(legIndex, isDeparture, true)], dates[indexOfDate(legIndex, isDeparture, false)]);
    }

    @Override
    public RangePair<Date> getDepArrivalDateRangeInUtc(int legIndex, boolean isDeparture) {
        if (filterOptions == null || filterOptions.getTimes() == null) return null;

        Date[] timesInUtc = filterOptions.getTimes().getTimesInUtc(depTz, destTz);
        return new RangePair<>(timesInUtc[indexOfDate(legIndex, isDeparture, true)], timesInUtc[indexOfDate(legIndex, isDeparture, false)]);
    }

    @Override
    public TimeZone getTimeZone(int legIndex, boolean isDeparture) {
        // Leg 0 departs in depTz and arrives in destTz; the return leg is reversed.
        return legIndex == 0 ? (isDeparture ? this.depTz : this.destTz) : (isDeparture ? destTz : depTz);
    }

    @Override
    public void initialiseFromPreferences(FlightFilterPreferences fp) {
        Enums.SalutationCode[] salutationCodes = AppConfig.salutationCodes;

        // read first flight sort order specified; prefer _package_flight* equivalents where possible
        int sortByResID = 0;
        // The first sort id that maps wins; unmapped ids are skipped. For example, [unmapped,
        // arrival_time, price] gives the inbound sort.
        for (int sortId : fp.getSortIds()) {
            if (sortByResID != 0) break;
            switch (sortId) {
                case R.id.sort_by_default_flight_sort:
                    sortByResID = R.id.sort_by_package_flight_price_variation;
                    break;
                case R.id.sort_by_depart_time:
                    sortByResID = R.id.sort_by_package_flight_outbound;
                    break;
                case R.id.sort_by_arrival_time:
                    sortByResID = R.id.sort_by_package_flight_inbound;
                    break;
                case R.id.sort_by_price:
                    sortByResID = R.id.sort_by_package_flight_price_variation;
                    break;
            }
        }
        // Falls back to price variation; setSortByResID also resets the order to ascending.
        this.setSortByResID((sortByResID != 0) ? sortByResID : R.id.sort_by_package_flight_price_variation);

        // Starts from every offered carrier and removes the hidden ones, so the set lists allowed
        // carriers. Without options the set stays empty, which means no airline filter.
        if (!StringUtils.isEmpty(fp.getHideCarrierCodes())) {
            if (this.filterOptions != null)
                this.airlinesFilter.addAll(CollectionUtils.map(this.filterOptions.getAirlines(), airline -> airline.getCode()));
            this.airlinesFilter.removeAll(fp.getHideCarrierCodes());
        }

        // Non-stop is chosen only when the options actually offer 0 stops.
        if (fp.isPreferNonStop()) {
            if (this.filterOptions != null && !StringUtils.isEmpty(this.filterOptions.getStops()) && this.filterOptions.getStops().contains(0)) {
                this.stopsFilter = 0;
            }
        }
    }

    @Override
    public boolean isReset() {
        // True only when every filter holds its empty value or the full range from filterOptions:
        // no airlines or all of them, stops -1, null or full dates and zero or maximum durations.
        return
                (airlinesFilter.size() == 0 || (filterOptions != null && filterOptions.getAirlines().size() <= airlinesFilter.size()))
                        &&
                        (stopsFilter == -1)
                        &&
                        (Arrays.deepEquals(dateFilter, new Date[8]) || (filterOptions != null && Arrays.equals(dateFilter, filterOptions.getTimes().getTimes())))
                        &&
                        (Arrays.deepEquals(combinedDateFilterUtc, new Date[8]) || (filterOptions != null && hasTZForCombinedDateRange() && Arrays.equals(combinedDateFilterUtc, filterOptions.getTimes().getTimesInUtc(depTz, destTz))))
                        &&
                        isDurationUnset(0) && isDurationUnset(1);
    }

    private boolean isDurationUnset(int leg) {
        int v = durationFilter[leg];
        // Example: with a maximum of 600, v = 600 counts as unset, and v = 480 counts as set.
        return v == 0 || (filterOptions != null && v >= filterOptions.getTimes().getDurationRangeMinutes(leg).second);
    }

    public String makeRequest(String baseUrl, PackagesApiV2.SelectedFlightRequest selection, String hotelToken, int pageSize, int pageNumber) {
        // Paging and sort always come first; each filter follows only when it narrows the full
        // options.
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();

        builder.appendQueryParameter("pageSize", "" + pageSize);
        builder.appendQueryParameter("pageNo", "" + pageNumber);
        builder.appendQueryParameter("sortBy", this.sortBy);

        if (selection != null) {
            for (Map.Entry<String, String> entry : selection.toUrlParams().entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }

        builder.appendQueryParameter("sortOrder", this.sortOrder == 1 ? "DESC" : "ASC");
        // With no options known, any non-empty set is sent; otherwise only a strict subset of the
        // offered carriers is sent.
        if (airlinesFilter.size() > 0
                && (filterOptions == null || filterOptions.getAirlines().size() > airlinesFilter.size())) {
            ArrayList<String> airlines = CollectionUtils.toList(airlinesFilter);
            // Sorting makes the same selection always produce the same URL.
            Collections.sort(airlines);
            builder.appendQueryParameter("airlinesFilter", StringUtils.join(",", airlines, true));
        }

        if (this.stopsFilter > -1)
            builder.appendQueryParameter("stopsFilter", "" + stopsFilter);

        // Dates and durations are compared against the option ranges, so none are sent until
        // options are known.
        if (filterOptions != null) {
            if (hasTZForCombinedDateRange() && !Arrays.equals(this.combinedDateFilterUtc, this.filterOptions.getTimes().getTimesInUtc(this.depTz, this.destTz))) {
                // The zone for each slot follows getTimeZone: outbound departure at the origin,
                // outbound arrival at the destination, inbound departure at the destination,
                // inbound arrival at the origin. Each UTC instant is written as wall time at that
                // airport.
                TimeZone[] tzs = {depTz, depTz, destTz, destTz, destTz, destTz, depTz, depTz};
                for (int i = 0; i < TIME_PARAMS.length; i++) {
                    Date d = combinedDateFilterUtc[i];
                    // Null slots are skipped, so a cleared bound is simply not sent.
                    if (d != null)
                        builder.appendQueryParameter(TIME_PARAMS[i], StringUtils.formatDateInZone(d, "yyyy-MM-dd'T'HH:mm:ss", tzs[i]));
                }
            } else if (!hasTZForCombinedDateRange() && !Arrays.equals(dateFilter, this.filterOptions.getTimes().getTimes())) {
                for (int i = 0; i < TIME_PARAMS.length; i++) {
                    Date d = dateFilter[i];
                    if (d != null)
                        builder.appendQueryParameter(TIME_PARAMS[i], StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", d));
                }
            }

            for (int i = 0; i < DURATION_PARAMS.length; i++) {
                int v = durationFilter[i];
                // Example: maximum 600, v = 480 sends 480; v = 0 or v = 600 sends nothing.
                int m = filterOptions.getTimes().getDurationRangeMinutes(i).second;
                if (v > 0 && v < m)
                    builder.appendQueryParameter(DURATION_PARAMS[i], "" + v);
            }
        }

        return builder.build().toString();
    }

    @Override
    public void reset() {
        // Clears everything to empty values first, so that without options the filter holds the
        // empty state that isReset accepts.
        airlinesFilter.clear();
        stopsFilter = -1;
        dateFilter = new Date[8];
        combinedDateFilterUtc = new Date[8];
        durationFilter = new int[2];
        currentPage = 1;
        // With options, every filter is set to the full range, which makeRequest treats as
        // unfiltered.
        if (filterOptions != null) {
            this.airlinesFilter.addAll(CollectionUtils.map(this.filterOptions.getAirlines(), airline -> airline.getCode()));
            dateFilter = this.filterOptions.getTimes().getTimes();
            durationFilter[0] = filterOptions.getTimes().getDurationRangeMinutes(0).second;
            durationFilter[1] = filterOptions.getTimes().getDurationRangeMinutes(1).second;
            // Without both zones, the UTC array stays all null.
            if (this.hasTZForCombinedDateRange()) {
                combinedDateFilterUtc = this.filterOptions.getTimes().getTimesInUtc(this.depTz, this.destTz);
            }
        }
    }

    @Override
    public void setCombinedDepArrivalDateFilter(int legIndex, RangePair<Date> rangePairUtc) {
        // Only the departure-min and arrival-max slots of the leg are written; the other UTC slots
        // keep their earlier values.
        combinedDateFilterUtc[indexOfDate(legIndex, true, true)] = rangePairUtc.first;
        combinedDateFilterUtc[indexOfDate(legIndex, false, false)] = rangePairUtc.second;
    }

    @Override
    public void setDepArrivalDateFilter(int legIndex, RangePair<Date> rangePair, boolean isDeparture) {
        // Writes the min and max slots of one endpoint of the leg.
        dateFilter[indexOfDate(legIndex, isDeparture, true)] = rangePair.first;
        dateFilter[indexOfDate(legIndex, isDeparture, false)] = rangePair.second;
    }

    @Override
    public void setSortByResID(int sortBy) {
        // Any unknown id becomes price variation, and every case resets the order to ascending.
        switch (sortBy) {
            case R.id.sort_by_package_flight_outbound:
                this.sortBy = SORT_BY_OUTBOUND;
                this.sortOrder = 0;
                break;
            case R.id.sort_by_package_flight_inbound:
                this.sortBy = SORT_BY_INBOUND;
                this.sortOrder = 0;
                break;
            default:
                this.sortBy = SORT_BY_FLIGHT_PRICE_VARIATION;
                this.sortOrder = 0;
                break;
        }
    }

    public void updateFilterTotals(PackagesApiV2FareFirst.FareFirstResponseData data, int currentPage) {
        // Stores the page before checking the data, so it is stored for null responses too.
        this.currentPage = currentPage;
        if (data == null) {
            this.filteredTotal = null;
        } else {
            this.filteredTotal = data.getTotalFares();
            // The first response supplies the whole options summary. Later responses replace only
            // the airlines, so the time, stops and duration ranges stay as first received.
            if (filterOptions == null) {
                filterOptions = data.getFilters();
            } else {
                filterOptions.setAirlines(data.getFilters().getAirlines());
            }
        }
    }

    @Override
    public void updateFilterTotalsOnEmptyResult() {
        // Marks an empty result: page 0 and a total of 0.
        this.currentPage = 0;
        this.filteredTotal = 0;
    }

    @Override
    public HashSet<String> getAirlinesFilter() {
        return airlinesFilter;
    }

    @Override
    public Integer getCurrentFilteredTotal() {
        return filteredTotal;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public RangePair<Integer> getDurationRangeMinutes(int leg) {
        // Needs filterOptions to be set; otherwise this throws NullPointerException.
        return this.filterOptions.getTimes().getDurationRangeMinutes(leg);
    }

    @Override
    public HashSet<Integer> getExpandedIds() {
        return this.expandedIds;
    }

    @Override
    public void setExpandedIds(HashSet<Integer> expandedIds) {
        this.expandedIds = expandedIds;
    }

    public PackagesApiV2FareFirst.PairedFlightsFilterSummary getFilterOptions() {
        return filterOptions;
    }

    @Override
    public int getLegIndex() {
        // A fixed -1, never a leg index 0 or 1.
        return -1;
    }

    @Override
    public int getMaxDurationMinutes(int leg) {
        // Returns the stored value; 0, or a value at the option's maximum, means no limit.
        return durationFilter[leg];
    }

    @Override
    public int getSortByResID() {
        // Inverse of setSortByResID; any other stored value maps to price variation.
        switch (this.sortBy) {
            case SORT_BY_OUTBOUND:
                return R.id.sort_by_package_flight_outbound;
            case SORT_BY_INBOUND:
                return R.id.sort_by_package_flight_inbound;
            default:
                return R.id.sort_by_package_flight_price_variation;
        }
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public int getStopsFilter() {
        return stopsFilter;
    }

    @Override
    public ArrayList<Integer> getStopsRange() {
        // Like getTimeInterval, this needs filterOptions to be set.
        return this.filterOptions.getStops();
    }

    @Override
    public void setStopsFilter(int stopsFilter) {
        this.stopsFilter = stopsFilter;
    }

    @Override
    public int getTimeInterval() {
        return this.filterOptions.getTimes().getInterval();
    }

    public PackagesApiV2FareFirst.PairedFlightsFilterSummary getUnfilteredTotals() {
        return unfilteredTotals;
    }

    @Override
    public boolean hasTZForCombinedDateRange() {
        return (depTz != null && destTz != null);
    }

    @Override
    public boolean isFlightFilter() {
        return true;
    }

    @Override
    public String makeSelectionString() {
        // With no selection and no hotel token, the string holds only this filter's paging, sort
        // and filters, so it can be compared across filter states.
        return makeRequest("https://services.travel.example/api/", null, null, PAGE_SIZE, currentPage);
    }

    @Override
    public void setMaxDurationMinutes(int leg, int minutes) {
        // Not clamped; makeRequest ignores values that are not between 0 and the option's maximum.
        durationFilter[leg] = minutes;
    }

}
