/*
 * Holds the user's flight filter and sort choices for a single package-search leg and turns them
 * into query parameters on a search URL. The constructor looks up both airport time zones, stores
 * the server's filter options and calls reset(), which seeds every filter to the full range those
 * options allow. Setters change that state; makeRequest then appends only the values that narrow
 * the seeded range, so an untouched filter adds nothing to the URL. Both date arrays use four
 * slots: departure min and max, then arrival min and max, matching TIME_PARAMS.
 */
package au.com.lannelio.models.packages;

import util.RangePair;
import util.StringUtils;

import android.net.Uri;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.AirportLookup;

import dates.DateUtils;

import collections.CollectionUtils;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.TimeZone;

import au.com.lannelio.models.flights.FlightFilterPreferences;
import au.com.lannelio.models.flights.IRequestLeg;

/**
 * Leg-bound filter state; every leg-taking accessor rejects any index other than the one given at
 * construction.
 */
public class PackageFlightFirstFilter implements IPackageFlightFilter, Serializable {

    private static final String SORT_BY_FLIGHT_PRICE_VARIATION = "PriceVariation";
    private static final String SORT_BY_DEPART = "Depart";
    private static final String SORT_BY_ARRIVE = "Arrive";
    private static final String SORT_BY_DURATION = "Duration";
    private static final String SORT_BY_STOPS = "Stops";
    private static final String[] TIME_PARAMS = {"departureMin", "departureMax", "arrivalMin", "arrivalMax"};

    /**
     * Fixed at construction; ensureLegIndex compares every incoming index against it.
     */
    private final int legIndex;
    /**
     * Both stay null when the constructor gets no request, and the combined UTC date filter is
     * used only when both are set.
     */
    private TimeZone depTz, destTz;
    private PackagesApiV2.FlightFilterOptions filterOptions;

    private String sortBy = SORT_BY_FLIGHT_PRICE_VARIATION;
    private int sortOrder = 0;

    private HashSet<String> airlinesFilter = new HashSet<>();
    private boolean checkedBaggage;
    private int stopsFilter = -1;
    private Date[] dateFilter = new Date[4];
    private Date[] combinedDateFilterUtc = new Date[4];
    private double durationFilter = -1;

    private HashSet<Integer> expandedIds;

    private Integer filteredTotal;

    /**
     * The time zones must be assigned before reset() runs, because reset() seeds
     * combinedDateFilterUtc only when both zones are present.
     */
    public PackageFlightFirstFilter(int legIndex, PackageSearchRequest request, PackagesApiV2.FlightFilterOptions fo) {
        this.legIndex = legIndex;
        if (request != null) {
            IRequestLeg flightRequest =  request.flight.getRequestForLeg(legIndex);
            depTz = AirportLookup.getAirport(flightRequest.getDepartureAirport().getTsaAirportCode(), true).getTimezone();
            destTz = AirportLookup.getAirport(flightRequest.getDestinationAirport().getTsaAirportCode(), true).getTimezone();
        }
        filterOptions = fo;
        reset();
    }

    /**
     * Throws InvalidParameterException, so a caller passing another leg's index fails at once
     * rather than reading this leg's state.
     */
    private void ensureLegIndex(int index) {
        if (this.legIndex != index) {
            throw new InvalidParameterException("Flight first filter is for leg " + this.legIndex + ", got " + index);
        }
    }

    /**
     * With a null request and null options, no time zone or filter option is known. As a result
     * initialiseFromPreferences can change only the sort here: the airline, stops and baggage
     * branches all need filterOptions, so the URL carries SortBy plus the selected-flight
     * parameters.
     */
    public static String makeInitialRequest(String url, PackagesApiV2.SelectedFlightRequest selectedFlightRequest, FlightFilterPreferences filterPreferences) {
        PackageFlightFirstFilter initialFilters = new PackageFlightFirstFilter(0, null, null);
        if (filterPreferences != null)
            initialFilters.initialiseFromPreferences(filterPreferences);
        return initialFilters.makeRequest(url, selectedFlightRequest, false);
    }

    @Override
    public RangePair<Date> getCombinedDepArrivalDateFilter(int legIndex) {
        ensureLegIndex(legIndex);
        Date start = combinedDateFilterUtc[indexOfDate(true, true)];
        Date end = combinedDateFilterUtc[indexOfDate(false, false)];
        if (start == null || end == null) {
            return null;
        }
        return new RangePair<>(start, end);
    }

