/*
 * Holds the per-leg state of a flight results filter and sort order. For each leg it keeps the
 * full span or set of values found (stop counts, carriers, airports, departure and arrival times,
 * trip duration, price, cabins) next to the user's current selection. The spans come either from
 * the results themselves, through the initialise…IfNeeded methods, or from a server Filter through
 * initialiseFromJsonFilter and initialiseFromJsonFilterPrice. Those calls clamp earlier selections
 * and return FLAG_RESET_* bits for any selection they had to restore. applyFilter keeps the flight
 * groups that pass every per-leg check, and getJsonParams turns each difference between selection
 * and span into request parameters. Saved preferences wait in pendingPreferences until carrier and
 * stop data exist. resetFilters allocates the per-leg arrays and must run first, as the
 * constructor ensures.
 */
package au.com.lannelio.models.flights;

import functional.BaseFlightGroupPredicate;

import common.DateRange;
import a6.DurationFormatter;
import common.FormatUtils;

import au.com.lannelio.R;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;
import au.com.lannelio.models.cars.CheckableItemMapper;
import au.com.lannelio.models.flights.jsonapi.Baggage;
import au.com.lannelio.models.flights.jsonapi.BaseFlightGroup;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.FareFirstFare;
import au.com.lannelio.models.flights.jsonapi.Filter;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;
import au.com.lannelio.models.flights.jsonapi.IFare;

import utils.DateZoneAndListUtils;

import collections.CollectionUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import formatting.IndexFormatter;

import strings.ParamStrings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Implements Serializable, so the whole filter, including the per-leg arrays and any pending
 * preferences, can be written out and restored. Standard Java serialization requires every
 * non-static field type to be serializable as well; the static predicates are not written.
 */
@Instrumented
public class FlightFilter implements Serializable {
    /**
     * A fixed serialVersionUID lets saved instances load again after changes that keep a
     * compatible field layout. Changing it makes earlier saved filters fail to deserialize.
     */
    private static final long serialVersionUID = -880158991109401090L;

