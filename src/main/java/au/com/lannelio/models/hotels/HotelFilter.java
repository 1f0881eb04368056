/*
 * Holds a user's hotel filter and sort choices, tests single hotels against them, and turns them
 * into query parameters for a server-side search. A hotel passes only when every check in the
 * private single-hotel applyFilterImpl holds; the list methods run that check in order, or in a
 * parallel stream for more than ten hotels on API 24 and up. The initialise methods record totals
 * from a FilterSummary or a hotel list (city count, star-rating range count, price range, furthest
 * distance). allowsAll and getJsonParams compare the current choices with those totals.
 * resetFilters clears the choices but keeps the counts, price range, unfiltered totals and
 * location.
 */
package au.com.lannelio.models.hotels;

import common.DateRange;
import common.FormatUtils;

import util.RangePair;

import utils.DateZoneAndListUtils;

import android.annotation.TargetApi;
import android.os.Build;

import au.com.lannelio.models.hotels.jsonapi.HotelSearchApi;
import au.com.lannelio.models.hotels.jsonapi.HotelSummaryData;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

@Instrumented
public class HotelFilter implements Serializable {
    /**
     * Case-insensitive: "free" or "complimentary", then 1 to 40 letters, digits, commas or spaces,
     * then "wifi", "wi-fi", "wi fi" or "wireless internet". For example, "Free high speed Wi-Fi"
     * matches, with " high speed " as the gap. A hyphen inside the gap breaks the match.
     */
    private static final Pattern freeWiFiRegEx = Pattern.compile("(free|complimentary)[a-zA-Z0-9, ]{1,40}(wi[- ]?fi|wireless internet)", Pattern.CASE_INSENSITIVE);
    private int citySortById;
    /**
     * Null until setExpandedIds; resetFilters leaves it alone.
     */
    private HashSet<Integer> expandedIds;
    @Deprecated
    private double maxPrice;
    private final boolean sortDesc; //never changes, always false
    private double latitude;
    private double longitude;
    /**
     * Distance checks pass every hotel until setLocation sets this; no method here clears it.
     */
    private boolean isLocationSet;

    /**
     * Hotel tokens checked by predFavouriteHotelsOnly when favouriteHotelsOnly is set.
     */
    private HashSet<String> hotelFavouriteTokens;

    /**
     * Neighbourhood count of the unfiltered results. A value of -1, or a cities selection of
     * exactly this size, counts as no city restriction.
     */
    private int numCities;
    /**
     * Chosen neighbourhoods; empty means every city passes.
     */
    private Set<String> cities;
    private Set<String> amenities;
    private Set<String> reservationOptions;
    private Set<String> propertyTypes;
    private int sortById;

    /**
     * Chosen price window, null when none. Its bounds are cast to Double throughout, so they must
     * be Doubles.
     */
    private DateRange priceFilter;
    /**
     * Price span of the whole result set, from initialiseFromFilterSummary or
     * initialisePriceRange; allowsAll and getJsonParams compare priceFilter against it.
     */
    private DateRange priceRange;

    /**
     * Float.MAX_VALUE means no distance limit.
     */
    private float maxDistance;
    /**
     * Furthest hotel distance found by initialiseDistance; it is 0 when no location is set.
     */
    private float maxDistancePresent;
    private float minStarRating;
    private float minTripAdvisorRating;

    /**
     * Only its size is read here, by allowsAll, which compares it with numStarRatingRanges.
     */
    private Set<DateRange> starRatingFilter;
    private int numStarRatingRanges;

    private boolean specialsOnly;
    private boolean favouriteHotelsOnly;
    @Deprecated
    private boolean freeWiFiOnly;
    @Deprecated
    private boolean hotelCollectOnly;
    @Deprecated
    private boolean freeCancellationOnly;

    private int numNights;

    /**
     * Set by initialiseFromFilterSummary. While it is null, getJsonParams sends only sortBy and
     * nameFilter.
     */
    private HotelSearchApi.FilterSummary unfilteredTotals;

    private String filterName;

