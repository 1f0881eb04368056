/*
 * Looks up calendar fares for a flight search and caches them by request URL. The public getters
 * build a URL from the request's class, route and month (and, for return fares, the depart day).
 * They return whatever the cache holds and start an async fetch through executeGetPrices on a
 * miss, so the first call for a month returns null and later calls return the fetched list.
 * getPriceForDate and getTotalText choose which list to read from the date mode, the domestic
 * search type and the fixed dates, then reduce it to one fare or a label. Registered global
 * callbacks hear every successful fetch.
 */
package au.com.lannelio.models.flights.calendar;

import util.ObjectUtils;
import a6.QueryStrings;
import util.StringUtils;

import net.ResponseCallback;

import au.com.lannelio.R;
import au.com.lannelio.activity.account.PhoneCountryMatcher;
import au.com.lannelio.activity.account.PhoneDialCodeMatcher;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

import collections.CollectionUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import au.com.lannelio.models.flights.FlightSearchType;

import net.servicestack.android.AndroidServiceClient;

public class CalendarService {
    /**
     * Listeners told of every successful fetch, after the per-call callback. They are managed by
     * registerGlobalCallback and unregisterGlobalCallback.
     */
    private List<NetworkCallback> globalCallbacks = new ArrayList<>();
    /**
     * Fetched fare lists keyed by the full URL including its query string. Once a success or error
     * stores an entry, it stays for the life of this instance, so that URL is not requested again.
     */
    private Map<String, List<MonthlyCalendarFare>> cache = new HashMap<>();
    /**
     * URLs with a request in flight. Each is added before getAsync and cleared in complete, which
     * stops repeated calls during loading from firing duplicate requests.
     */
    private Set<String> requestingCache = new HashSet<>();

    /**
     * Hands a cached list straight to the callback, or starts one async GET for the URL. While a
     * request for the same URL is in flight, later calls return without any callback. Those
     * callers see the data only through a later cache read or a global callback.
     */
    private void executeGetPrices(final String url, final NetworkCallback callback) {
        AndroidServiceClient client = SSHelper.getFlightsCalendarServiceClient();
        List<MonthlyCalendarFare> prices = cache.get(url);
        if (prices != null) {
            callback.success(prices);
            return;
        }
        if (requestingCache.contains(url)) return;
        requestingCache.add(url);
        // The anonymous TypeToken subclass keeps the full generic type, so the client can
        // deserialize into List<MonthlyCalendarFare>.
        client.getAsync(url, new TypeToken<List<MonthlyCalendarFare>>() {
        }.getType(), new ResponseCallback<List<MonthlyCalendarFare>>() {
            @Override
            public void success(List<MonthlyCalendarFare> data) {
                // Caches before notifying, so a callback that reads the getters sees the new list
                // rather than null.
                cache.put(url, data);
                callback.success(data);
                if (globalCallbacks != null) {
                    for (NetworkCallback g : globalCallbacks) {
                        g.success(data);
                    }
                }
            }

            @Override
            public void complete() {
                // Clears the in-flight mark so the URL is no longer treated as loading.
                requestingCache.remove(url);
            }

            @Override
            public void error(Exception ex) {
                // Stores BLANK_LIST rather than nothing, so the cache entry is non-null. The
                // getters stop refetching this URL, and matchDate reports BLANK instead of
                // LOADING.
                cache.put(url, BLANK_LIST);
            }
        });
    }

    /**
     * Builds the query parameters shared by both fare kinds. The month uses pattern "M" with no
     * padding, so month 3 gives "3", not "03". With swapAirports set, the destination is sent as
     * the departure and vice versa, which prices the homeward leg.
     */
    private HashMap<String, String> getPriceParams(FindFlightsRequest request, Date aroundDate, boolean swapAirports) {
        String travelClass = request.TravelClass.name();
        String year = StringUtils.formatDate("yyyy", aroundDate);
        String month = StringUtils.formatDate("M", aroundDate);
        HashMap<String, String> params = new HashMap<>();
        params.put("TravelClass", travelClass);
        params.put("DepartYear", year);
        params.put("DepartMonth", month);
        if (swapAirports) {
            params.put("DepartureAirportCode", request.getDestinationAirport().getTsaAirportCode());
            params.put("DestinationAirportCode", request.getDepartureAirport().getTsaAirportCode());
        } else {
            params.put("DepartureAirportCode", request.getDepartureAirport().getTsaAirportCode());
            params.put("DestinationAirportCode", request.getDestinationAirport().getTsaAirportCode());
        }
        return params;
    }