    /**
     * Shared predicate that matches a group whose first flight departs in hours 0 to 11. The hour
     * is read in UTC from the departure Date, not in the departure airport's zone, so a 09:00 UTC
     * departure counts as morning whatever the local clock shows.
     */
    private static final BaseFlightGroupPredicate predDepartureTimeMorning = new BaseFlightGroupPredicate() {
        @Override
        public boolean apply(Object input) {
            // The untyped overload casts and delegates to the typed one. Any input that is not a
            // BaseFlightGroup throws ClassCastException here.
            return apply((BaseFlightGroup) input);
        }

        public boolean apply(BaseFlightGroup input) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            // Reads only the first flight of the group, so the group must hold at least one
            // flight.
            cal.setTime(input.getFlights().get(0).getDeparture().getTime());
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            return hourOfDay >= 0 && hourOfDay < 12;
        }
    };

    /**
     * Matches hours 12 to 17 in UTC. For example, a 17:59 departure gives hour 17 and matches,
     * while 18:00 falls to the evening predicate.
     */
    private static final BaseFlightGroupPredicate predDepartureTimeAfternoon = new BaseFlightGroupPredicate() {
        @Override
        public boolean apply(Object input) {
            return apply((BaseFlightGroup) input);
        }

        public boolean apply(BaseFlightGroup input) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(input.getFlights().get(0).getDeparture().getTime());
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            return hourOfDay >= 12 && hourOfDay < 18;
        }
    };

    /**
     * Matches HOUR_OF_DAY from 18 up. A Calendar reports at most 23, so the upper bound admits
     * every hour from 18 on.
     */
    private static final BaseFlightGroupPredicate predDepartureTimeEvening = new BaseFlightGroupPredicate() {
        @Override
        public boolean apply(Object input) {
            return apply((BaseFlightGroup) input);
        }

        public boolean apply(BaseFlightGroup input) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(input.getFlights().get(0).getDeparture().getTime());
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            return hourOfDay >= 18 && hourOfDay <= 24;
        }
    };

    /**
     * Bits returned by the initialise methods to report which selections were restored to their
     * full span. Callers OR them together and test with AND. For example, 0x4 | 0x8 = 0xC means
     * that both time and duration were reset.
     */
    public static final int FLAG_RESET_STOPS = 0x1;
    public static final int FLAG_RESET_CARRIERS = 0x2;
    public static final int FLAG_RESET_TIME = 0x4;
    public static final int FLAG_RESET_DURATION = 0x8;
    public static final int FLAG_RESET_AIRPORTS = 0x10;

    /**
     * When true, filterBaggage requires a fare with a non-carry-on-only baggage option, and
     * allowsAll always reports a restriction.
     */
    private boolean checkedBaggage;
    private boolean flexibleFares;
    /**
     * Stop counts found in the results. The getters read only slot 0. An empty set means not yet
     * known, and the stop check then lets every group through.
     */
    private TreeSet<Integer>[] stopCounts;
    /**
     * Selected stop counts. A group passes when its stop count is a member of this set.
     */
    private TreeSet<Integer>[] stopFilter;
    /**
     * Selected plating-carrier codes. getCarrierFilter always returns slot 0, whatever index it is
     * given.
     */
    private TreeSet<String>[] carrierFilter;
    /**
     * Selected departure airport codes for each leg. The set counts as "everything selected" when
     * its size equals numDepAirports for that leg.
     */
    private TreeSet<String>[] depAirports;
    private TreeSet<String>[] destAirports;
    /**
     * Departure span found in the results for each leg. The matching departureDateFilter holds the
     * selection, and a filter equal to the span means no restriction.
     */
    private DateRange[] departureDateRange;
    private DateRange[] departureDateFilter;
    private DateRange[] arrivalDateRange;
    private DateRange[] arrivalDateFilter;
    /**
     * One range per leg, from the selected departure start to the selected arrival end, converted
     * with the leg's airport zones. It is used instead of the separate departure and arrival
     * filters whenever every leg has both zones.
     */
    private DateRange[] combinedDateFilterUtc;
    /**
     * Lowest and highest total fare price, held as doubles. DateRange here carries numbers, not
     * dates.
     */
    private DateRange[] priceRange;
    private DateRange[] priceFilter;
    /**
     * Trip duration bounds in milliseconds, held as longs and rounded outward to 30-minute steps.
     */
    private DateRange[] durationRange;
    private DateRange[] durationFilter;
    /**
     * Selected cabin codes. Only slot 0 is ever read or written.
     */
    private TreeSet<String>[] cabinFilter;
    /**
     * Number of values available for each dimension. -1 means not yet known, and the matching
     * check then lets every group through.
     */
    private int[] numCarriers;
    private int[] numDepAirports;
    private int[] numDestAirports;
    private int[] numCabins;

    /**
     * Id of the chosen sort. 0 means none has been chosen yet, and initialiseFromPreferences then
     * picks one.
     */
    private int mComparatorId;
    private int mLegCount;
    private boolean mIsMulti;
    /**
     * When true, applyFilter skips the price and baggage checks and never casts groups to
     * FlightGroup.
     */
    private boolean mIsNewSiloWorkflow;
    /**
     * Stored only for callers; nothing in this class reads it.
     */
    private HashSet<Integer> mExpandedIds;
    /**
     * Sent as the SortOrder parameter. Nothing in this class changes it from "asc".
     */
    private String mSortOrder = "asc";
    /**
     * Departure and destination zones for each leg, taken from the request. A missing zone on any
     * leg turns off combined date filtering for every leg.
     */
    private TimeZonePair[] timezones;
    /**
     * Preferences waiting until carriers and stop counts are known. While this is set,
     * getJsonParams takes the hidden carriers and the non-stop choice from it rather than from the
     * current selection.
     */
    private FlightFilterPreferences pendingPreferences;
    /**
     * Stored only for callers.
     */
    private int mTabId;

    /**
     * Sizes every per-leg array to the number of request legs, then resolves the two airport zones
     * for each leg. The TSA airport code is tried first, then the base code, and the first
     * non-null lookup supplies the zone.
     */
    public FlightFilter(FindFlightsRequest findFlightsRequest) {
        List<IRequestLeg> requestLegs = findFlightsRequest.getRequestLegs();
        // Must run before the loop, because it allocates the timezones array that the loop fills.
        resetFilters(requestLegs.size());
        for (int i = 0; i < requestLegs.size(); i++) {
            IRequestLeg requestLeg = requestLegs.get(i);
            TimeZone dep = FormatUtils.firstNonNull(AirportLookup.getAirportOrGroup(requestLeg.getDepartureAirport().getTsaAirportCode(), false),
                    AirportLookup.getAirportOrGroup(requestLeg.getDepartureAirport().getBaseAirportCode(), true)).getTimezone();
            TimeZone dest = FormatUtils.firstNonNull(AirportLookup.getAirportOrGroup(requestLeg.getDestinationAirport().getTsaAirportCode(), false),
                    AirportLookup.getAirportOrGroup(requestLeg.getDestinationAirport().getBaseAirportCode(), true)).getTimezone();

            timezones[i] = new TimeZonePair(dep, dest);
        }
    }

    public static String cabinCodeOf(Filter.CheckableItem item) {
        return item.code;
    }

    /**
     * The two price accessors parse the code as an int, so a non-numeric code throws
     * NumberFormatException. The other accessors return the code unchanged.
     */
    public static Integer priceValueOf(Filter.CheckableItem item) {
        return Integer.parseInt(item.code);
    }

    public static Integer priceKeyOf(Filter.CheckableItem item) {
        return Integer.parseInt(item.code);
    }

    public static String paramCodeOf(Filter.CheckableItem item) {
        return item.code;
    }

    public static String airportCodeOf(Filter.CheckableItem item) {
        return item.code;
    }

    public static String carrierCodeOf(Filter.CheckableItem item) {
        return item.code;
    }

    public static String stopCodeOf(Filter.CheckableItem item) {
        return item.code;
    }

    /**
     * Builds a parameter name from the leg prefix, the direction and the type. For example, leg 0,
     * departure and "Airports" give "OutboundDepartureAirports", and leg 1, arrival and
     * "TimeRange" give "InboundArrivalTimeRange".
     */
    private String getJsonParamName(int i, boolean isDeparture, String type) {
        String prefix = getJsonParamPrefix(i);
        String suffix = isDeparture ? "Departure" : "Arrival";
        StringBuilder sb = new StringBuilder();
        sb.append(prefix);
        sb.append(suffix);
        sb.append(type);
        return sb.toString();
    }

    private String getJsonParamPrefix(int i) {
        // Index 0 maps to "Outbound" and index 1 to "Inbound". Any other index is passed to
        // IndexFormatter with "Leg".
        return i != 0 ? i != 1 ? IndexFormatter.format(i, "Leg") : "Inbound" : "Outbound";
    }

    /**
     * Maps the current comparator id to a server sort key. Several ids can share a key, and an id
     * not listed returns null, so getJsonParams then sends no SortBy.
     */
    private String getSortJsonParam() {
        switch (mComparatorId) {
            case 2131297645:
            case 2131297646:
            case 2131297665:
                return "duration";
            case 2131297647:
            case 2131297677:
                return "price";
            case 2131297656:
                return "arrival";
            case 2131297657:
                return "best";
            case 2131297661:
                return "departure";
            case 2131297681:
                return "stops";
            default:
                return null;
        }
    }

    /**
     * Sorts the caller's list in place, then joins it with commas, so the string does not depend
     * on set or list order. For example, [2, 1] becomes "1,2".
     */
    private static <T extends Comparable<? super T>> String listToStringSorted(List<T> list) {
        Collections.sort(list);
        return FormatUtils.join(",", list, false);
    }

    /**
     * True only when every leg passes allowsAll(int). With a leg count of 0 the loop does not run
     * and the result is true.
     */
    public boolean allowsAll() {
        for (int i = 0; i < mLegCount; i++) {
            if (!allowsAll(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rebuilds the combined filter from the separate departure and arrival filters. It does
     * nothing unless every leg has both zones. The start is the departure filter's lower bound,
     * converted with the departure zone; the end is the arrival filter's upper bound, converted
     * with the destination zone. A leg with no departure filter keeps its combined value.
     */
    public void applyDepArrivalDateFilterToCombinedDateFilter() {
        if (hasTZForCombinedDateRange()) {
            for (int i = 0; i < mLegCount; i++) {
                DateRange dateFilter = departureDateFilter[i];
                if (dateFilter != null) {
                    Calendar depCal = DateZoneAndListUtils.toCalendar((Date) dateFilter.lower, getTimeZone(i, true));
                    if (arrivalDateFilter[i] != null) {
                        combinedDateFilterUtc[i] = new DateRange(
                                depCal.getTime(),
                                DateZoneAndListUtils.toCalendar((Date) arrivalDateFilter[i].upper, getTimeZone(i, false)).getTime());
                    } else {
                        // With no arrival filter, the end is set 100 hours after the start: 1000 ×
                        // 60 × 60 × 100 = 360,000,000 ms.
                        combinedDateFilterUtc[i] = new DateRange(depCal.getTime(), new Date(depCal.getTimeInMillis() + 1000L * 60L * 60L * 100L));
                    }
                }
            }
        }
    }

    /**
     * Returns a new list holding the groups that pass every check, in input order, and leaves the
     * input list unchanged. The && chain short-circuits, so once one check fails the later checks
     * are skipped for that group.
     */
    public <T extends BaseFlightGroup> List<T> applyFilter(int legIndex, List<T> list) {
        long start = System.currentTimeMillis();
        ArrayList<T> results = new ArrayList<>();
        for (T flightGroup : list) {
            if (filterCarrier(legIndex, flightGroup) &&
                    filterMaxStops(legIndex, flightGroup) &&
                    filterDepAirport(legIndex, flightGroup) &&
                    filterDestAirport(legIndex, flightGroup) &&
                    (mIsNewSiloWorkflow || filterPrice(legIndex, (FlightGroup) flightGroup)) &&
                    (!hasTZForCombinedDateRange() ? filterDepartureTime(legIndex, flightGroup) && filterArrivalTime(legIndex, flightGroup) : filterCombinedDepArrivalTime(legIndex, flightGroup)) &&
                    filterDuration(legIndex, flightGroup) &&
                    (mIsNewSiloWorkflow || filterBaggage((FlightGroup) flightGroup))) {

                results.add(flightGroup);
            }
        }

        if (!mIsNewSiloWorkflow) {
            // Logs the input size, the output size and the elapsed milliseconds. For example,
            // "Filtered 120 to 45 in 3".
            String logStr = String.format("Filtered %d to %d in %d", list.size(), results.size(), System.currentTimeMillis() - start);
            LogInstrumentation.d("FlightFilter", logStr);
        }
        return results;
    }

    /**
     * Passes when there is no arrival filter, when the filter equals the full span, or when the
     * last flight's arrival lies inside the filter. The equality test means an untouched filter
     * also lets through arrivals that fall outside the rounded span.
     */
    public boolean filterArrivalTime(int legIndex, BaseFlightGroup flightGroup) {
        DateRange range = arrivalDateFilter[legIndex];
        return range == null ||
                DateZoneAndListUtils.areEqual(arrivalDateRange[legIndex], range) ||
                arrivalDateFilter[legIndex].contains(flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getArrival().getTime());
    }

    /**
     * With checkedBaggage set, only the first fare is examined, because the loop breaks after it.
     * The group passes if any of that fare's options is not carry-on only, and fails when there
     * are no fares or no options. Without the flag, a group passes when it has at least one fare.
     */
    public boolean filterBaggage(FlightGroup fg) {
        if (checkedBaggage) {
            for (Fare fare : fg.getFares()) {
                for (Baggage baggage : fare.getBaggageOptions()) {
                    if (!baggage.getCarryOnBagOnly()) return true;
                }
                break;
            }
            return false;
        }
        return fg.getFares().size() > 0;
    }

    public boolean filterCarrier(int legIndex, BaseFlightGroup flightGroup) {
        // Passes when the carrier count is unknown (-1), when every carrier is selected, or when
        // the group's plating carrier is among those selected. Every leg reads slot 0.
        return getNumCarriers(legIndex) == -1 || getCarrierFilter(legIndex).size() == getNumCarriers(legIndex) ||
                getCarrierFilter(legIndex).contains(flightGroup.getPlatingCarrier().getCode());
    }

    /**
     * Acts only when a combined filter exists and differs from the full combined span. Both the
     * first departure, converted with the departure zone, and the last arrival, converted with the
     * destination zone, must fall inside the one range.
     */
    public boolean filterCombinedDepArrivalTime(int legIndex, BaseFlightGroup flightGroup) {
        if (combinedDateFilterUtc[legIndex] != null &&
                !combinedDateFilterUtc[legIndex].equals(getCombinedDepArrivalDateRange(legIndex))) {

            Date depInLegTz = DateZoneAndListUtils.toCalendar(flightGroup.getFlights().get(0).getDeparture().getTime(), getTimeZone(legIndex, true)).getTime();
            if (!combinedDateFilterUtc[legIndex].contains(depInLegTz)) return false;
            Date arrInLegTz = DateZoneAndListUtils.toCalendar(flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getArrival().getTime(), getTimeZone(legIndex, false)).getTime();
            return combinedDateFilterUtc[legIndex].contains(arrInLegTz);
        }
        return true;
    }

    public boolean filterDepAirport(int legIndex, BaseFlightGroup flightGroup) {
        // Compares the start point of the group's first flight. A count of -1, or a selection
        // equal in size to the count, lets every group through.
        return numDepAirports[legIndex] == -1 || depAirports[legIndex].size() == numDepAirports[legIndex] ||
                depAirports[legIndex].contains(flightGroup.getFlights().get(0).getStartPoint());
    }

    /**
     * Same rule as filterArrivalTime, applied to the first flight's departure time.
     */
    public boolean filterDepartureTime(int legIndex, BaseFlightGroup flightGroup) {
        DateRange range = departureDateFilter[legIndex];
        return range == null ||
                DateZoneAndListUtils.areEqual(departureDateRange[legIndex], range) ||
                departureDateFilter[legIndex].contains(flightGroup.getFlights().get(0).getDeparture().getTime());
    }

    public boolean filterDestAirport(int legIndex, BaseFlightGroup flightGroup) {
        // Compares the end point of the group's last flight against the selected destinations.
        return numDestAirports[legIndex] == -1 || destAirports[legIndex].size() == numDestAirports[legIndex] ||
                destAirports[legIndex].contains(flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getEndPoint());
    }

    public boolean filterDuration(int legIndex, BaseFlightGroup flightGroup) {
        DateRange range = durationFilter[legIndex];
        // The duration is compared in milliseconds, as a long, against the long bounds stored in
        // the range.
        return range == null ||
                DateZoneAndListUtils.areEqual(durationRange[legIndex], range) ||
                durationFilter[legIndex].contains(flightGroup.getTripDurationTimeSpan().millis);
    }

    public boolean filterMaxStops(int legIndex, BaseFlightGroup flightGroup) {
        // Unknown stop counts (an empty set) let every group through. Otherwise the group's stop
        // count must be in the selection.
        return this.getStopCounts(legIndex).size() == 0 ||
                this.getStopFilter(legIndex).contains(flightGroup.getNumberOfStops());
    }

    /**
     * Used for FareFirstFare items. Always reads leg 0's price span and selection, and tests the
     * fare's total price as a double.
     */
    public boolean filterPrice(FareFirstFare fareFirstFare) {
        DateRange range = getPriceFilter(0);
        return range == null ||
                DateZoneAndListUtils.areEqual(getPriceRange(0), range) ||
                getPriceFilter(0).contains(fareFirstFare.getAmount().getTotalPrice().doubleValue());
    }

    public Set<String> getCabinFilter() {
        // Returns the stored set itself, so callers who add or remove codes change the filter
        // directly.
        return cabinFilter[0];
    }

    public Set<String> getCarrierFilter(int index) {
        // The index is ignored: every leg shares the carrier selection in slot 0.
        return carrierFilter[0];
    }

    public DateRange getCombinedDepArrivalDateFilter(int legIndex) {
        return combinedDateFilterUtc[legIndex];
    }

    /**
     * Spans from the start of the departure span to the end of the arrival span, each converted
     * with its own airport zone. Returns null until a departure span exists. Both spans are always
     * set together, so the arrival span is present whenever the departure span is.
     */
    public DateRange getCombinedDepArrivalDateRange(int legIndex) {
        DateRange depRangeLocal = departureDateRange[legIndex];
        if (depRangeLocal == null) {
            return null;
        }
        Date depInUtc = DateZoneAndListUtils.toCalendar((Date) depRangeLocal.lower, getTimeZone(legIndex, true)).getTime();
        Date arrInUtc = DateZoneAndListUtils.toCalendar((Date) arrivalDateRange[legIndex].upper, getTimeZone(legIndex, false)).getTime();
        return new DateRange(depInUtc, arrInUtc);
    }

    public int getComparatorId() {
        return mComparatorId;
    }

    public DateRange getDepArrivalDateFilter(int legIndex, boolean z) {
        // z true selects the departure filter; false selects the arrival filter.
        return z ? departureDateFilter[legIndex] : arrivalDateFilter[legIndex];
    }

    public DateRange getDepArrivalDateRange(int legIndex, boolean z) {
        return z ? departureDateRange[legIndex] : arrivalDateRange[legIndex];
    }

    /**
     * Converts both ends with a single zone: the departure zone when z is true, otherwise the
     * destination zone. Returns null when the span is not yet known.
     */
    public DateRange getDepArrivalDateRangeInUtc(int legIndex, boolean z) {
        DateRange range = getDepArrivalDateRange(legIndex, z);
        if (range == null) return null;
        TimeZone timezone = getTimeZone(legIndex, z);
        Date startInTz = DateZoneAndListUtils.toCalendar((Date) range.lower, timezone).getTime();
        Date endInTz = DateZoneAndListUtils.toCalendar((Date) range.upper, timezone).getTime();
        return new DateRange(startInTz, endInTz);
    }

    public Set<String> getDepartureAirports(int index) {
        return depAirports[index];
    }

    /**
     * Returns one of the shared static predicates. Any id other than morning or afternoon gets the
     * evening predicate.
     */
    public BaseFlightGroupPredicate getDepartureTimePredicate(int toFilterId) {
        switch (toFilterId) {
            case R.id.filter_time_morning:
                return predDepartureTimeMorning;
            case R.id.filter_time_afternoon:
                return predDepartureTimeAfternoon;
        }
        return predDepartureTimeEvening;
    }

    public Set<String> getDestinationAirports(int index) {
        return destAirports[index];
    }

    public DateRange getDurationFilter(int index) {
        return durationFilter[index];
    }

    public DateRange getDurationRange(int index) {
        return durationRange[index];
    }

    public HashSet<Integer> getExpandedIds() {
        return mExpandedIds;
    }

    /**
     * Builds the server request parameters, sending only the dimensions whose selection differs
     * from the full span. Baggage and showPromotion are always present. showPromotion is true when
     * no Filter is given or when nothing is restricted.
     */
    public Map<String, String> getJsonParams(Filter filter, int index) {
        Map<String, String> params = new HashMap<>();
        params.put("Baggage", Boolean.toString(checkedBaggage));
        params.put("showPromotion", String.valueOf(filter == null || allowsAll()));

        List<Integer> disallowedStopCounts;
        // A pending non-stop preference asks the server to remove stop counts 1 to 4.
        if (pendingPreferences != null && pendingPreferences.isPreferNonStop()) {
            disallowedStopCounts = CollectionUtils.asList(1, 2, 3, 4);
        } else {
            // Otherwise removes the available counts that are not selected. For example, available
            // {0, 1, 2} with {0} selected gives RemoveStops "1,2".
            disallowedStopCounts = DateZoneAndListUtils.difference(getStopCounts(index), getStopFilter(index));
        }

        if (disallowedStopCounts.size() > 0) {
            params.put("RemoveStops", listToStringSorted(disallowedStopCounts));
        }

        List<String> disallowedCarrierCodes;
        // Pending preferences take priority over the current carrier selection. With neither
        // preferences nor a Filter, no carriers are removed.
        if (pendingPreferences != null) {
            disallowedCarrierCodes = pendingPreferences.getHideCarrierCodes();
        } else if (filter != null) {
            // Removes every carrier code the server Filter offers that is not in the selection.
            List<String> allCarrierCodes = DateZoneAndListUtils.map(filter.carriers, new CheckableItemMapper(4));
            disallowedCarrierCodes = DateZoneAndListUtils.difference(allCarrierCodes, getCarrierFilter(index));
        } else {
            disallowedCarrierCodes = new ArrayList<>();
        }
        if (disallowedCarrierCodes.size() > 0) {
            params.put("RemoveCarriers", listToStringSorted(disallowedCarrierCodes));
        }

        // Sent only when the server offers flexible fares and the user has turned them on.
        if (filter != null && filter.flexibleFares && flexibleFares) {
            params.put("flexibleFares", "true");
        }

        DateRange priceFilter = getPriceFilter(index);
        if (priceFilter != null && !DateZoneAndListUtils.areEqual(getPriceRange(index), priceFilter)) {
            // Joins the stored numbers by string concatenation. For example, 100.0 and 350.5 give
            // "100.0,350.5".
            params.put("PriceRange", "" + priceFilter.lower + "," + priceFilter.upper);
        }

        String sortParam = getSortJsonParam();
        // Sort parameters are sent only for searches of one or two legs.
        if (sortParam != null && mLegCount <= 2) {
            params.put("SortBy", sortParam);
            params.put("SortOrder", mSortOrder);
        }

        for (int i = 0; i < getLegCount(); i++) {
            String legPrefix = getJsonParamPrefix(i);
            DateRange durationFilter = getDurationFilter(i);

            // A duration selection that differs from the span is sent as two durations formatted
            // by DurationFormatter, under a key such as "OutboundDurationRange".
            if (!DateZoneAndListUtils.areEqual(getDurationRange(i), durationFilter)) {
                String durationFrom = new DurationFormatter((Long) durationFilter.lower).format();
                String durationTo = new DurationFormatter((Long) durationFilter.upper).format();
                params.put(ParamStrings.concat(legPrefix, "DurationRange"), durationFrom + "," + durationTo);
            }

            boolean isDep;
            // Pass j = 0 handles the departure side and j = 1 the arrival side, so each leg can
            // emit both DepartureX and ArrivalX keys.
            for (int j = 0; j < 2; j++) {
                isDep = j == 0;

                // Separate time ranges are sent only when combined filtering is off. Both bounds
                // are formatted with the pattern yyyy-MM-dd'T'HH:mm:ss.
                if (!hasTZForCombinedDateRange()) {
                    DateRange dateRange = getDepArrivalDateRange(i, isDep);
                    DateRange dateFilter = getDepArrivalDateFilter(i, isDep);

                    if (!DateZoneAndListUtils.areEqual(dateRange, dateFilter)) {
                        String from = FormatUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", (Date) dateFilter.lower);
                        String to = FormatUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", (Date) dateFilter.upper);
                        params.put(getJsonParamName(i, isDep, "TimeRange"), from + "," + to);
                    }
                }

                // Sends an airport list only when the count is known and the selection is smaller
                // than or differs in size from the count. The list is sorted so the parameter is
                // stable.
                if ((isDep && numDepAirports[i] != -1 && depAirports[i].size() != numDepAirports[i]) ||
                        (!isDep && numDestAirports[i] != -1 && destAirports[i].size() != numDestAirports[i])) {
                    if (isDep) {
                        params.put(getJsonParamName(i, isDep, "Airports"), listToStringSorted(DateZoneAndListUtils.toList(getDepartureAirports(i))));
                    } else {
                        params.put(getJsonParamName(i, isDep, "Airports"), listToStringSorted(DateZoneAndListUtils.toList(getDestinationAirports(i))));
                    }
                }
            }

            // When combined filtering is on, a changed filter is sent as two ranges. The departure
            // TimeRange runs from the filter start to the span end, formatted in the departure
            // zone. The arrival TimeRange runs from the span start to the filter end, formatted in
            // the destination zone. Without a span, each missing bound is set 100 hours from the
            // known one.
            if (hasTZForCombinedDateRange()) {
                DateRange dateRangeUtc = getCombinedDepArrivalDateRange(i);
                DateRange dateFilterUtc = getCombinedDepArrivalDateFilter(i);

                if (!DateZoneAndListUtils.areEqual(dateRangeUtc, dateFilterUtc)) {
                    isDep = true;
                    TimeZone timezone = getTimeZone(i, isDep);
                    params.put(getJsonParamName(i, isDep, "TimeRange"), FormatUtils.formatDateInZone((Date) dateFilterUtc.lower, "yyyy-MM-dd'T'HH:mm:ss", timezone) + "," +
                            FormatUtils.formatDateInZone(dateRangeUtc != null ? (Date) dateRangeUtc.upper : new Date(((Date) dateFilterUtc.lower).getTime() + 1000L * 60L * 60L * 100L), "yyyy-MM-dd'T'HH:mm:ss", timezone));
                    isDep = false;
                    timezone = getTimeZone(i, isDep);
                    params.put(getJsonParamName(i, isDep, "TimeRange"), FormatUtils.formatDateInZone(dateRangeUtc != null ? (Date) dateRangeUtc.lower : new Date(((Date) dateFilterUtc.upper).getTime() - 1000L * 60L * 60L * 100L), "yyyy-MM-dd'T'HH:mm:ss", timezone) + "," +
                            FormatUtils.formatDateInZone((Date) dateFilterUtc.upper, "yyyy-MM-dd'T'HH:mm:ss", timezone));
                }
            }

            // Reads slot 0 on every pass of the leg loop. Each pass puts the same "cabins" key, so
            // the map ends with a single entry.
            if (numCabins[0] > 0 && cabinFilter[0].size() < numCabins[0]) {
                params.put("cabins", listToStringSorted(DateZoneAndListUtils.toList(cabinFilter[0])));
            }
        }

        return params;
    }

    public int getLegCount() {
        return mLegCount;
    }

    public int getNumCabins() {
        return numCabins[0];
    }

    public int getNumCarriers(int index) {
        // The index is ignored; the carrier count lives in slot 0.
        return numCarriers[0];
    }

    /** the carrier counts themselves (the filter screen's carrierCounts) */
    protected int[] getNumCarriersArray() {
        // Returns the array itself, so writes through it change this filter.
        return numCarriers;
    }

    public int getNumDepAirports(int legIndex) {
        return numDepAirports[legIndex];
    }

    public int getNumDestAirports(int legIndex) {
        return numDestAirports[legIndex];
    }

    public DateRange getPriceFilter(int index) {
        return priceFilter[index];
    }

    public DateRange getPriceRange(int index) {
        return priceRange[index];
    }

    public Set<Integer> getStopCounts(int index) {
        // Both stop getters ignore the index and return the slot-0 sets, so all legs share one
        // stop selection.
        return stopCounts[0];
    }

    public Set<Integer> getStopFilter(int index) {
        return stopFilter[0];
    }

    public int getTabId() {
        return mTabId;
    }

    public TimeZone getTimeZone(int index, boolean z) {
        // z true gives the departure zone. An entry that was never filled is null and throws
        // NullPointerException here; resetFilters with a new leg count replaces the array with
        // empty slots.
        return z ? timezones[index].departure : timezones[index].destination;
    }

    /**
     * True only when every leg has a pair with both zones. With zero legs the result is true.
     */
    public boolean hasTZForCombinedDateRange() {
        for (int i = 0; i < mLegCount; i++) {
            TimeZonePair pair = timezones[i];
            if (pair == null || pair.departure == null || pair.destination == null) {
                return false;
            }
        }
        return true;
    }

    public void initialiseAirportsIfNeeded(FlightSearchJson fsr) {
        for (int i = 0; i < mLegCount; i++) {
            initialiseAirportsIfNeeded(i, fsr);
        }
    }

    /**
     * Collects the plating-carrier codes of every leg into one sorted set. Selects them all only
     * when nothing was known beforehand, which is why "empty" is computed before the scan. The
     * count is always updated.
     */
    public void initialiseCarriersIfNeeded(FlightSearchJson fsr) {
        TreeSet<String> carriers = new TreeSet<>();

        boolean empty = getNumCarriers(0) == -1 && getCarrierFilter(0).size() == 0;

        for (int i = 0; i < fsr.getLegCount(); i++) {
            for (BaseFlightGroup flightGroup : fsr.getFlightGroups(i)) {
                carriers.add(flightGroup.getPlatingCarrier().getCode());
            }
        }

        if (empty) {
            getCarrierFilter(0).addAll(carriers);
        }

        initialiseNumCarriers(0, carriers.size());
    }

    /**
     * Runs only while the departure span is unknown. The first group seeds all four extremes, so
     * the leg must have at least one group, or get(0) throws IndexOutOfBoundsException. One pass
     * then finds the earliest and latest first departure and last arrival.
     */
    public void initialiseDepArrivalTimesIfNeeded(int legIndex, FlightSearchJson fsr) {
        Date start;
        Date end;

        if (departureDateRange[legIndex] == null) {
            BaseFlightGroup earliestStartFlightGroup = fsr.getFlightGroups(legIndex).get(0);
            BaseFlightGroup latestStartFlightGroup = earliestStartFlightGroup;
            BaseFlightGroup earliestEndFlightGroup = latestStartFlightGroup;
            BaseFlightGroup latestEndFlightGroup = earliestEndFlightGroup;
            for (BaseFlightGroup flightGroup : fsr.getFlightGroups(legIndex)) {
                if (flightGroup.getFlights().get(0).getDeparture().getTime().before(earliestStartFlightGroup.getFlights().get(0).getDeparture().getTime())) {
                    earliestStartFlightGroup = flightGroup;
                }
                if (flightGroup.getFlights().get(0).getDeparture().getTime().after(latestStartFlightGroup.getFlights().get(0).getDeparture().getTime())) {
                    latestStartFlightGroup = flightGroup;
                }
                if (flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getArrival().getTime().before(earliestEndFlightGroup.getFlights().get(earliestEndFlightGroup.getFlights().size() - 1).getArrival().getTime())) {
                    earliestEndFlightGroup = flightGroup;
                }
                if (flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getArrival().getTime().after(latestEndFlightGroup.getFlights().get(latestEndFlightGroup.getFlights().size() - 1).getArrival().getTime())) {
                    latestEndFlightGroup = flightGroup;
                }
            }

            // Rounds the earliest departure down to a half hour in UTC: minutes 1–29 become :00,
            // minutes 31–59 become :30, and :00 or :30 stay as they are. For example, 07:47
            // becomes 07:30 and 07:12 becomes 07:00.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
            cal.setTime(earliestStartFlightGroup.getFlights().get(0).getDeparture().getTime());
            int minutes = cal.get(Calendar.MINUTE);
            if (minutes > 0 && minutes < 30) {
                cal.set(Calendar.MINUTE, 0);
            } else if (minutes > 30) {
                cal.set(Calendar.MINUTE, 30);
            }
            start = cal.getTime();

            cal.setTime(latestStartFlightGroup.getFlights().get(0).getDeparture().getTime());
            // The latest departure is rounded up by DateZoneAndListUtils.roundUp on the same
            // Calendar.
            DateZoneAndListUtils.roundUp(cal);
            end = cal.getTime();

            DateRange range = new DateRange(start, end);
            departureDateRange[legIndex] = range;
            // Clamps an existing departure selection into the new span, replacing each end that
            // falls outside it with the span's own end. For example, span 06:00–22:00 with
            // selection 05:00–12:00 gives 06:00–12:00.
            DateRange dateFilter = departureDateFilter[legIndex];
            if (dateFilter != null) {
                Date dobEnd = (Date) dateFilter.upper;
                Date dobStart = (Date) dateFilter.lower;
                if (!range.encloses(dateFilter)) {
                    DateRange dobRange = new DateRange(
                            range.contains(dobStart) ? dobStart : start,
                            range.contains(dobEnd) ? dobEnd : end);
                    departureDateFilter[legIndex] = dobRange;
                }
            }

            // The arrival span is rounded the same way. The arrival selection is left untouched.
            cal.setTime(earliestEndFlightGroup.getFlights().get(earliestEndFlightGroup.getFlights().size() - 1).getArrival().getTime());
            minutes = cal.get(Calendar.MINUTE);
            if (minutes > 0 && minutes < 30) {
                cal.set(Calendar.MINUTE, 0);
            } else if (minutes > 30) {
                cal.set(Calendar.MINUTE, 30);
            }
            start = cal.getTime();

            cal.setTime(latestEndFlightGroup.getFlights().get(latestEndFlightGroup.getFlights().size() - 1).getArrival().getTime());
            DateZoneAndListUtils.roundUp(cal);
            end = cal.getTime();

            arrivalDateRange[legIndex] = new DateRange(start, end);
        }
    }

    /**
     * Runs only while the duration span is unknown. Durations of zero or less are ignored. If none
     * are positive, the span defaults to 0–30 minutes.
     */
    public void initialiseDurationRangeIfNeeded(int legIndex, FlightSearchJson fsr) {
        if (durationRange[legIndex] == null) {
            long t;
            long max = -1;
            long min = Long.MAX_VALUE;
            for (BaseFlightGroup flightGroup : fsr.getFlightGroups(legIndex)) {
                t = flightGroup.getTripDurationTimeSpan().millis;
                if (t > 0) {
                    if (t > max) {
                        max = t;
                    }
                    if (t < min) {
                        min = t;
                    }
                }
            }

            if (min == Long.MAX_VALUE || max == -1) {
                min = 0;
                max = 1000L * 60L * 30L;
            }

            // Rounds the minimum down and the maximum up to a multiple of 30 minutes. For example,
            // a minimum of 95 minutes becomes 90, and a maximum of 301 minutes becomes 301 + 29 =
            // 330.
            min = (((int) (min / 60000)) - (((int) (min / 60000)) % 30)) * 60000L;
            max = ((((int) (max / 60000)) % 30) > 0 ? ((int) (max / 60000)) + (30 - (((int) (max / 60000)) % 30)) : ((int) (max / 60000))) * 60000L;
            durationRange[legIndex] = new DateRange(min, max);
        }
    }

    /**
     * Rebuilds every leg's spans from the server Filter and keeps earlier selections where they
     * overlap the new spans. A selection whose intersect call throws IllegalArgumentException is
     * replaced by the full span, and the matching reset flag is set. A leg with no earlier
     * selection gets the full span. Returns the OR of all flags raised.
     */
    public int initialiseFromJsonFilter(Filter filter) {
        int flags = 0;

        Date[] dates = filter.getDepartureArrivalTimesFloorCeil(30);
        List<Filter.FlightTime> durations = filter.getFlightTimes();
        List<Filter.Step> airports = filter.getDepartureArrivalAirports();

        for (int i = 0; i < mLegCount; i++) {
            // indexOfDate chooses which entries of the floored and ceiled date array form each
            // leg's departure and arrival bounds.
            departureDateRange[i] = new DateRange(dates[filter.indexOfDate(i, true, true)], dates[filter.indexOfDate(i, true, false)]);
            if (departureDateFilter[i] != null) {
                try {
                    DateRange departureDateFilter = this.departureDateFilter[i].intersect(departureDateRange[i]);
                    this.departureDateFilter[i] = departureDateFilter;
                } catch (IllegalArgumentException e) {
                    this.departureDateFilter[i] = departureDateRange[i];
                    flags |= FLAG_RESET_TIME;
                }
            } else {
                this.departureDateFilter[i] = departureDateRange[i];
            }

            arrivalDateRange[i] = new DateRange(dates[filter.indexOfDate(i, false, true)], dates[filter.indexOfDate(i, false, false)]);
            if (arrivalDateFilter[i] != null) {
                try {
                    DateRange arrivalDateFilter = this.arrivalDateFilter[i].intersect(arrivalDateRange[i]);
                    this.arrivalDateFilter[i] = arrivalDateFilter;
                } catch (IllegalArgumentException e) {
                    this.arrivalDateFilter[i] = arrivalDateRange[i];
                    flags |= FLAG_RESET_TIME;
                }
            } else {
                this.arrivalDateFilter[i] = arrivalDateRange[i];
            }

            // The combined selection is intersected with the combined span only when every leg has
            // both zones; otherwise it is left as it is.
            if (hasTZForCombinedDateRange()) {
                if (combinedDateFilterUtc[i] != null) {
                    try {
                        DateRange combinedDateFilterUtc = this.combinedDateFilterUtc[i].intersect(getCombinedDepArrivalDateRange(i));
                        this.combinedDateFilterUtc[i] = combinedDateFilterUtc;
                    } catch (IllegalArgumentException e) {
                        this.combinedDateFilterUtc[i] = getCombinedDepArrivalDateRange(i);
                        flags |= FLAG_RESET_TIME;
                    }
                } else {
                    this.combinedDateFilterUtc[i] = getCombinedDepArrivalDateRange(i);
                }
            }

            // Converts to whole minutes, then rounds outward to 30 minutes as
            // initialiseDurationRangeIfNeeded does. For example, 125–187 minutes becomes 120–210.
            int start = (int) (durations.get(i).minDuration.millis / (1000 * 60));
            int end = (int) (durations.get(i).maxDuration.millis / (1000 * 60));
            start = start - (start % 30);
            end = end % 30 > 0 ? end + (30 - end % 30) : end;
            durationRange[i] = new DateRange(start * 1000L * 60L, end * 1000L * 60L);

            if (durationFilter[i] != null) {
                try {
                    DateRange durationFilter = this.durationFilter[i].intersect(durationRange[i]);
                    this.durationFilter[i] = durationFilter;
                } catch (IllegalArgumentException e) {
                    this.durationFilter[i] = durationRange[i];
                    flags |= FLAG_RESET_DURATION;
                }
            } else {
                this.durationFilter[i] = durationRange[i];
            }

            // Drops selected airports that are no longer offered, raising FLAG_RESET_AIRPORTS,
            // then adds every offered airport. Every offered airport therefore ends up selected,
            // and the count equals the set size.
            ArrayList<String> departureItems = (ArrayList<String>) DateZoneAndListUtils.map(airports.get(i).departure, new CheckableItemMapper(7));
            ArrayList<String> removeItems = DateZoneAndListUtils.difference(depAirports[i], departureItems);
            if (removeItems.size() > 0) {
                depAirports[i].removeAll(removeItems);
                flags |= FLAG_RESET_AIRPORTS;
            }
            depAirports[i].addAll(departureItems);
            numDepAirports[i] = depAirports[i].size();

            ArrayList<String> arrivalItems = (ArrayList<String>) DateZoneAndListUtils.map(airports.get(i).arrival, new CheckableItemMapper(8));
            removeItems = DateZoneAndListUtils.difference(destAirports[i], arrivalItems);
            if (removeItems.size() > 0) {
                destAirports[i].removeAll(removeItems);
                flags |= FLAG_RESET_AIRPORTS;
            }
            destAirports[i].addAll(arrivalItems);
            numDestAirports[i] = destAirports[i].size();
        }

        // Only when every selected carrier has vanished is the selection replaced by the offered
        // list and FLAG_RESET_CARRIERS raised. For example, selection {A, B} with offer {B, C}
        // removes only A, so the else branch runs; B is still offered, so the selection stays {A,
        // B}.
        ArrayList<String> carrierItems = (ArrayList<String>) DateZoneAndListUtils.map(filter.carriers, new CheckableItemMapper(9));
        ArrayList<String> removeItems = DateZoneAndListUtils.difference(carrierFilter[0], carrierItems);
        if (removeItems.size() > 0 && removeItems.size() == carrierFilter[0].size()) {
            carrierFilter[0].clear();
            carrierFilter[0].addAll(carrierItems);
            flags |= FLAG_RESET_CARRIERS;
        } else {
            // New carriers are only added when none of the selected carriers is still offered
            boolean addNew = true;
            if (carrierFilter[0] != null) {
                for (String existing : carrierFilter[0]) {
                    if (carrierItems.contains(existing)) {
                        addNew = false;
                        break;
                    }
                }
            }
            if (addNew) {
                carrierFilter[0].addAll(carrierItems);
            }
        }
        // Set to the offered count, so a later selection of that size means all carriers.
        numCarriers[0] = carrierItems.size();

        // Cabins are filled only while the selection is empty, and the count is updated at the
        // same moment.
        if (filter.showCabinFilter && cabinFilter[0].size() == 0) {
            cabinFilter[0].addAll(DateZoneAndListUtils.map(filter.cabins, new CheckableItemMapper(10)));
            numCabins[0] = cabinFilter[0].size();
        }
        return flags;
    }

    /**
     * Always replaces the price span. Stops are filled only while none are known: the available
     * set comes from the Filter first, then the selection gets every offered stop, minus any
     * earlier choices that are not among the available ones. Pending preferences are applied only
     * on the call for leg 0, and their flags are returned.
     */
    public int initialiseFromJsonFilterPrice(Filter filter, int legIndex) {
        priceRange[legIndex] = new DateRange(filter.priceRange.min, filter.priceRange.max);
        if (getStopCounts(legIndex).size() == 0) {
            getStopCounts(legIndex).addAll(DateZoneAndListUtils.map(filter.stops, new CheckableItemMapper(5)));

            ArrayList<Integer> stopsToRemove = DateZoneAndListUtils.difference(getStopFilter(legIndex), getStopCounts(legIndex));
            getStopFilter(legIndex).addAll(DateZoneAndListUtils.map(filter.stops, new CheckableItemMapper(6)));
            getStopFilter(legIndex).removeAll(stopsToRemove);
        }
        if (legIndex == 0 && pendingPreferences != null) {
            return initialiseFromPreferences(pendingPreferences);
        }
        return 0;
    }

    public int initialiseFromMultiResultsAndPreferencesIfNeeded(FlightSearchJson fsr) {
        // Does nothing when no preferences are waiting.
        if (pendingPreferences == null) return 0;
        if (fsr.isMulti()) {
            if (mComparatorId == R.id.sort_best_rating) {
                // Multi searches sort by price instead of best rating
                mComparatorId = R.id.sort_price;
            }
            // Derives carriers and stop counts from the multi results, so that
            // initialiseFromPreferences finds them known and applies the preferences at once.
            if (getNumCarriers(0) == -1 && getCarrierFilter(0).size() == 0) {
                initialiseCarriersIfNeeded(fsr);
            }
            if (getStopCounts(0).size() == 0) {
                initialiseNumStopsIfNeeded(fsr);
            }
        }
        return initialiseFromPreferences(pendingPreferences);
    }

    /**
     * Always copies the baggage preference. A sort is chosen only when none is set. Carrier and
     * stop preferences are applied only once both are known; otherwise the preferences are kept in
     * pendingPreferences and no flags are returned.
     */
    public int initialiseFromPreferences(FlightFilterPreferences preferences) {
        int flags = 0;
        checkedBaggage = preferences.isCheckedBaggage();

        if (mComparatorId == 0) {
            // Takes the first preferred id that maps to a comparator. In the new silo workflow an
            // id is looked up directly first and then through its flight-group comparator id.
            for (int id : preferences.getSortIds()) {
                Comparator comparator;

                if (mIsNewSiloWorkflow) {
                    if (mIsMulti && id == R.id.sort_best_rating) {
                        continue; // Best rating is skipped for multi searches
                    }
                    comparator = FareFirstFareComparator.getById(id);
                    if (comparator == null) {
                        comparator = FareFirstFareComparator.getByFlightGroupComparatorId(id);
                    }
                } else {
                    comparator = FlightFirstFlightGroupComparator.getById(id);
                }
                if (comparator != null) {
                    // Stores the comparator's hashCode() as the id, and getSortJsonParam later
                    // matches that value against its cases.
                    mComparatorId = comparator.hashCode();
                    break;
                }
            }
        }
        if (mComparatorId == 0) {
            // Falls back to best rating for a single-result search in the new silo workflow, and
            // to price otherwise.
            mComparatorId = mIsNewSiloWorkflow && !mIsMulti ? R.id.sort_best_rating : R.id.sort_price;
        }

        boolean defaultCarriers = getNumCarriers(0) == -1 && getCarrierFilter(0).size() == 0;
        boolean defaultStops = getStopCounts(0).size() == 0;

        if (!defaultCarriers && !defaultStops) {
            // Clearing pendingPreferences here stops getJsonParams from using them again once they
            // have been applied to the real sets.
            pendingPreferences = null;
            HashSet<String> oldItems = new HashSet<>(getCarrierFilter(0));
            getCarrierFilter(0).removeAll(preferences.getHideCarrierCodes());
            // Restores the selection if hiding carriers would leave none. For example, selection
            // {A, B} with hidden {A, B} becomes empty, so {A, B} returns and FLAG_RESET_CARRIERS
            // is set.
            if (preferences.getHideCarrierCodes().size() > 0 && getCarrierFilter(0).size() == 0) {
                getCarrierFilter(0).addAll(oldItems);
                flags |= FLAG_RESET_CARRIERS;
            }
            // Narrows the stop selection to {0} when non-stops exist in the results.
            if (preferences.isPreferNonStop()) {
                if (getStopCounts(0).contains(0)) {
                    Set<Integer> stopFilter = getStopFilter(0);
                    stopFilter.clear();
                    stopFilter.add(0);
                } else {
                    // Non-stops not available for the search
                    flags |= FLAG_RESET_STOPS;
                }
            }
        } else {
            pendingPreferences = preferences;
        }

        return flags;
    }

    public void initialiseNumCarriers(int legIndex, int size) {
        numCarriers[legIndex] = size;
        // A size of -1 marks the carriers as unknown and clears the selection, so the carrier
        // check lets every group through.
        if (size == -1) carrierFilter[legIndex].clear();
    }

    public void initialiseNumDepDestAirports(int legIndex, int depSize, int destSize) {
        numDepAirports[legIndex] = depSize;
        numDestAirports[legIndex] = destSize;
        // Only depSize is tested; -1 clears both the departure and the destination sets.
        if (depSize == -1) {
            this.depAirports[legIndex].clear();
            this.destAirports[legIndex].clear();
        }
    }

    /**
     * Collects the stop counts of every leg into slot 0 and selects them all. It runs only while
     * no stop counts are known.
     */
    public void initialiseNumStopsIfNeeded(FlightSearchJson fsr) {
        if (getStopCounts(0).size() == 0) {
            TreeSet<Integer> stopCounts = new TreeSet<>();
            for (int i = 0; i < mLegCount; i++) {
                for (BaseFlightGroup flightGroup : fsr.getFlightGroups(i)) {
                    stopCounts.add(flightGroup.getNumberOfStops());
                }
            }
            getStopCounts(0).clear();
            getStopCounts(0).addAll(stopCounts);
            getStopFilter(0).clear();
            getStopFilter(0).addAll(stopCounts);
        }
    }

    /**
     * Runs only while the price span is unknown, taking the lowest and highest total price over
     * the leg's fares.
     */
    public void initialisePriceRangeIfNeeded(int legIndex, FlightSearchJson fsr) {
        if (priceRange[legIndex] == null) {
            double min = Double.MAX_VALUE;
            double max = 0.0D;
            for (IFare fare : fsr.getFares(legIndex)) {
                if (fare.getAmount().getTotalPrice().doubleValue() < min) {
                    min = fare.getAmount().getTotalPrice().doubleValue();
                }
                if (fare.getAmount().getTotalPrice().doubleValue() > max) {
                    max = fare.getAmount().getTotalPrice().doubleValue();
                }
            }
            priceRange[legIndex] = new DateRange(min, max);
        }
    }

    public boolean isCheckedBaggage() {
        return checkedBaggage;
    }

    public boolean isFlexibleFares() {
        return flexibleFares;
    }

    public boolean isMulti() {
        return mIsMulti;
    }

    public boolean isNewSiloWorkflow() {
        return mIsNewSiloWorkflow;
    }

    public void resetFilters(int legCount) {
        // The leg count must be set before the no-argument reset, which sizes every array from it.
        mLegCount = legCount;
        resetFilters();
    }

    public void setCheckedBaggage(boolean checkedBaggage) {
        this.checkedBaggage = checkedBaggage;
    }

    public void setCombinedDepArrivalDateFilter(int legIndex, DateRange dateRange) {
        combinedDateFilterUtc[legIndex] = dateRange;
    }

    public void setComparatorId(int comparatorId) {
        mComparatorId = comparatorId;
    }

    public void setDepArrivalDateFilter(int legIndex, DateRange dateRange, boolean z) {
        if (z) {
            departureDateFilter[legIndex] = dateRange;
        } else {
            arrivalDateFilter[legIndex] = dateRange;
        }
    }

    public void setDurationFilter(int i, DateRange dateRange) {
        durationFilter[i] = dateRange;
    }

    public void setExpandedIds(HashSet<Integer> expandedIds) {
        mExpandedIds = expandedIds;
    }

    public void setFlexibleFares(boolean z) {
        flexibleFares = z;
    }

    public void setIsNewSiloWorkflow(boolean isNewSiloWorkflow, boolean isMulti) {
        mIsNewSiloWorkflow = isNewSiloWorkflow;
        mIsMulti = isMulti;
    }

    /**
     * Adds stop counts 1 to maxStops to the available set without changing the selection; 0 is
     * never added. For example, maxStops 2 adds {1, 2}. Every pass writes the shared slot 0.
     */
    public void setMaxStops(int maxStops) {
        for (int i = 0; i < mLegCount; i++) {
            for (int j = 1; j <= maxStops; j++) {
                getStopCounts(i).add(j);
            }
        }
    }

    public void setPriceFilter(int legIndex, DateRange dateRange) {
        priceFilter[legIndex] = dateRange;
    }

    public void setTabId(int id) {
        mTabId = id;
    }

    /**
     * True only when no dimension of the leg restricts anything. Unknown counts, null selections
     * and selections equal to their spans all count as unrestricted, and a set checkedBaggage
     * always counts as a restriction.
     */
    public boolean allowsAll(int legIndex) {
        if (!(getStopCounts(legIndex).size() == 0 ||
                getStopCounts(legIndex).size() == getStopFilter(legIndex).size())) {
            return false;
        }
        if (!(getNumCarriers(legIndex) == -1 ||
                getCarrierFilter(legIndex).size() == getNumCarriers(legIndex))) {
            return false;
        }
        if (!(numDepAirports[legIndex] == -1 || this.depAirports[legIndex].size() == this.numDepAirports[legIndex])) {
            return false;
        }
        if (!(numDestAirports[legIndex] == -1 || this.destAirports[legIndex].size() == this.numDestAirports[legIndex])) {
            return false;
        }
        if (!(departureDateFilter[legIndex] == null ||
                DateZoneAndListUtils.areEqual(departureDateRange[legIndex], departureDateFilter[legIndex])
        )) {
            return false;
        }
        if (!(arrivalDateFilter[legIndex] == null ||
                DateZoneAndListUtils.areEqual(arrivalDateRange[legIndex], arrivalDateFilter[legIndex])
        )) {
            return false;
        }
        if (!(combinedDateFilterUtc[legIndex] == null ||
                DateZoneAndListUtils.areEqual(combinedDateFilterUtc[legIndex], getCombinedDepArrivalDateRange(legIndex))
        )) {
            return false;
        }
        // Tests for a null duration span rather than a null duration selection, unlike the other
        // range checks.
        if (!((durationRange[legIndex] == null ||
                DateZoneAndListUtils.areEqual(durationRange[legIndex], durationFilter[legIndex])
        ))) {
            return false;
        }
        if (!(getPriceFilter(legIndex) == null ||
                DateZoneAndListUtils.areEqual(getPriceRange(legIndex), getPriceFilter(legIndex))
        )) {
            return false;
        }
        if (!(getNumCabins() == -1 || getNumCabins() == getCabinFilter().size())) {
            return false;
        }
        if (checkedBaggage) return false;
        return true;
    }

    /**
     * Tests the first fare's total price as a double, so a group with no fares throws
     * IndexOutOfBoundsException once a restricting price filter is set.
     */
    public boolean filterPrice(int index, FlightGroup flightGroup) {
        DateRange range = getPriceFilter(index);
        return range == null ||
                DateZoneAndListUtils.areEqual(getPriceRange(index), range) ||
                getPriceFilter(index).contains(flightGroup.getFares().get(0).getAmount().getTotalPrice().doubleValue());
    }

    /**
     * Runs only while the departure airport count is -1. Collects first-flight start points and
     * last-flight end points, selects them all and records both counts.
     */
    public void initialiseAirportsIfNeeded(int legIndex, FlightSearchJson fsr) {
        if (getNumDepAirports(legIndex) == -1) {
            TreeSet<String> newDepAirports = new TreeSet<>();
            TreeSet<String> newDestAirports = new TreeSet<>();
            for (BaseFlightGroup flightGroup : fsr.getFlightGroups(legIndex)) {
                newDepAirports.add(flightGroup.getFlights().get(0).getStartPoint());
                newDestAirports.add(flightGroup.getFlights().get(flightGroup.getFlights().size() - 1).getEndPoint());
            }

            getDepartureAirports(legIndex).clear();
            getDepartureAirports(legIndex).addAll(newDepAirports);
            getDestinationAirports(legIndex).clear();
            getDestinationAirports(legIndex).addAll(newDestAirports);
            initialiseNumDepDestAirports(legIndex, newDepAirports.size(), newDestAirports.size());
        }
    }

    /**
     * Reallocates the per-leg arrays at mLegCount. The timezones array and the arrival, price and
     * duration spans are kept when their length already matches, while the departure span and
     * every selection start empty. Counts become -1 and sets become empty. The two fare flags are
     * cleared, but the sort id, pending preferences and expanded ids are left as they are.
     */
    public void resetFilters() {
        if (timezones == null || timezones.length != mLegCount) {
            timezones = new TimeZonePair[mLegCount];
        }
        departureDateRange = new DateRange[mLegCount];
        departureDateFilter = new DateRange[mLegCount];
        if (arrivalDateRange == null || arrivalDateRange.length != mLegCount) {
            arrivalDateRange = new DateRange[mLegCount];
        }
        arrivalDateFilter = new DateRange[mLegCount];
        combinedDateFilterUtc = new DateRange[mLegCount];
        if (priceRange == null || priceRange.length != mLegCount) {
            priceRange = new DateRange[mLegCount];
        }
        priceFilter = new DateRange[mLegCount];
        if (durationRange == null || durationRange.length != mLegCount) {
            durationRange = new DateRange[mLegCount];
        }
        durationFilter = new DateRange[mLegCount];

        stopCounts = new TreeSet[mLegCount];
        stopFilter = new TreeSet[mLegCount];
        carrierFilter = new TreeSet[mLegCount];
        depAirports = new TreeSet[mLegCount];
        destAirports = new TreeSet[mLegCount];
        cabinFilter = new TreeSet[mLegCount];
        numCarriers = new int[mLegCount];
        numDepAirports = new int[mLegCount];
        numDestAirports = new int[mLegCount];
        numCabins = new int[mLegCount];

        for (int i = 0; i < mLegCount; i++) {
            stopCounts[i] = new TreeSet<>();
            stopFilter[i] = new TreeSet<>();
            carrierFilter[i] = new TreeSet<>();
            depAirports[i] = new TreeSet<>();
            destAirports[i] = new TreeSet<>();
            cabinFilter[i] = new TreeSet<>();
            numCarriers[i] = -1;
            numDepAirports[i] = -1;
            numDestAirports[i] = -1;
            numCabins[i] = -1;
        }
        checkedBaggage = false;
        flexibleFares = false;
    }

    /**
     * Holds one leg's departure and destination zones. Either may be null, which turns off
     * combined filtering. The private constructor means only FlightFilter creates these pairs.
     */
    public static class TimeZonePair implements Serializable {
        final TimeZone departure;
        final TimeZone destination;

        private TimeZonePair(TimeZone d, TimeZone a) {
            this.departure = d;
            this.destination = a;
        }
    }
}