    /**
     * The sets must be created before resetFilters runs, because it clears them; calling it
     * earlier would throw a NullPointerException.
     */
    public HotelFilter() {
        this.maxPrice = Double.MAX_VALUE;
        this.maxDistance = Float.MAX_VALUE;
        this.maxDistancePresent = Float.MAX_VALUE;
        this.minStarRating = 0;
        this.minTripAdvisorRating = 0;
        this.specialsOnly = false;
        this.favouriteHotelsOnly = false;
        this.hotelCollectOnly = false;
        this.freeCancellationOnly = false;
        this.freeWiFiOnly = false;
        this.filterName = null;
        this.isLocationSet = false;
        this.hotelFavouriteTokens = new HashSet<>();
        this.numNights = 1;

        this.cities = new HashSet<>();
        this.amenities = new HashSet<>();
        this.reservationOptions = new HashSet<>();
        this.propertyTypes = new HashSet<>();
        this.starRatingFilter = new HashSet<>();
        this.sortDesc = false;
        resetFilters();
    }

    /**
     * Static entry point for the same single-hotel test the list methods use.
     */
    public static boolean matches(HotelFilter filter, HotelSummaryData data) {
        return filter.applyFilterImpl(data);
    }

    /**
     * Keeps the input order and logs the before and after counts with the elapsed milliseconds.
     */
    private List<HotelSummaryData> applyFilterImpl(List<HotelSummaryData> hotels) {
        long startTime = System.currentTimeMillis();
        List<HotelSummaryData> filtered = new ArrayList<>();
        for (HotelSummaryData h : hotels) {
            if (applyFilterImpl(h)) {
                filtered.add(h);
            }
        }
        long endTime = System.currentTimeMillis();

        LogInstrumentation.d("HotelFilter", String.format("Filtered %d to %d in %d", hotels.size(), filtered.size(), endTime - startTime));
        return filtered;
    }

    /**
     * Collects distinct city names and skips hotels whose city is null or empty.
     */
    public static Set<String> getCitiesPresent(List<HotelSummaryData> hotels) {
        HashSet<String> cities = new HashSet<>();

        for (HotelSummaryData hotel : hotels) {
            if (!FormatUtils.isNullOrEmpty(hotel.getCity())) {
                cities.add(hotel.getCity());
            }
        }
        return cities;
    }

    /**
     * Returns 0 for an empty list or when no location has been set.
     */
    private float getMaxDistancePresent(List<HotelSummaryData> hotels) {
        float max = 0;
        if (isLocationSet) {
            for (HotelSummaryData hotel : hotels) {
                float distance = hotel.getDistanceFrom(latitude, longitude);

                if (distance > max) {
                    max = distance;
                }
            }
        }
        return max;
    }

    private static boolean hasAmenity(HotelSummaryData data, String amenity) {
        return data.getAmenities().contains(amenity);
    }

    /**
     * True when no active choice would narrow the results; sort order is ignored. Cities count as
     * unrestricted when none are chosen or all numCities are chosen: with numCities 5, a set of 5
     * cities allows all. Price counts as unrestricted when priceFilter is null, equals priceRange,
     * or contains it.
     */
    public boolean allowsAll() {
        return (maxDistance == Float.MAX_VALUE && minStarRating == 0 && minTripAdvisorRating == 0
                && specialsOnly == false && favouriteHotelsOnly == false && hotelCollectOnly == false && freeCancellationOnly == false && freeWiFiOnly == false
                && FormatUtils.isNullOrEmpty(filterName)
                && (numCities == -1 || cities.size() == 0 || cities.size() == numCities)
                && amenities.size() == 0)
                && reservationOptions.size() == 0 && propertyTypes.size() == 0
                && (priceFilter == null || DateZoneAndListUtils.areEqual(priceRange, priceFilter) || (priceFilter.containsRange(priceRange)))
                && (numStarRatingRanges == -1 || starRatingFilter.size() == numStarRatingRanges);
    }

