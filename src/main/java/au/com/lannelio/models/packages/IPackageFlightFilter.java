/*
 * Extends the package filter contract with flight criteria: airlines, stop count, time interval,
 * duration and date windows. Most of its methods take a leg index, so each leg keeps its own
 * ranges. initialiseFromPreferences lets a FlightFilterPreferences object seed the filter.
 */
package au.com.lannelio.models.packages;

import util.RangePair;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

import au.com.lannelio.models.flights.FlightFilterPreferences;

public interface IPackageFlightFilter extends IPackageFilter {

    int getLegIndex();

    HashSet<String> getAirlinesFilter();

    RangePair<Date> getCombinedDepArrivalDateFilter(int legIndex);

    RangePair<Date> getCombinedDepArrivalDateRange(int legIndex);

    /**
     * Date methods pair a Filter getter, which has a matching setter, with a Range getter that has
     * none; each works per leg and per forDepart side.
     */
    RangePair<Date> getDepArrivalDateFilter(int legIndex, boolean forDepart);

    RangePair<Integer> getDurationRangeMinutes(int legIndex);

    int getMaxDurationMinutes(int legIndex);

    RangePair<Date> getDepArrivalDateRange(int legIndex, boolean forDepart);

    RangePair<Date> getDepArrivalDateRangeInUtc(int legIndex, boolean forDepart);

    int getStopsFilter();

    int getTimeInterval();

    boolean hasTZForCombinedDateRange();

    TimeZone getTimeZone(int legIndex, boolean forDepart);

    void initialiseFromPreferences(FlightFilterPreferences prefs);

    void setStopsFilter(int stopsFilter);

    void setCombinedDepArrivalDateFilter(int legIndex, RangePair<Date> dateFilter);

    void setDepArrivalDateFilter(int legIndex, RangePair<Date> dateFilter, boolean forDepart);

    void setMaxDurationMinutes(int legIndex, int maxDurationMinutes);

    ArrayList<Integer> getStopsRange();

}
