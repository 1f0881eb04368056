package flightsearch;

import java.util.Date;
import java.util.TimeZone;

import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import common.DateRange;
import util.RangePair;

/**
 * The filter and sort state of a flight search as the results, filter and price-drop screens use
 * it: the models' FlightFilter with the members those screens read. A departure time range set in
 * timeRanges for a leg is that leg's departure time filter.
 */
public class FlightFilter extends au.com.lannelio.models.flights.FlightFilter {
    private static final long serialVersionUID = 1L;

    /** the departure time range chosen for each leg, null where the leg's own filter applies */
    public final RangePair[] timeRanges;
    /** set while the filter screen shows this filter, so its options are not rebuilt */
    public boolean locked;
    /** the chosen carriers' codes (shared by every leg, in slot 0) */
    public java.util.Set<String>[] carrierCodes;

    public FlightFilter(FindFlightsRequest request) {
        super(request);
        timeRanges = new RangePair[Math.max(getLegCount(), 1)];
    }

    @Override
    @SuppressWarnings("unchecked")
    public void resetFilters() {
        super.resetFilters();
        carrierCodes = new java.util.Set[] {getCarrierFilter(0)};
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public DateRange getDepArrivalDateFilter(int legIndex, boolean departure) {
        if (departure && legIndex < timeRanges.length && timeRanges[legIndex] != null) {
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
}
