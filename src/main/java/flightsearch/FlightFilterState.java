package flightsearch;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.flights.jsonapi.Filter;
import common.DateRange;
import util.RangePair;

/**
 * The filter and sort state of a flight search as the results, filter and price-drop screens use
 * it (FlightFilter is the one made): the models' FlightFilter with the members those screens read. The per-leg arrays are views
 * of the models' selections, made again on each reset: the chosen stops and carriers, the
 * departure time range set for a leg (which is that leg's departure time filter), the most stops
 * allowed (-1 for any).
 */
public abstract class FlightFilterState extends au.com.lannelio.models.flights.FlightFilter {
    private static final long serialVersionUID = 1L;

    public int legCount;
    /** the departure time range chosen for each leg, null where the leg's own filter applies */
    public RangePair[] timeRanges;
    /** the chosen carriers' codes (carriers are shared by every leg) */
    public Set<String>[] carrierCodes, selectedAirlines;
    /** the chosen stop counts, and the most stops allowed (-1 for any) */
    public Set<Integer>[] selectedStops;
    public int[] maxStops;
    /** the sort id (R.id.sort_by_*) the results are shown in */
    public int sortOrder;
    private int syncedSortOrder;
    /** the filter parameters the service applies itself, null while the filter is local */
    public Map<String, String> filterLinks;
    /** set while the filter screen shows this filter, so its options are not rebuilt */
    public boolean locked;

    /** the cabins chosen (shared by every leg) and how many the results offer on each leg */
    public Set<String>[] selectedCabins;
    public int[] cabinCountLimits;
    /** the flexible-fares filter was on when the results were last fetched */
    public boolean flexibleFaresApplied;
    /** how many filter groups narrow the results */
    public int activeFilterCount;

    protected FlightFilterState(FindFlightsRequest request) {
        super(request);
    }

    /** the service's parameters for this filter on a leg, given the results' own filter */
    public java.util.HashMap<String, String> buildParams(Filter searchFilter, int legIndex) {
        return new java.util.HashMap<>(getJsonParams(searchFilter, legIndex));
    }

    /** the leg's results came with the service's filter: its ranges replace this filter's */
    public void updateFromFilter(Filter filter, int legIndex) {
        if (filter == null) return;
        initialiseFromJsonFilter(filter);
        initialiseFromJsonFilterPrice(filter, legIndex);
        if (filter.cabins != null) cabinCountLimits[legIndex] = filter.cabins.length;
        flexibleFaresApplied = isFlexibleFares();
        activeFilterCount = (allowsAll(legIndex) ? 0 : 1) + (isCheckedBaggage() ? 1 : 0) + (isFlexibleFares() ? 1 : 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void resetFilters() {
        super.resetFilters();
        legCount = getLegCount();
        timeRanges = new RangePair[legCount];
        carrierCodes = new Set[legCount];
        selectedStops = new Set[legCount];
        maxStops = new int[legCount];
        for (int i = 0; i < legCount; i++) {
            carrierCodes[i] = getCarrierFilter(i);
            selectedStops[i] = getStopFilter(i);
            maxStops[i] = -1;
        }
        selectedAirlines = carrierCodes;
        selectedCabins = new Set[] {getCabinFilter()};
        cabinCountLimits = new int[legCount];
    }

    /** the leg count was set anew: every per-leg selection starts again */
    public void onLegCountChanged() {
        resetFilters(legCount);
    }

    /** a sort id written to sortOrder wins; else sortOrder follows the models' own */
    @Override
    public int getComparatorId() {
        if (sortOrder != syncedSortOrder) {
            setComparatorId(sortOrder);
        } else {
            sortOrder = syncedSortOrder = super.getComparatorId();
        }
        return sortOrder;
    }

    @Override
    public void setComparatorId(int comparatorId) {
        super.setComparatorId(comparatorId);
        sortOrder = syncedSortOrder = comparatorId;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public DateRange getDepArrivalDateFilter(int legIndex, boolean departure) {
        if (departure && timeRanges != null && legIndex < timeRanges.length && timeRanges[legIndex] != null) {
            return new DateRange((Date) timeRanges[legIndex].start, (Date) timeRanges[legIndex].end);
        }
        return super.getDepArrivalDateFilter(legIndex, departure);
    }

    /** true once the second leg's departure times are known, so its range can be narrowed */
    public boolean hasTimeFilter() {
        return getLegCount() > 1 && getDepArrivalDateRange(1, true) != null;
    }

    /** the time zone a leg's departure (or arrival) times are read in */
    public TimeZone getTimeRange(int legIndex, boolean departure) {
        return getTimeZone(legIndex, departure);
    }

    /** the leg's departure time filter, else the whole span of its departures */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RangePair getLegFilter(int legIndex) {
        DateRange range = getDepArrivalDateFilter(legIndex, true);
        if (range == null) {
            range = getDepArrivalDateRange(legIndex, true);
        }
        return new RangePair((Comparable) range.lower, (Comparable) range.upper);
    }

    /** every stop count is allowed again */
    public void resetStops(FlightSearch search) {
        for (int i = 0; i < legCount; i++) {
            selectedStops[i].clear();
            selectedStops[i].addAll(getStopCounts(i));
            maxStops[i] = -1;
        }
    }

    /** no carrier is picked out any more */
    public void resetAirlines(FlightSearch search) {
        for (Set<String> codes : selectedAirlines) {
            codes.clear();
        }
    }

    /** the service applied these parameters: they stay the filter's, nothing of it was reset */
    public int applyFilterLinks(Map<String, String> links) {
        filterLinks = links;
        return 0;
    }

    /** the ranges of the service's filter replace this filter's; the FLAG_RESET_* bits of what could not be kept */
    public int applyServerFilter(Filter filter) {
        return initialiseFromJsonFilter(filter);
    }

    public int applyServerLegFilter(Filter filter, int legIndex) {
        return initialiseFromJsonFilterPrice(filter, legIndex);
    }
}