    /**
     * Reduces a cached list to one fare. A null list (not yet fetched) becomes LOADING and the
     * error-marked list becomes BLANK; otherwise the result is ObjectUtils.findFirst with a
     * PhoneCountryMatcher built from targetDate and 7.
     */
    private MonthlyCalendarFare matchDate(List<MonthlyCalendarFare> fares, Date targetDate) {
        if (fares == null) return LOADING;
        if (ObjectUtils.isEqual(fares, BLANK_LIST)) return BLANK;
        return ObjectUtils.findFirst(fares, new PhoneCountryMatcher(targetDate, 7));
    }

    /**
     * Same reduction as matchDate, but through a PhoneDialCodeMatcher built from targetDate and 2.
     * It is applied to return lists fetched for a specific depart day.
     */
    private MonthlyCalendarFare matchReturnDate(List<MonthlyCalendarFare> fares, Date targetDate) {
        if (fares == null) return LOADING;
        if (ObjectUtils.isEqual(fares, BLANK_LIST)) return BLANK;
        return ObjectUtils.findFirst(fares, new PhoneDialCodeMatcher(targetDate, 2));
    }

    /**
     * Returns the cached one-way list for aroundDate's month, or null while it has not been
     * fetched. A miss starts a fetch with a no-op callback, leaving the result to the cache and
     * the global callbacks.
     */
    public List<MonthlyCalendarFare> getOneWayPricesCached(FindFlightsRequest request, Date aroundDate, boolean swapAirports) {
        HashMap<String, String> params = getPriceParams(request, aroundDate, swapAirports);
        String url = "/calendar/OneWay" + QueryStrings.toQueryString(params);
        List<MonthlyCalendarFare> result = cache.get(url);
        if (result == null && !requestingCache.contains(url)) {
            executeGetPrices(url, new NetworkCallback() {
                @Override
                public void success(List<MonthlyCalendarFare> fares) {
                }
            });
        }
        return result;
    }

    /**
     * Picks the fare shown for targetDate in the calendar. Any dateMode other than the two mode
     * ids returns null.
     */
    public MonthlyCalendarFare getPriceForDate(FindFlightsRequest request, int dateMode, Date targetDate, Date fixedDepartDate, Date fixedReturnDate) {
        if (dateMode == R.id.mode_oneway) {
            return matchDate(getOneWayPricesCached(request, targetDate, false), targetDate);
        } else if (dateMode == R.id.mode_return) {
            FlightSearchType searchType = request.getFlightSearchTypeEnum();
            boolean isDomestic = searchType == FlightSearchType.DomesticAU || searchType == FlightSearchType.DomesticNZ;
            // A fixed trip means both chosen dates are set and equal the request's own DepartDate
            // and ReturnDate.
            boolean isFixedTripDate = fixedDepartDate != null && fixedReturnDate != null
                    && fixedDepartDate.equals(request.DepartDate) && fixedReturnDate.equals(request.ReturnDate);
            if (isDomestic) {
                // Domestic
                if (isFixedTripDate) {
                    // Domestic fixed trip: the fixed return date shows BLANK, and every other date
                    // shows its outbound one-way fare.
                    return targetDate.equals(fixedReturnDate) ? BLANK : matchDate(getOneWayPricesCached(request, targetDate, false), targetDate);
                } else if (fixedDepartDate == null) {//Non-fixed Trip - Depart Date
                    return matchDate(getOneWayPricesCached(request, targetDate, false), targetDate);
                } else {
                    // Depart chosen, picking the return: dates on or before the depart date are
                    // BLANK. Later dates are priced from the swapped-route one-way list for their
                    // own month.
                    return targetDate.compareTo(fixedDepartDate) <= 0 ? BLANK : matchDate(getOneWayPricesCached(request, targetDate, true), targetDate);
                }
            } else {
                // Non-domestic
                if (isFixedTripDate) {
                    // Non-domestic fixed trip: both fixed dates show BLANK, and other dates use
                    // the month-level return list without a depart day.
                    return targetDate.equals(fixedDepartDate) || targetDate.equals(fixedReturnDate) ? BLANK : matchDate(getReturnPricesCached(request, targetDate, false), targetDate);
                } else if (fixedDepartDate == null) {//Non-fixed Trip - Depart Date
                    return matchDate(getReturnPricesCached(request, targetDate, false), targetDate);
                } else {
                    // Once the depart date is chosen, the list is fetched for fixedDepartDate's
                    // month with DepartDay set, and every later targetDate is matched against that
                    // one list. A return in a later month still reads the depart month's list.
                    return targetDate.compareTo(fixedDepartDate) > 0 ? matchReturnDate(getReturnPricesCached(request, fixedDepartDate, true), targetDate) : BLANK;
                }
            }
        }
        return null;
    }

