/*
 * Holds the flight filter options: per-leg airports, choices for stops, carriers and cabins, a
 * price range and per-leg time windows, plus nested result types for filtering and sorting. The
 * leg count is derived from which airport steps are present. The time getters use that count to
 * flatten each leg's time window into four consecutive Date slots, which indexOfDate addresses.
 * SortResult maps a sort control id to the stored price or duration for that sort order.
 */
package au.com.lannelio.models.flights.jsonapi;

import common.TimeSpan;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.GroupKeyFunction;
import au.com.lannelio.easywsdl.Enums;

import dates.DateUtils;

import collections.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class Filter implements Serializable {
    public Airports airports;
    public CheckableItem[] stops;
    public CheckableItem[] carriers;
    public PriceRange priceRange;
    public FlightTimes flightTimes;
    public boolean baggage;
    public boolean flexibleFares;

    public int showNotificationStrip;
    public boolean showCabinFilter;
    public CheckableItem[] cabins;

    public static final int NOTIFICATION_TYPE_NONE = 0;
    public static final int NOTIFICATION_TYPE_CABIN_CLASS_MIXED = 1;
    public static final int NOTIFICATION_TYPE_CABIN_CLASS_MIXED_DOWNGRADED = 2;
    
    /**
     * A selectable option with a code and a name; toTravelClass parses the name, not the code.
     */
    public static class CheckableItem implements Serializable {
        public String code;
        public String name;
    }

    public static class FilterResult implements Serializable {

        /** Represents the number of flights that match the filter selection. */
        public int availableCount;

        public boolean flightsReAdded;
    }

    public static class SortResult implements Serializable {
        public double cheapestPrice, fastestPrice, bestPrice, cheapestDuration, fastestDuration, bestDuration;

        /**
         * Unknown sort ids return 0, and all three duration sort ids share fastestDuration.
         */
        public double getAverageDurationForSortId(int sortId) {
            switch (sortId) {
                case R.id.sort_by_price:
                    return cheapestDuration;
                case R.id.sort_by_duration:
                case R.id.silo_sort_by_duration_0:
                case R.id.silo_sort_by_duration_1:
                    return fastestDuration;
                case R.id.sort_by_best:
                    return bestDuration;
                default:
                    return 0;
            }
        }

        /**
         * Uses the same id grouping as getAverageDurationForSortId but returns prices; unknown ids
         * return 0.
         */
        public double getLowestPriceForSortId(int sortId) {
            switch (sortId) {
                case R.id.sort_by_price:
                    return cheapestPrice;
                case R.id.sort_by_best:
                    return bestPrice;
                case R.id.sort_by_duration:
                case R.id.silo_sort_by_duration_0:
                case R.id.silo_sort_by_duration_1:
                    return fastestPrice;
                default:
                    return 0;
            }
        }
    }


    /**
     * Leg count comes only from airports: an inbound step means two legs even when outbound is
     * null, outbound alone gives one, and no airports gives zero.
     */
    private int getLegCount() {
        if (airports == null) return 0;
        if (airports.inbound != null) return 2;
        else if (airports.outbound != null) return 1;
        else return 0;
    }
    public List<Step> getDepartureArrivalAirports() {

        List<Step> list = new ArrayList<>();
        int legCount = getLegCount();

        if (isMulti()) {
            return list;
        }

        // Outbound goes first so that list positions match the leg index used by indexOfDate.
        list.add(airports.outbound);

        if (legCount == 2) {
            list.add(airports.inbound);
        }

        return list;
    }
    public Date[] getDepartureArrivalTimes() {

        int legCount = getLegCount();
        // Four slots per leg, in the order min departure, max departure, min arrival, max arrival,
        // so two legs give an array of 8.
        Date[] arr = new Date[legCount * 4];
        int index = 0;
        // getFlightTimes uses the same leg count, so the list holds legCount entries; a null
        // FlightTime among them would throw when its fields are read.
        List<FlightTime> list = getFlightTimes();

        for (int i=0; i<legCount; i++) {
            FlightTime time = list.get(i);
            arr[index++] = time.minDepartureTime;
            arr[index++] = time.maxDepartureTime;
            arr[index++] = time.minArrivalTime;
            arr[index++] = time.maxArrivalTime;
        }
        return arr;
    }
    public Date[] getDepartureArrivalTimesFloorCeil(int field) {

        int legCount = getLegCount();
        Date[] arr = new Date[legCount * 4];
        int index = 0;
        List<FlightTime> list = getFlightTimes();

        for (int i=0; i<legCount; i++) {
            FlightTime time = list.get(i);
            // Minimum times go through floor and maximum times through ceil, both at the given
            // Calendar field in UTC.
            arr[index++] = floor(time.minDepartureTime, field);
            arr[index++] = ceil(time.maxDepartureTime, field);
            arr[index++] = floor(time.minArrivalTime, field);
            arr[index++] = ceil(time.maxArrivalTime, field);
        }
        return arr;
    }

    private Date floor(Date date, int field) {
        // A UTC calendar, so the rounding does not depend on the default time zone.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        DateUtils.floor(cal, field);
        return cal.getTime();
    }
    private Date ceil(Date date, int field) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        DateUtils.ceil(cal, field);
        return cal.getTime();
    }
    public List<FlightTime> getFlightTimes() {

        List<FlightTime> list = new ArrayList<>();
        int legCount = getLegCount();

        if (isMulti()) {
            return list;
        }

        list.add(flightTimes.outbound);

        if (legCount == 2) {
            list.add(flightTimes.inbound);
        }

        return list;
    }
    private boolean isMulti() {

        return false;
    }
    /**
     * Gives the position in the arrays built by getDepartureArrivalTimes: legIndex * 4, plus 2 for
     * arrival, plus 1 for the maximum. Leg 1, arrival, max gives 4 + 2 + 1 = 7.
     */
    public int indexOfDate(int legIndex, boolean departure, boolean min) {

        int offSet = 0;

        if (!departure) offSet += 2;
        if (!min) offSet += 1;

        return (legIndex * 4) + offSet;
    }
    public static class Airports implements Serializable {
        public Step outbound;
        public Step inbound;
    }
    public static class Step implements Serializable {
        public CheckableItem[] departure;
        public CheckableItem[] arrival;
    }
    public static class PriceRange implements Serializable {
        public double min, max;
    }
    public static class FlightTimes implements Serializable {
        public FlightTime outbound;
        public FlightTime inbound;
    }

    /**
     * One leg's bounds; the four Date fields fill the flattened arrays in the order they are
     * declared.
     */
    public static class FlightTime implements Serializable {
        public TimeSpan minDuration, maxDuration;
        public Date minDepartureTime, maxDepartureTime, minArrivalTime, maxArrivalTime;
    }
    /**
     * Maps each cabin item through GroupKeyFunction into the TravelClass list.
     */
    public List<Enums.TravelClass> getCabinClassesParsed() {
        return CollectionUtils.mapArray(cabins, new GroupKeyFunction(9));
    }
    /**
     * Parses the item's display name with fromStringLenient; the code field is not consulted.
     */
    public static Enums.TravelClass toTravelClass(CheckableItem item){
        return Enums.TravelClass.fromStringLenient(item.name);
    }
}