    @Override
    public RangePair<Date> getCombinedDepArrivalDateRange(int legIndex) {
        ensureLegIndex(legIndex);
        if (filterOptions == null || filterOptions.getFlightTimes() == null) {
            return null;
        }
        // Slots 0 and 3 of the UTC-converted option times give the widest combined span the
        // options allow.
        Date[] timesInUtc = filterOptions.getFlightTimes().getTimesInUtc(depTz, destTz);
        return new RangePair<>(timesInUtc[indexOfDate(true, true)], timesInUtc[indexOfDate(false, false)]);
    }

    @Override
    public RangePair<Date> getDepArrivalDateFilter(int legIndex, boolean isOutbound) {
        ensureLegIndex(legIndex);
        Date start = dateFilter[indexOfDate(isOutbound, true)];
        Date end = dateFilter[indexOfDate(isOutbound, false)];
        if (start == null || end == null) {
            return null;
        }
        return new RangePair<>(start, end);
    }

    @Override
    public RangePair<Date> getDepArrivalDateRange(int legIndex, boolean isOutbound) {
        ensureLegIndex(legIndex);
        if (filterOptions == null || filterOptions.getFlightTimes() == null) {
            return null;
        }
        // Unlike getDepArrivalDateRangeInUtc, this uses getTimes() without any zone conversion.
        Date[] dateRangeUtc = filterOptions.getFlightTimes().getTimes();
        return new RangePair<>(dateRangeUtc[indexOfDate(isOutbound, true)], dateRangeUtc[indexOfDate(isOutbound, false)]);
    }

    @Override
    public RangePair<Date> getDepArrivalDateRangeInUtc(int legIndex, boolean isOutbound) {
        ensureLegIndex(legIndex);
        if (filterOptions == null || filterOptions.getFlightTimes() == null) {
            return null;
        }
        Date[] dateRangeUtc = filterOptions.getFlightTimes().getTimesInUtc(depTz, destTz);
        return new RangePair<>(dateRangeUtc[indexOfDate(isOutbound, true)], dateRangeUtc[indexOfDate(isOutbound, false)]);
    }

    @Override
    public RangePair<Integer> getDurationRangeMinutes(int legIndex) {
        ensureLegIndex(legIndex);
        if (filterOptions == null || filterOptions.getDuration() == null) {
            return null;
        }
        int interval = filterOptions.getFlightTimes().getInterval();
        Integer min = ((int) (DateUtils.alignStartToInterval(interval, (long) (filterOptions.getDuration().getMin().getValue() * 60000)) / 60000));
        Integer max = ((int) (DateUtils.alignEndToInterval(interval, (long) (filterOptions.getDuration().getMax().getValue() * 60000)) / 60000));
        return new RangePair<>(min, max);
    }

    @Override
    public HashSet<String> getAirlinesFilter() {
        return airlinesFilter;
    }

    public boolean isCheckedBaggage() {
        return checkedBaggage;
    }

    @Override
    public Integer getCurrentFilteredTotal() {
        return filteredTotal;
    }

    @Override
    public int getCurrentPage() {
        return 0;
    }

    @Override
    public HashSet<Integer> getExpandedIds() {
        return expandedIds;
    }

    public PackagesApiV2.FlightFilterOptions getFilterOptions() {
        return filterOptions;
    }

    @Override
    public int getLegIndex() {
        return legIndex;
    }

    @Override
    public int getMaxDurationMinutes(int legIndex) {
        ensureLegIndex(legIndex);
        return (int) durationFilter;
    }