    /**
     * Return-fare list for the route in aroundDate's month. With departDate true, the DepartDay
     * param is added, so each depart day has its own URL and cache entry. Airports are never
     * swapped here.
     */
    public List<MonthlyCalendarFare> getReturnPricesCached(FindFlightsRequest request, Date aroundDate, boolean departDate) {
        HashMap<String, String> params = getPriceParams(request, aroundDate, false);
        if (departDate) params.put("DepartDay", StringUtils.formatDate("d", aroundDate));
        String url = "/calendar/Return" + QueryStrings.toQueryString(params);
        List<MonthlyCalendarFare> result = cache.get(url);
        if (result == null && !requestingCache.contains(url)) {
            executeGetPrices(url, new NetworkCallback() {
                @Override
                public void success(List<MonthlyCalendarFare> fares) {
                }
            });
        }
        return result;
    }

    /**
     * Builds the summary label once a depart date is fixed in return mode; otherwise, or when no
     * priced fare is found, it returns null. Domestic trips combine two one-way fares: outbound on
     * fixedDepartDate and the swapped route on fixedReturnDate. Other trips read one return fare
     * keyed on the depart day.
     */
    public String getTotalText(FindFlightsRequest request, int dateMode, Date fixedDepartDate, Date fixedReturnDate) {
        if (dateMode == R.id.mode_return && fixedDepartDate != null) {
            FlightSearchType searchType = request.getFlightSearchTypeEnum();
            boolean isDomestic = searchType == FlightSearchType.DomesticAU || searchType == FlightSearchType.DomesticNZ;
            if (isDomestic) {
                MonthlyCalendarFare departFareResult = matchDate(getOneWayPricesCached(request, fixedDepartDate, false), fixedDepartDate);
                // matchDate can hand back a sentinel as well as a real fare, so only a fare with a
                // min price produces a label.
                if (departFareResult != null && departFareResult.getMinPrice() != null) {
                    if (fixedReturnDate == null) {
                        return String.format("Depart from %s", StringUtils.formatPrice(true, departFareResult.getMinPrice()));
                    } else {
                        MonthlyCalendarFare returnFareResult = matchDate(getOneWayPricesCached(request, fixedReturnDate, true), fixedReturnDate);
                        if (returnFareResult != null && returnFareResult.getMinPrice() != null) {
                            return String.format("Total return from %s", StringUtils.formatPrice(true, departFareResult.getMinPrice() + returnFareResult.getMinPrice()));
                        }
                    }
                }
            } else {
                // Non-domestic needs both dates, because the return list is keyed on the depart
                // day and matched on the return date.
                if (fixedReturnDate == null) return null;
                MonthlyCalendarFare result = matchReturnDate(getReturnPricesCached(request, fixedDepartDate, true), fixedReturnDate);
                if (result != null && result.getMinPrice() != null) {
                    return String.format("Total return from %s", StringUtils.formatPrice(true, result.getMinPrice()));
                }
            }
        }
        return null;
    }

    /**
     * LOADING and BLANK are shared sentinel fares, returned by matchDate and matchReturnDate for
     * lists not yet fetched and for failed or excluded dates.
     */
    public static MonthlyCalendarFare LOADING = new MonthlyCalendarFare();
    public static MonthlyCalendarFare BLANK = new MonthlyCalendarFare();
    /**
     * The cache value stored on a failed fetch; matchDate and matchReturnDate test for it with
     * ObjectUtils.isEqual.
     */
    public static List<MonthlyCalendarFare> BLANK_LIST = CollectionUtils.asList(BLANK);
    /**
     * Uses Date.equals, so the fare's depart date must match to the millisecond.
     */
    public static boolean matchesDepartDate(Date date, MonthlyCalendarFare monthlyCalendarFare) {
        return date.equals(monthlyCalendarFare.getDepartDate());
    }
    public static boolean matchesReturnDate(Date date, MonthlyCalendarFare monthlyCalendarFare) {
        return date.equals(monthlyCalendarFare.getReturnDate());
    }

    /**
     * Listeners stay until unregistered. The same object must be passed to
     * unregisterGlobalCallback, since List.remove matches by equals.
     */
    public void registerGlobalCallback(final NetworkCallback globalCallback) {
        globalCallbacks.add(globalCallback);
    }

    public void unregisterGlobalCallback(final NetworkCallback globalCallback) {
        globalCallbacks.remove(globalCallback);
    }

    /**
     * Has only a success hook; a failed fetch reaches callers only as BLANK results through the
     * cache.
     */
    public static interface NetworkCallback {
        void success(List<MonthlyCalendarFare> monthlyCalendarFares);
    }
}
