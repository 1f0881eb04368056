/*
 * Sort orders for flight groups, built on one base comparator that finds and caches each group's
 * lowest fare. getById maps a sort widget id to a fresh comparator and calls init on it, which
 * sets whether a checked-bag fee counts in the price and clears the cache. Each subclass compares
 * on its main key first (time, duration, stops or price) and only falls through to the next key on
 * a tie. The cache lives for as long as the comparator instance, so one instance can serve a whole
 * sort without repricing groups.
 */
package au.com.lannelio.models.flights;

import au.com.lannelio.R;
import au.com.lannelio.models.flights.jsonapi.Baggage;
import au.com.lannelio.models.flights.jsonapi.Fare;
import au.com.lannelio.models.flights.jsonapi.Flight;
import au.com.lannelio.models.flights.jsonapi.FlightGroup;

import utils.DateZoneAndListUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Defines how flight Groups are sorted Resulting in different sort orders for flight Groups depending on how a user selects the
 * sort widgets.
 */
public class FlightFirstFlightGroupComparator {

    /**
     * Subclasses supply compare; this class supplies the shared price tie-breaker and its
     * per-instance cache.
     */
    public abstract static class BaseComparator implements Comparator<FlightGroup> {

        private boolean mCheckedBaggage;
        /**
         * Lowest price per group, filled lazily by getMinFare and cleared by init; it depends on
         * FlightGroup's own equality for lookups.
         */
        private HashMap<FlightGroup, Double> mLowestFareMap = new HashMap<FlightGroup, Double>();

        /**
         * A baggage option counts as checked baggage exactly when it is not carry-on only.
         */
        public static boolean includesCheckedBags(Baggage bag) {
            return !bag.getCarryOnBagOnly();
        }

        /**
         * Linear scan; an empty list gives null rather than Double.MAX_VALUE, e.g. [120.0, 95.5]
         * gives 95.5.
         */
        public static Double findMin(List<Double> list) {
            if (list.size() == 0) return null;
            double min = Double.MAX_VALUE;
            for (double d : list)
                if (d < min) min = d;
            return min;
        }

        public BaseComparator() {
        }

        /**
         * Must run before sorting: the flag changes the prices, so old cached minimums would be
         * wrong after a flag change.
         */
        public void init(boolean checkedBaggage) {
            mCheckedBaggage = checkedBaggage;
            mLowestFareMap.clear();
        }

        /**
         * Groups with no computable minimum sort after all others and are ordered among
         * themselves by the first fare's total. Each such group then needs at least one fare.
         */
        public int compareByPriceOnly(FlightGroup item0, FlightGroup item1) {
            Double price0 = getMinFare(item0);
            Double price1 = getMinFare(item1);
            if (price0 == null && price1 == null)
                return Double.compare(
                        item0.getFares().get(0).getAmount().getTotalPrice().doubleValue(),
                        item1.getFares().get(0).getAmount().getTotalPrice().doubleValue());
            if (price0 == null) return 1;
            if (price1 == null) return -1;
            return price0.compareTo(price1);
        }

        /**
         * With checked baggage on, each fare is priced as total plus the fee of its first
         * checked-bag option, and fares with no such option are skipped. Example: fare A total 200
         * with a 35 fee and fare B with only carry-on gives [235], so the minimum is 235. When
         * every fare is skipped the result is null, which is stored but reads back as null, so it
         * is recomputed on each call.
         */
        public Double getMinFare(FlightGroup item) {
            Double price = mLowestFareMap.get(item);
            if (price == null) {
                ArrayList<Double> prices = new ArrayList<Double>(item.getFares().size());
                for (Fare fare : item.getFares()) {
                    double bagFee = 0;
                    if (mCheckedBaggage) {
                        Baggage bag = DateZoneAndListUtils.findFirst(fare.getBaggageOptions(),
                                bag1 -> includesCheckedBags(bag1));
                        // Skipping rather than adding zero keeps fares without checked bags out of
                        // the minimum entirely.
                        if (bag == null) continue;
                        bagFee = bag.getFee().doubleValue();
                    }
                    prices.add(fare.getAmount().getTotalPrice().doubleValue() + bagFee);
                }
                price = findMin(prices);
                mLowestFareMap.put(item, price);
            }
            return price;
        }
    }

    public static class ByArrivalTime extends BaseComparator {

        public static final String NAME = "ArrivalTime";

        public String toString() {
            return NAME;
        }

        /**
         * Uses the last flight's arrival, so every group needs at least one flight.
         */
        public int compare(FlightGroup item0, FlightGroup item1) {
            // ArrivalTime low to high
            int ret = DateZoneAndListUtils.last(item0.getFlights()).getArrival().getTime()
                    .compareTo(DateZoneAndListUtils.last(item1.getFlights()).getArrival().getTime());
            if (ret != 0) return ret;

            // Price then Duration ascending
            ret = compareByPriceOnly(item0, item1);
            if (ret != 0) return ret;
            // Duration is the last tie-breaker after arrival time and price.
            long item0Duration = item0.getTripDurationTimeSpan().millis;
            long item1Duration = item1.getTripDurationTimeSpan().millis;
            // An explicit three-way test; subtracting the longs and casting to int could overflow
            // and flip the sign.
            return (item0Duration < item1Duration ? -1 : (item0Duration == item1Duration ? 0 : 1));
        }