    @Override
    public int getSortByResID() {
        // Any unrecognised sortBy string falls back to the price-variation resource id, as does
        // the explicit price-variation case.
        switch (sortBy) {
            case SORT_BY_STOPS:
                return R.id.sort_by_stops;
            case SORT_BY_DEPART:
                return R.id.sort_by_depart_time;
            case SORT_BY_ARRIVE:
                return R.id.sort_by_arrival_time;
            case SORT_BY_DURATION:
                return R.id.sort_by_duration;
            case SORT_BY_FLIGHT_PRICE_VARIATION:
                return R.id.sort_by_package_flight_price_variation;
            default:
                return R.id.sort_by_package_flight_price_variation;
        }
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public int getStopsFilter() {
        return stopsFilter;
    }

    @Override
    public ArrayList<Integer> getStopsRange() {
        // Option codes that fail to parse as integers become 0 through parseStopCount.
        return CollectionUtils.map(filterOptions.getStops(), genericFilterOption -> parseStopCount(genericFilterOption));
    }

    @Override
    public TimeZone getTimeZone(int legIndex, boolean isDep) {
        ensureLegIndex(legIndex);
        return isDep ? depTz : destTz;
    }

    @Override
    public int getTimeInterval() {
        return filterOptions.getFlightTimes().getInterval();
    }

    // Date arrays hold departure min/max followed by arrival min/max
    private int indexOfDate(boolean isOutbound, boolean isDepTime) {
        int i = (isOutbound) ? 0 : 2;
        i += (isDepTime) ? 0 : 1;
        return i;
    }

    /**
     * Null until filter options have been received, either at construction or via
     * updateFilterTotals.
     */
    public Integer getUnfilteredTotals() {
        if (filterOptions != null)
           return filterOptions.getTotalResults();

        return null;
    }

    @Override
    public void initialiseFromPreferences(FlightFilterPreferences filterPrefs) {
        // Use the first supported sort preference, falling back to price variation
        int selectedSortId = 0;
        // Only the first recognised sort id is used: the break after the switch leaves the loop,
        // while unknown ids hit continue and the loop moves on to the next id.
        for (int sortId : filterPrefs.getSortIds()) {
            switch (sortId) {
                case R.id.sort_by_stops:
                case R.id.sort_by_depart_time:
                case R.id.sort_by_arrival_time:
                case R.id.sort_by_duration:
                    selectedSortId = sortId;
                    break;
                // Generic default and price preferences both map onto the package price-variation
                // sort.
                case R.id.sort_by_default_flight_sort:
                case R.id.sort_by_price:
                    selectedSortId = R.id.sort_by_package_flight_price_variation;
                    break;
                default:
                    continue;
            }
            break;
        }
        setSortByResID(selectedSortId != 0 ? selectedSortId : R.id.sort_by_package_flight_price_variation);

        // The airline filter is the set of allowed carriers. It is filled with every offered code,
        // and then the hidden codes are removed. Without options the set starts empty, so the
        // removal leaves it empty.
        if (!StringUtils.isNullOrEmpty(filterPrefs.getHideCarrierCodes())) {
            if (filterOptions != null) {
                airlinesFilter.addAll(CollectionUtils.map(filterOptions.getAirlines(), filterOption -> parseOptionCode(filterOption)));
            }
            airlinesFilter.removeAll(filterPrefs.getHideCarrierCodes());
        }

        if (filterPrefs.isPreferNonStop()) {
            // Non-stop is applied only if the offered stop counts include 0; otherwise stopsFilter
            // keeps its value.
            if (filterOptions != null && !StringUtils.isNullOrEmpty(filterOptions.getStops())) {
                ArrayList<Integer> stopsRange = getStopsRange();
                if (stopsRange.contains(0)) {
                    stopsFilter = 0;
                }
            }
        }

        // The baggage preference is copied only when the options offer a baggage filter.
        if (filterOptions != null && !StringUtils.isNullOrEmpty(filterOptions.getBaggage()))
            checkedBaggage = filterPrefs.isCheckedBaggage();
    }

    @Override
    public boolean isFlightFilter() {
        return true;
    }

    @Override
    public boolean isReset() {
        // First case: all fields are blank, as reset() leaves them when no options are held.
        // Baggage and sort are not part of this check.
        if (airlinesFilter.size() == 0 &&
                stopsFilter == -1 &&
                Arrays.deepEquals(dateFilter, new Date[4]) &&
                Arrays.deepEquals(combinedDateFilterUtc, new Date[4]) &&
                durationFilter == -1) {
            return true;
        }
        // Otherwise compare against the state reset() seeds from the held options.
        if (filterOptions == null) {
            return false;
        }
        // Rebuilds the values reset() would seed from the current options, so a filter the user
        // moved back to the full range still counts as reset.
        HashSet<String> allAirlines = new HashSet<>(CollectionUtils.map(filterOptions.getAirlines(), filterOption -> parseFilterCode(filterOption)));
        Date[] seededCombined = hasTZForCombinedDateRange() ? filterOptions.getFlightTimes().getTimesInUtc(depTz, destTz) : new Date[4];
        double seededDuration = (filterOptions.getDuration() != null) ? getDurationRangeMinutes(legIndex).second : -1;
        return (airlinesFilter.equals(allAirlines) &&
                stopsFilter == -1 &&
                Arrays.deepEquals(dateFilter, filterOptions.getFlightTimes().getTimes()) &&
                Arrays.deepEquals(combinedDateFilterUtc, seededCombined) &&
                durationFilter == seededDuration);
    }

    public String makeRequest(String url, PackagesApiV2.SelectedFlightRequest selectedFlightRequest, boolean crossedLegs) {
        // SortBy is always appended first, before the selected-flight parameters.
        Uri.Builder b = Uri.parse(url).buildUpon();

        b.appendQueryParameter("SortBy", sortBy);
        if (selectedFlightRequest != null) {
            for (Map.Entry<String, String> strMap: selectedFlightRequest.toUrlParams().entrySet()) {
                b.appendQueryParameter(strMap.getKey(), strMap.getValue());
            }
        }

        // For later legs with crossedLegs set, only the sort and selected-flight parameters are
        // sent, and every filter below is skipped.
        if (legIndex > 0 && crossedLegs) {
            return b.build().toString();
        }

        // Airlines are sent only when the allowed set is non-empty and smaller than the offered
        // list, or when no list is known. Sorting the codes keeps the URL the same for the same
        // selection.
        if (airlinesFilter.size() > 0 &&
            ((filterOptions == null) || (filterOptions.getAirlines().size() > airlinesFilter.size()))) {
            ArrayList<String> out = CollectionUtils.toArrayList(airlinesFilter);
            Collections.sort(out);
            for (String airline : out) {
                appendAirlineParam(b, airline);
            }
        }

        if (stopsFilter > -1) {
            b.appendQueryParameter("Stop", "" + stopsFilter);
        }

        if (filterOptions != null) {
            // The whole time block is skipped when the filter matches the full range. Otherwise
            // only the slots that differ from the raw UTC values are appended.
            if (hasTZForCombinedDateRange() && !Arrays.equals(combinedDateFilterUtc, filterOptions.getFlightTimes().getTimesInUtc(depTz, destTz))) {
                Date dateUtc;
                for (int i = 0; i < TIME_PARAMS.length; i++) {
                    // combinedDateFilterUtc shares the index layout of TIME_PARAMS
                    dateUtc = combinedDateFilterUtc[i];
                    // Slots 0 and 1 are departure times, formatted in the departure zone; slots 2
                    // and 3 are arrival times, formatted in the destination zone.
                    TimeZone customTz = (i <= 1) ? depTz : destTz;
                    if (dateUtc != null && !dateUtc.equals(filterOptions.getFlightTimes().getTimesInUtcRaw(depTz, destTz)[i])) {
                        b.appendQueryParameter(TIME_PARAMS[i], StringUtils.formatDateInZone(dateUtc, "yyyy-MM-dd'T'HH:mm:ss", customTz));
                    }
                }
            } else if (!hasTZForCombinedDateRange() && !Arrays.equals(dateFilter, filterOptions.getFlightTimes().getTimes())) {
                for (int i = 0; i < TIME_PARAMS.length; i++) {
                    if (dateFilter[i] != null && !dateFilter[i].equals(filterOptions.getFlightTimes().getTimesRaw()[i])) {
                        b.appendQueryParameter(TIME_PARAMS[i], StringUtils.formatDate("yyyy-MM-dd'T'HH:mm:ss", dateFilter[i]));
                    }
                }
            }

            // With no duration option the max is -1, so the positive durationFilter test below
            // cannot pass and DurationMax is never sent.
            double maxDuration = (filterOptions.getDuration() == null) ? -1 : filterOptions.getDuration().getMax().getValue();
            if (durationFilter > 0.0f && durationFilter < maxDuration) {
                b.appendQueryParameter("DurationMax", "" + durationFilter);
            }
        }

        if (checkedBaggage)
            b.appendQueryParameter("baggage", "checked");

        return b.build().toString();
    }

    @Override
    public String makeSelectionString() {
        // Renders the current filter state against a fixed base that includes the leg index, with
        // no selected-flight parameters.
        return makeRequest("https://services.travelsite.example/api/" + legIndex + "/", null, false);
    }

    /**
     * Leaves sortBy and sortOrder untouched; only the filter fields and baggage are cleared.
     */
    @Override
    public void reset() {
        airlinesFilter.clear();
        stopsFilter = -1;
        dateFilter = new Date[4];
        combinedDateFilterUtc = new Date[4];
        durationFilter = -1;

        if (filterOptions != null) {
            // Seeding airlines with every offered code means "all allowed", which makeRequest
            // treats as no airline restriction.
            airlinesFilter.addAll(CollectionUtils.map(filterOptions.getAirlines(), filterOption -> parseFilterCode(filterOption)));
            dateFilter = filterOptions.getFlightTimes().getTimes();
            if (filterOptions.getDuration() != null) {
                durationFilter = getDurationRangeMinutes(legIndex).second;
            }
            if (hasTZForCombinedDateRange()) {
                combinedDateFilterUtc = filterOptions.getFlightTimes().getTimesInUtc(depTz, destTz);
            }
        }

        checkedBaggage = false;
    }

    public void setCheckedBaggage(boolean checkedBaggage) {
        this.checkedBaggage = checkedBaggage;
    }

    @Override
    public void setCombinedDepArrivalDateFilter(int legIndex, RangePair<Date> times) {
        ensureLegIndex(legIndex);
        // Writes only slots 0 and 3. Slots 1 and 2 keep whatever reset() or
        // setDepArrivalDateFilter left there.
        combinedDateFilterUtc[indexOfDate(true, true)] = times.first;
        combinedDateFilterUtc[indexOfDate(false, false)] = times.second;
    }

    @Override
    public void setDepArrivalDateFilter(int legIndex, RangePair<Date> times, boolean isOutbound) {
        ensureLegIndex(legIndex);
        dateFilter[indexOfDate(isOutbound, true)] = times.first;
        dateFilter[indexOfDate(isOutbound, false)] = times.second;
    }

    @Override
    public void setExpandedIds(HashSet<Integer> expandedIds) {
        this.expandedIds = expandedIds;
    }

    @Override
    public void setMaxDurationMinutes(int legIndex, int maxDuration) {
        ensureLegIndex(legIndex);
        durationFilter = maxDuration;
    }

    @Override
    public void setSortByResID(int sortResID) {
        // Every branch resets sortOrder to 0, so a new sort always starts in ascending order, and
        // any unknown id selects price variation.
        switch (sortResID) {
            case R.id.sort_by_stops:
                sortBy = SORT_BY_STOPS;
                sortOrder = 0;
                break;
            case R.id.sort_by_depart_time:
                sortBy = SORT_BY_DEPART;
                sortOrder = 0;
                break;
            case R.id.sort_by_arrival_time:
                sortBy = SORT_BY_ARRIVE;
                sortOrder = 0;
                break;
            case R.id.sort_by_duration:
                sortBy = SORT_BY_DURATION;
                sortOrder = 0;
                break;
            default:
                sortBy = SORT_BY_FLIGHT_PRICE_VARIATION;
                sortOrder = 0;
                break;
        }
    }

    @Override
    public void setSortOrder(int order) {
        this.sortOrder = order;
    }

    @Override
    public void setStopsFilter(int stops) {
        stopsFilter = stops;
    }

    /**
     * A null response clears the count. Options taken from the first response are stored, but
     * reset() is not called, so the filter fields are not seeded from them here.
     */
    public void updateFilterTotals(PackagesApiV2.FlightFirstResponseData flightFirstResponse) {
        if (flightFirstResponse == null) {
            filteredTotal = null;
        } else {
            filteredTotal = flightFirstResponse.getFlights().size();
            if (filterOptions == null)
                filterOptions = flightFirstResponse.getFilters();
        }
    }

    @Override
    public void updateFilterTotalsOnEmptyResult() {
        // Sets the count to 0 rather than null, so callers can tell an empty result from an
        // unknown total.
        filteredTotal = 0;
    }

    @Override
    public boolean hasTZForCombinedDateRange() {
        return (depTz != null && destTz != null);
    }

    private static String parseOptionCode(PackagesApiV2.GenericFilterOption filterOption) {
        return filterOption.parseCode();
    }
    private static String parseFilterCode(PackagesApiV2.GenericFilterOption filterOption) {
        return filterOption.parseCode();
    }
    private static void appendAirlineParam(Uri.Builder b, String carrierCode) {
        b.appendQueryParameter("Airline", carrierCode);
    }
    /**
     * Any parse failure is reported as 0 stops, which is the value initialiseFromPreferences looks
     * for when non-stop is preferred.
     */
    private static Integer parseStopCount(PackagesApiV2.GenericFilterOption filterOption) {
        try {
            return Integer.parseInt(filterOption.parseCode());
        } catch (Exception ex) {
            return 0;
        }
    }
}