    /**
     * @param hotels
     * @return Filtered subset of hotels
     */
    @Deprecated
    public List<HotelSummaryData> applyFilter(List<HotelSummaryData> hotels) {
        // Lists of ten or fewer hotels always take the sequential path.
        if (hotels.size() <= 10) {
            return applyFilterImpl(hotels);
        } else {
            //use parallel processing on android 24+ for larger data sets
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return applyFilterParallelStream(hotels);
            } else {
                return applyFilterImpl(hotels);
            }
        }
    }

    @TargetApi(24)
    public List<HotelSummaryData> applyFilterParallelStream(List<HotelSummaryData> hotels) {
        long startTime = System.currentTimeMillis();
        // applyFilterImpl only reads fields, so the filter must not change while this runs.
        // Collecting an ordered stream keeps the input order.
        List<HotelSummaryData> filtered = hotels.parallelStream().filter(h -> applyFilterImpl(h)).collect(Collectors.toList());
        long endTime = System.currentTimeMillis();
        LogInstrumentation.d("HotelFilter", String.format("Parallel Filtered %d to %d in %d", hotels.size(), filtered.size(), endTime - startTime));
        return filtered;
    }

    /**
     * Counts hotels whose rating lies in [lower, upper): for the range 3 to 4, ratings 3.0 and 3.5
     * count but 4.0 does not. The rating is boxed as a Double and compared through Comparable, so
     * the bounds must be Doubles or compareTo throws ClassCastException.
     */
    public int countRangeContainedInStarRatings(List<HotelSummaryData> hotels, DateRange range) {
        int count = 0;

        for (HotelSummaryData h : hotels) {
            boolean atOrAboveLower = ((Comparable) (Double) (double) h.getRating()).compareTo(range.lower) >= 0;
            boolean belowUpper = ((Comparable) (Double) (double) h.getRating()).compareTo(range.upper) < 0;

            if (atOrAboveLower && belowUpper) {
                count++;
            }
        }
        return count;
    }

    /**
     * With no location set, every hotel passes.
     */
    public boolean filterDistance(HotelSummaryData data) {

        if (!isLocationSet) {
            return true;
        } else {
            return data.getDistanceFrom(latitude, longitude) <= maxDistance;
        }
    }

    public boolean filterName(HotelSummaryData data) {
        // Only the hotel name is lowercased, so filterName matches only when it is already
        // lowercase. "the park hotel" contains "park" but not "Park".
        return FormatUtils.isNullOrEmpty(filterName) || data.getName().toLowerCase().contains(filterName);
    }

    public boolean filterPrice(HotelSummaryData data) {

        // A null priceFilter passes everything; otherwise the hotel's minimum price must lie
        // inside it.
        return priceFilter == null || priceFilter.contains(data.getMinPrice(false));
    }

    public boolean filterStarRating(HotelSummaryData data) {
        // 0 turns the check off; otherwise, for example, a minimum of 4 passes a 4.5 rating and
        // rejects 3.5.
        return minStarRating == 0 || data.getRating() >= minStarRating;
    }

    public boolean filterTripAdvisorRating(HotelSummaryData data) {
        return minTripAdvisorRating == 0 || data.getReviewAverageScore() >= minTripAdvisorRating;
    }

    public Set<String> getAmenities() {
        return amenities;
    }

    public Set<String> getCities() {
        return cities;
    }

    public int getCitySortById() {
        return citySortById;
    }

    public HashSet<Integer> getExpandedIds() {
        return expandedIds;
    }

    public String getFilterName() {
        return filterName;
    }

    /**
     * sortBy is added whenever getSortByStr knows the id. Every other parameter is added only when
     * allowsAll is false.
     */
    public Map<String, String> getJsonParams() {
        HashMap<String, String> params = new HashMap<>();

        String sortBy = getSortByStr();
        if (sortBy != null) {
            params.put("sortBy", sortBy);
        }

        if (!allowsAll()) {
            if (!FormatUtils.isNullOrEmpty(filterName)) {
                params.put("nameFilter", filterName);
            }

            // A set whose size equals the matching unfilteredTotals list means everything is
            // selected, so that parameter is left out.
            if (unfilteredTotals != null) {
                if (minStarRating > 0) {
                    // Sends the ratings from the truncated minimum up to 5, as built by
                    // DateZoneAndListUtils.range and joined by FormatUtils.
                    params.put("ratingFilter", FormatUtils.joinToString(DateZoneAndListUtils.range((int) minStarRating, 5)));
                }
                if (minTripAdvisorRating > 0) {
                    params.put("travellerRatingFilter", FormatUtils.joinToString(DateZoneAndListUtils.range((int) minTripAdvisorRating, 5)));
                }

                if (!FormatUtils.isNullOrEmptyCollection(reservationOptions) && reservationOptions.size() != unfilteredTotals.hotelReservationOptions.size()) {
                    params.put("reservationOptionsFilter", FormatUtils.join(",", DateZoneAndListUtils.toList(reservationOptions), true));
                }

                // An upper bound of 0 or less is treated as no price filter. priceRange must be
                // set whenever priceFilter is, because its bounds are read next.
                if (priceFilter != null && (Double) priceFilter.upper > 0 && !priceFilter.equals(priceRange)) {
                    // Only send the price filter when it is narrower than the full price range
                    if ((Double) priceFilter.lower > (Double) priceRange.lower || (Double) priceFilter.upper < (Double) priceRange.upper) {
                        // With priceRange 100 to 400 and priceFilter 100 to 300, the Double bounds
                        // concatenate to "100.0,300.0".
                        params.put("priceFilter", priceFilter.lower + "," + priceFilter.upper);
                    }
                }

                if (!FormatUtils.isNullOrEmptyCollection(cities) && cities.size() != unfilteredTotals.hotelNeighbourhoods.size()) {
                    params.put("neighbourhoodFilter", FormatUtils.join(",", DateZoneAndListUtils.toList(cities), true));
                }
                if (!FormatUtils.isNullOrEmptyCollection(amenities) && amenities.size() != unfilteredTotals.hotelAmenities.size()) {
                    params.put("amenityFilter", FormatUtils.join(",", DateZoneAndListUtils.toList(amenities), true));
                }

                if (!FormatUtils.isNullOrEmptyCollection(propertyTypes) && propertyTypes.size() != unfilteredTotals.hotelPropertyTypes.size()) {
                    params.put("propertyTypeFilter", FormatUtils.join(",", DateZoneAndListUtils.toList(propertyTypes), true));
                }

            }

        }
        return params;
    }

    /** the chosen price range as a RangePair (min, max), or null where none is chosen */
    public RangePair<Double> getPriceFilterPair() {
        return priceFilter == null ? null : new RangePair<>((Double) priceFilter.lower, (Double) priceFilter.upper);
    }

    /** the results' price range as a RangePair (min, max); the price bar runs over it */
    public RangePair<Double> getPriceRangePair() {
        // Gives (0.0, 0.0) while no price range has been recorded.
        return priceRange == null ? new RangePair<>(0.0, 0.0) : new RangePair<>((Double) priceRange.lower, (Double) priceRange.upper);
    }

    /** the filter as the search URL's query parameters */
    public HashMap<String, String> toMap() {
        // Returns a new map, so callers can change it without affecting later calls.
        return new HashMap<>(getJsonParams());
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getMaxDistance() {
        return maxDistance;
    }

    /**
     * Returns 0 for an empty list.
     */
    public double getMaxPricePresent(List<HotelSummaryData> hotels) {
        double max = 0;

        for (HotelSummaryData h : hotels) {

            double price = h.getMinPrice(false);
            if (price > max) {
                max = price;
            }
        }

        return max;
    }

    public double getMaxStarRatingPresent(List<HotelSummaryData> hotels) {
        double max = 0;

        for (HotelSummaryData h : hotels) {
            if (h.getRating() > max) {
                max = h.getRating();
            }
        }

        return max;
    }

    /**
     * Returns 0 for an empty list, so initialisePriceRange on an empty list gives a range of 0 to
     * 0.
     */
    public double getMinPricePresent(List<HotelSummaryData> hotels) {
        double min = Double.MAX_VALUE;

        for (HotelSummaryData h : hotels) {

            double price = h.getMinPrice(false);
            if (price < min) {
                min = price;
            }
        }

        if (min == Double.MAX_VALUE) {
            min = 0;
        }

        return min;
    }

    public float getMinStarRating() {
        return minStarRating;
    }

    /**
     * Unlike getMinPricePresent, this returns Double.MAX_VALUE for an empty list.
     */
    public double getMinStarRatingPresent(List<HotelSummaryData> hotels) {
        double min = Double.MAX_VALUE;

        for (HotelSummaryData h : hotels) {
            if (h.getRating() < min) {
                min = h.getRating();
            }
        }

        return min;
    }

    public float getMinTripAdvisorRating() {
        return minTripAdvisorRating;
    }

    public int getNumCities() {
        return numCities;
    }

    public int getNumStarRatingRanges() {
        return numStarRatingRanges;
    }

    public DateRange getPriceFilter() {
        return priceFilter;
    }

    public DateRange getPriceRange() {
        return priceRange;
    }

    public Set<String> getPropertyTypes() {
        return propertyTypes;
    }

    public Set<String> getReservationOptions() {
        return reservationOptions;
    }

    public int getSortById() {
        return sortById;
    }

    /**
     * Maps the stored sort id to the server's sortBy value; any other id gives null, and then no
     * sortBy parameter is sent. resetFilters sets 2131297666, which gives "recommended".
     */
    public String getSortByStr() {
        switch (sortById) {
            case 2131297664:
                return "distanceToCityCentre";
            case 2131297666:
                return "recommended";
            case 2131297669:
                return "name";
            case 2131297677:
                return "price";
            case 2131297680:
                return "rating";
            default:
                return null;
        }
    }

    public Set<DateRange> getStarRatingFilter() {
        return starRatingFilter;
    }

    public HotelSearchApi.FilterSummary getUnfilteredTotals() {
        return unfilteredTotals;
    }

    public void initialiseDistance(List<HotelSummaryData> hotels) {
        maxDistancePresent = getMaxDistancePresent(hotels);
    }

    /**
     * resetFilters runs after the totals are stored, so any earlier choices are cleared; set
     * choices after calling this.
     */
    public void initialiseFromFilterSummary(HotelSearchApi.FilterSummary filterSummary) {
        this.numStarRatingRanges = filterSummary.hotelStarRatingTotals.size();
        this.numCities = filterSummary.hotelNeighbourhoods.size();
        this.priceRange = filterSummary.hotelsPriceRange.getPriceRange();
        this.unfilteredTotals = filterSummary;
        resetFilters();
    }

    /**
     * Passing -1 disables city restriction in allowsAll and predCitiesOnly.
     */
    public void initialiseNumCities(int numCities) {
        this.numCities = numCities;
    }

    public void initialiseNumNights(int numNights) {
        this.numNights = numNights;
    }

    public void initialiseNumStarRatingRanges(int ranges) {
        numStarRatingRanges = ranges;
    }

    /**
     * An alternative to initialiseFromFilterSummary that derives the range from the hotels'
     * minimum prices.
     */
    public void initialisePriceRange(List<HotelSummaryData> hotels) {
        priceRange = new DateRange(getMinPricePresent(hotels), getMaxPricePresent(hotels));
    }

    public boolean isFavouritHotelsOnly() {
        return favouriteHotelsOnly;
    }

    public boolean isFreeCancellationOnly() {
        return freeCancellationOnly;
    }

    public boolean isFreeWiFiOnly() {
        return freeWiFiOnly;
    }

    public boolean isHotelCollectOnly() {
        return hotelCollectOnly;
    }

    public boolean isLocationSet() {
        return isLocationSet;
    }

    public boolean isSpecialsOnly() {
        return specialsOnly;
    }

    public boolean predAmenitiesOnly(HotelSummaryData data) {

        // Passes when no amenities are chosen or the hotel lists none; otherwise the hotel needs
        // every chosen amenity. With {pool, gym} chosen, a hotel listing only pool fails.
        if (amenities.size() == 0 || FormatUtils.isNullOrEmptyCollection(data.getAmenities())) return true;

        boolean containedInAmenities = true;

        if (amenities != null) {
            for (String curAmenity : amenities) {
                if (!hasAmenity(data, curAmenity)) {
                    containedInAmenities = false;
                    break;
                }
            }
        }

        return containedInAmenities;
    }

    public boolean predCitiesOnly(HotelSummaryData data) {

        // A hotel with no city passes whatever cities are chosen.
        return (numCities == -1 || cities.size() == 0 || FormatUtils.isNullOrEmpty(data.getCity()) || cities.contains(data.getCity()));
    }

    public boolean predFavouriteHotelsOnly(HotelSummaryData data) {
        return hotelFavouriteTokens.contains(data.getHotelToken());
    }

    public boolean predFreeCancellationOnly(HotelSummaryData data) {
        return data.hasRefundableRooms();
    }

    public boolean predFreeWiFiOnly(HotelSummaryData data) {
        // When a lead room exists, its inclusions are searched instead of the description, even if
        // they are null, and null text fails.
        String textToSearch = data.getDescription();
        if (data.getLeadRoom() != null) {
            // Lead room inclusions take precedence over the hotel description when present
            textToSearch = data.getLeadRoom().inclusions;
        }
        // find() accepts a match anywhere in the text.
        return (textToSearch != null && freeWiFiRegEx.matcher(textToSearch).find());
    }

    public boolean predHotelCollectOnly(HotelSummaryData data) {
        return data.hasHotelCollect();
    }

    public boolean predSpecialsOnly(HotelSummaryData data) {
        return data.getHasSpecial();
    }

    /**
     * Does not touch numCities, numStarRatingRanges, priceRange, unfilteredTotals, the location or
     * the favourites; both sort ids go back to 2131297666.
     */
    public void resetFilters() {
        maxPrice = Double.MAX_VALUE;
        maxDistance = Float.MAX_VALUE;
        maxDistancePresent = Float.MAX_VALUE;
        minStarRating = 0;
        minTripAdvisorRating = 0;
        specialsOnly = false;
        favouriteHotelsOnly = false;
        hotelCollectOnly = false;
        freeCancellationOnly = false;
        freeWiFiOnly = false;
        filterName = null;

        priceFilter = null;
        starRatingFilter.clear();

        cities.clear();
        amenities.clear();
        reservationOptions.clear();
        propertyTypes.clear();
        sortById = 2131297666;
        citySortById = 2131297666;
    }

    public void setCitySortById(int citySortById) {
        this.citySortById = citySortById;
    }

    /**
     * Stores the caller's set itself, so later changes to it are seen here.
     */
    public void setExpandedIds(HashSet<Integer> expandedHotelIds) {
        this.expandedIds = expandedHotelIds;
    }

    public void setFavouriteHotelsOnly(boolean favouriteHotelsOnly) {
        this.favouriteHotelsOnly = favouriteHotelsOnly;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFreeCancellationOnly(boolean freeCancellationOnly) {
        this.freeCancellationOnly = freeCancellationOnly;
    }

    public void setFreeWiFiOnly(boolean freeWiFiOnly) {
        this.freeWiFiOnly = freeWiFiOnly;
    }

    public void setHotelCollectOnly(boolean hotelCollectOnly) {
        this.hotelCollectOnly = hotelCollectOnly;
    }

    /**
     * Keeps the caller's set, so favourites added later take effect without calling this again.
     */
    public void setHotelFavourites(HashSet<String> hotelFavourites) {
        this.hotelFavouriteTokens = hotelFavourites;
    }

    /**
     * Turns on distance filtering and the distance checks in initialiseDistance.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        isLocationSet = true;
    }

    public void setMaxDistance(float maxDistance) {
        this.maxDistance = maxDistance;
    }

    public void setMinStarRating(float minStarRating) {
        this.minStarRating = minStarRating;
    }

    public void setMinTripAdvisorRating(float minTripAdvisorRating) {
        this.minTripAdvisorRating = minTripAdvisorRating;
    }

    /**
     * Passing null removes the price restriction.
     */
    public void setPriceFilter(DateRange priceFilter) {
        this.priceFilter = priceFilter;
    }

    public void setSortById(int sortById) {
        this.sortById = sortById;
    }

    public void setSpecialsOnly(boolean specialsOnly) {
        this.specialsOnly = specialsOnly;
    }

    /**
     * Returns the distance of the furthest hotel found by initialiseDistance
     */
    public float getMaxDistancePresent() {
        return maxDistancePresent;
    }

    /**
     * Checks run left to right and stop at the first failure. Each flag-gated predicate runs only
     * when its flag is set, so the free Wi-Fi regex runs only for hotels that passed every earlier
     * check.
     */
    private boolean applyFilterImpl(HotelSummaryData data) {
        return filterPrice(data) && filterDistance(data) && filterStarRating(data) && filterTripAdvisorRating(data)
                && predCitiesOnly(data) && predAmenitiesOnly(data) && (!specialsOnly || predSpecialsOnly(data))
                && (!hotelCollectOnly || predHotelCollectOnly(data))
                && (!freeCancellationOnly || predFreeCancellationOnly(data)) && filterName(data)
                && (!freeWiFiOnly || predFreeWiFiOnly(data)) && (!favouriteHotelsOnly || predFavouriteHotelsOnly(data));
    }
}