        /**
         * Returns the same widget id that getById maps to this class.
         */
        public int hashCode() {
            return R.id.sort_property_arrival_time;
        }
    }

    public static class ByDepartureTime extends BaseComparator {

        public static final String NAME = "DepartureTime";

        public String toString() {
            return NAME;
        }

        /**
         * Uses the first flight's departure, so the flight list must not be empty.
         */
        public int compare(FlightGroup item0, FlightGroup item1) {
            // DepartureTime low to high
            int ret = item0.getFlights().get(0).getDeparture().getTime()
                    .compareTo(item1.getFlights().get(0).getDeparture().getTime());
            if (ret != 0) return ret;

            // Price then Duration ascending
            ret = compareByPriceOnly(item0, item1);
            if (ret != 0) return ret;
            long item0Duration = item0.getTripDurationTimeSpan().millis;
            long item1Duration = item1.getTripDurationTimeSpan().millis;
            return (item0Duration < item1Duration ? -1 : (item0Duration == item1Duration ? 0 : 1));
        }

        public int hashCode() {
            return R.id.sort_property_departure_time;
        }
    }


    public static class ByDuration extends FlightFirstFlightGroupComparator.BaseComparator {

        public static final String NAME = "Duration";

        public String toString() {
            return NAME;
        }

        /**
         * Shorter trips first; equal durations fall back to earlier departure, then lower price.
         */
        public int compare(FlightGroup item0, FlightGroup item1) {
            // Duration ascending
            long item0Duration = item0.getTripDurationTimeSpan().millis;
            long item1Duration = item1.getTripDurationTimeSpan().millis;
            int ret = (item0Duration < item1Duration ? -1 : (item0Duration == item1Duration ? 0 : 1));
            if (ret != 0) return ret;

            // Departure time
            ret = item0.getFlights().get(0).getDeparture().getTime()
                    .compareTo(item1.getFlights().get(0).getDeparture().getTime());
            if (ret != 0) return ret;

            // Price ascending
            return compareByPriceOnly(item0, item1);
        }

        public int hashCode() {
            return R.id.sort_by_duration;
        }
    }

    public static class ByStops extends FlightFirstFlightGroupComparator.BaseComparator {
        public static final String NAME = "Stops";

        public String toString() {
            return NAME;
        }

        /**
         * Fewer stops first, then earlier departure, then lower price.
         */
        public int compare(FlightGroup item0, FlightGroup item1) {
            // Number of stops ascending
            int ret = (item0.getNumberOfStops() == item1.getNumberOfStops() ? 0
                    : (item0.getNumberOfStops() < item1.getNumberOfStops() ? -1 : 1));
            if (ret != 0) return ret;

            // Departure time
            ret = item0.getFlights().get(0).getDeparture().getTime()
                    .compareTo(item1.getFlights().get(0).getDeparture().getTime());
            if (ret != 0) return ret;

            // Price ascending
            return compareByPriceOnly(item0, item1);
        }

        public int hashCode() {
            return R.id.sort_by_stops;
        }
    }

    public static class ByPrice extends FlightFirstFlightGroupComparator.BaseComparator {

        /**
         * Cheapest first, then earlier departure, then earlier final arrival; price ties include
         * groups that both have no minimum.
         */
        public int compare(FlightGroup item0, FlightGroup item1) {
            // Price ascending
            int ret = compareByPriceOnly(item0, item1);
            if (ret != 0) return ret;

            // Departure time
            ret = item0.getFlights().get(0).getDeparture().getTime()
                    .compareTo(item1.getFlights().get(0).getDeparture().getTime());
            if (ret != 0) return ret;

            // Arrival
            return DateZoneAndListUtils.last(item0.getFlights()).getArrival().getTime()
                    .compareTo(DateZoneAndListUtils.last(item1.getFlights()).getArrival().getTime());
        }

        public int hashCode() {
            return R.id.sort_by_price;
        }
    }

    /**
     * Baggage fees are left out, and the result is null for any id not handled below.
     */
    public static Comparator<FlightGroup> getById(int id) {
        return getById(id, false);
    }

    /**
     * Every comparator returned here is already initialised; an unknown id returns null before
     * init.
     */
    public static BaseComparator getById(int id, boolean checkedBaggage) {
        BaseComparator comparator;
        switch (id) {
            case R.id.sort_by_price:
                comparator = new ByPrice();
                break;
            case R.id.sort_property_departure_time:
                comparator = new FlightFirstFlightGroupComparator.ByDepartureTime();
                break;
            case R.id.sort_property_arrival_time:
                comparator = new FlightFirstFlightGroupComparator.ByArrivalTime();
                break;
            case R.id.sort_by_stops:
                comparator = new FlightFirstFlightGroupComparator.ByStops();
                break;
            case R.id.sort_by_duration:
                comparator = new FlightFirstFlightGroupComparator.ByDuration();
                break;
            default:
                return null;
        }
        comparator.init(checkedBaggage);
        return comparator;
    }
}
