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

    // The results lists' own (local) filtering: per leg, the span the results cover (default*,
    // *Totals, -1 while unknown) and the part chosen; null ranges let everything through.
    public RangePair<Double>[] priceRanges, defaultPriceRanges;
    public RangePair<Date>[] departureTimeRanges, defaultDepartureTimeRanges, arrivalTimeRanges, defaultArrivalTimeRanges, localTimeRanges;
    public RangePair<Long>[] durationRanges, defaultDurationRanges;
    public Set<String>[] selectedCarriers, cabinSelections;
    public java.util.TreeSet<String>[] selectedDepartureAirports, selectedArrivalAirports;
    public Set<Integer>[] stopSelections, allowedStops;
    public int[] carrierTotals, departureAirportTotals, arrivalAirportTotals, cabinTotals;
    /** fares span all legs (fare-first results): prices and bags are filtered per fare */
    public boolean fareFirst;
    /** only fares with checked bags */
    public boolean checkedBagsOnly;
    /** the sort id the fare-first list sorts by (the same sort as sortOrder) */
    public int sortBy;

    // The same per-leg state under the names the filter screen uses (the same arrays).
    public RangePair<Double>[] priceBounds, priceSelections;
    public RangePair<Date>[] departureBounds, departureSelections, arrivalBounds, arrivalSelections, combinedTimeSelections;
    public RangePair<Long>[] durationBounds, durationSelections;
    public int[] departureCounts, arrivalCounts, carrierCounts;
    public java.util.TreeSet<String>[] departureAirportCodes, arrivalAirportCodes;
    public Set<Integer>[] availableStops;
    /** the results are fare-first (combined legs); the results are held as flight groups */
    public boolean combined, grouped;
    /** the filter groups left open on the filter screen */
    public java.util.HashSet<Integer> expandedTabs;
    /** the sort id the filter screen shows (the same sort as sortOrder) */
    public int sortKey;

    protected FlightFilterState(FindFlightsRequest request) {
        super(request);
        expandedTabs = super.getExpandedIds() != null ? super.getExpandedIds() : new java.util.HashSet<>();
    }

    @Override
    public java.util.HashSet<Integer> getExpandedIds() {
        return expandedTabs;
    }

    @Override
    public void setExpandedIds(java.util.HashSet<Integer> expandedIds) {
        super.setExpandedIds(expandedIds);
        expandedTabs = expandedIds;
    }

    /** the service's parameters for this filter on a leg, given the results' own filter */
    public java.util.HashMap<String, String> buildParams(Filter searchFilter, int legIndex) {
        getComparatorId(); // a sort chosen on the filter screen (sortKey) becomes the models' own
        return new java.util.HashMap<>(getJsonParams(searchFilter, legIndex));
    }

    /** the leg's results came with the service's filter: its ranges replace this filter's */
    public void updateFromFilter(Filter filter, int legIndex) {
        if (filter == null) return;
        initialiseFromJsonFilter(filter);
        initialiseFromJsonFilterPrice(filter, legIndex);
        rebuildBounds(legIndex, filter);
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
        selectedCarriers = carrierCodes;
        stopSelections = allowedStops = selectedStops;
        cabinSelections = selectedCabins;
        cabinTotals = cabinCountLimits;
        priceRanges = new RangePair[legCount];
        defaultPriceRanges = new RangePair[legCount];
        departureTimeRanges = new RangePair[legCount];
        defaultDepartureTimeRanges = new RangePair[legCount];
        arrivalTimeRanges = new RangePair[legCount];
        defaultArrivalTimeRanges = new RangePair[legCount];
        localTimeRanges = new RangePair[legCount];
        durationRanges = new RangePair[legCount];
        defaultDurationRanges = new RangePair[legCount];
        selectedDepartureAirports = new java.util.TreeSet[legCount];
        selectedArrivalAirports = new java.util.TreeSet[legCount];
        carrierTotals = getNumCarriersArray();
        departureAirportTotals = new int[legCount];
        arrivalAirportTotals = new int[legCount];
        availableStops = new Set[legCount];
        for (int i = 0; i < legCount; i++) {
            availableStops[i] = getStopCounts(i);
            selectedDepartureAirports[i] = (java.util.TreeSet<String>) getDepartureAirports(i);
            selectedArrivalAirports[i] = (java.util.TreeSet<String>) getDestinationAirports(i);
            carrierTotals[i] = departureAirportTotals[i] = arrivalAirportTotals[i] = -1;
        }
        priceBounds = defaultPriceRanges;
        priceSelections = priceRanges;
        departureBounds = defaultDepartureTimeRanges;
        departureSelections = departureTimeRanges;
        arrivalBounds = defaultArrivalTimeRanges;
        arrivalSelections = arrivalTimeRanges;
        combinedTimeSelections = localTimeRanges;
        durationBounds = defaultDurationRanges;
        durationSelections = durationRanges;
        departureCounts = departureAirportTotals;
        arrivalCounts = arrivalAirportTotals;
        carrierCounts = carrierTotals;
        departureAirportCodes = selectedDepartureAirports;
        arrivalAirportCodes = selectedArrivalAirports;
    }

    /** the leg count was set anew: every per-leg selection starts again */
    public void onLegCountChanged() {
        resetFilters(legCount);
    }

    /** a sort id written to sortOrder (or sortBy) wins; else both follow the models' own */
    @Override
    public int getComparatorId() {
        if (sortKey != syncedSortOrder) {
            setComparatorId(sortKey);
        } else if (sortBy != syncedSortOrder) {
            setComparatorId(sortBy);
        } else if (sortOrder != syncedSortOrder) {
            setComparatorId(sortOrder);
        } else {
            sortOrder = sortBy = sortKey = syncedSortOrder = super.getComparatorId();
        }
        return sortOrder;
    }

    @Override
    public void setComparatorId(int comparatorId) {
        super.setComparatorId(comparatorId);
        sortOrder = sortBy = sortKey = syncedSortOrder = comparatorId;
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

    /** the leg's departure time filter, else the whole span of its departures; null while neither is known */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RangePair getLegFilter(int legIndex) {
        DateRange range = getDepArrivalDateFilter(legIndex, true);
        if (range == null) {
            range = getDepArrivalDateRange(legIndex, true);
        }
        return range == null ? null : new RangePair(range.lower, range.upper);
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

    /** the spans the leg's results cover, and the counts of what can be chosen, from the service's filter */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rebuildBounds(int legIndex, Filter filter) {
        DateRange price = getPriceRange(legIndex);
        if (price != null) defaultPriceRanges[legIndex] = new RangePair<>(((Number) price.lower).doubleValue(), ((Number) price.upper).doubleValue());
        DateRange departure = getDepArrivalDateRange(legIndex, true);
        if (departure != null) defaultDepartureTimeRanges[legIndex] = new RangePair<>((Date) departure.lower, (Date) departure.upper);
        DateRange arrival = getDepArrivalDateRange(legIndex, false);
        if (arrival != null) defaultArrivalTimeRanges[legIndex] = new RangePair<>((Date) arrival.lower, (Date) arrival.upper);
        DateRange duration = getDurationRange(legIndex);
        if (duration != null) defaultDurationRanges[legIndex] = new RangePair<>(((Number) duration.lower).longValue(), ((Number) duration.upper).longValue());
        if (filter != null) {
            carrierTotals[legIndex] = filter.carriers == null ? -1 : filter.carriers.length;
            cabinCountLimits[legIndex] = filter.cabins == null ? 0 : filter.cabins.length;
        }
        departureAirportTotals[legIndex] = getNumDepAirports(legIndex);
        arrivalAirportTotals[legIndex] = getNumDestAirports(legIndex);
        checkedBagsOnly = isCheckedBaggage();
    }

    /** the service's filter of the results: applied as on a leg update */
    public void applyFilter(Filter filter, int legIndex) {
        updateFromFilter(filter, legIndex);
    }

    /** the service's parameters for this filter (as buildParams) */
    public java.util.HashMap<String, String> toQueryMap(Filter searchFilter, int legIndex) {
        return buildParams(searchFilter, legIndex);
    }

    /** true while any leg's times are filtered in the airports' local time */
    public boolean filterByLocalTime() {
        for (RangePair<Date> range : localTimeRanges) {
            if (range != null) return true;
        }
        return false;
    }

    /** the leg's whole departure span, in local time */
    public RangePair<Date> defaultLocalTimeRange(int legIndex) {
        return defaultDepartureTimeRanges[legIndex];
    }

    public TimeZone timeZone(int legIndex, boolean departure) {
        return getTimeZone(legIndex, departure);
    }

    /** true while every leg lets all its results through */
    public boolean hasSelections() {
        for (int i = 0; i < legCount; i++) {
            if (!allowsAll(i)) return false;
        }
        return true;
    }

    /** a package's filter says so; a flight search's is not one */
    public boolean isPackage() {
        return false;
    }

    /** the spans of every leg again, from the ranges the results gave */
    public void rebuildBounds() {
        for (int i = 0; i < legCount; i++) {
            rebuildBounds(i, null);
        }
    }

    /** the service's filter of the whole search: its ranges replace this filter's */
    public void applyFilter(Filter filter) {
        initialiseFromJsonFilter(filter);
        rebuildBounds();
    }

    /** the service's filter of a leg: its price range replaces this filter's */
    public void applyLegFilter(Filter filter, int legIndex) {
        initialiseFromJsonFilterPrice(filter, legIndex);
        rebuildBounds(legIndex, filter);
    }

    public RangePair<Date> defaultTimeRange(int legIndex) {
        return defaultLocalTimeRange(legIndex);
    }

    /** every carrier of the results is chosen again */
    public void initCarriers(FlightSearch search) {
        selectedCarriers[0].clear();
        Filter filter = search.searchData == null ? null : search.searchData.getFilter();
        if (filter != null && filter.carriers != null) {
            for (Filter.CheckableItem carrier : filter.carriers) {
                selectedCarriers[0].add(carrier.code);
            }
            carrierCounts[0] = filter.carriers.length;
        }
    }

    /** the stop counts the results offer, every one chosen */
    public void initStopSelection(FlightSearch search) {
        Filter filter = search.searchData == null ? null : search.searchData.getFilter();
        if (filter != null && filter.stops != null) {
            for (Filter.CheckableItem stop : filter.stops) {
                availableStops[0].add(Integer.parseInt(stop.code));
            }
        }
        selectedStops[0].clear();
        selectedStops[0].addAll(availableStops[0]);
    }
}
