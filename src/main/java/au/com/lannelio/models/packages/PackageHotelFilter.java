package au.com.lannelio.models.packages;

import util.Range;
import helpers.StringUtil;

import android.net.Uri;

import au.com.lannelio.R;

import collections.CollectionUtil;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Map;

/**
 * Filter and sort configuration for finding hotels for a package. Also used to track the
 * current page we are up to when loading results into the list.
 */
public class PackageHotelFilter implements Serializable, IPackageFilter {

    /**
     * Deprecated, but still the fallback sort when setSortByResID gets an unknown resource ID.
     * getSortByResID maps it back to the package hotel default resource.
     */
    @Deprecated
    private static final int SORT_BY_DEFAULT = 0;
    private static final int SORT_BY_RATING = 1;
    private static final int SORT_BY_NAME = 2;
    private static final int SORT_BY_OUTBOUND = 3;
    private static final int SORT_BY_INBOUND = 4;
    private static final int SORT_BY_PRICE = 5;
    private static final int SORT_BY_SAVINGS = 6;
    private static final int SORT_BY_RECOMMENDED = 7;
    private static final int SORT_BY_FLIGHT_PRICE_VARIATION = 8;
    private static final int SORT_BY_DISTANCE_TO_CITY_CENTRE = 9;

    public static final int PAGE_SIZE = 20;

    private HashSet<Integer> expandedIds;
    private PackagesApiV2.HotelFilterOptions unfilteredTotals;
    private PackagesApiV2.HotelFilterOptions currentFilterOptions;
    private Integer filteredTotal;
    private int currentPage;

    private String packageId;
    private String nameFilter;
    private HashSet<String> amenityFilter;
    private HashSet<String> propertyTypeFilter;
    private HashSet<String> neighbourhoodFilter;
    private HashSet<String> ratingFilter;
    private Range<Double> packagePriceFilter;
    private Range<Double> packagePriceRange;
    /**
     * A new filter sorts by recommended, ascending. reset() leaves sortBy and sortOrder as they
     * are.
     */
    private int sortBy = SORT_BY_RECOMMENDED;
    private int sortOrder = 0;
    private HashSet<String> roomAmenities;
    private int minStarRating = 0;

    /**
     * Create filter for the given package.
     * @param packageId ID of the package.
     * @param unfilteredTotals Initial filter totals for the package.
     */
    public PackageHotelFilter(String packageId, PackagesApiV2.HotelFilterOptions unfilteredTotals) {
        // The sets must exist before reset() runs at the end, because reset() clears them.
        this.amenityFilter = new HashSet<>();
        this.propertyTypeFilter = new HashSet<>();
        this.neighbourhoodFilter = new HashSet<>();
        this.ratingFilter = new HashSet<>();
        this.roomAmenities = new HashSet<>();
        this.packageId = packageId;
        // Both fields start as the same object. reset() assigns currentFilterOptions to it again
        // anyway.
        this.unfilteredTotals = this.currentFilterOptions = unfilteredTotals;
        // reset() below overwrites this, so a new filter always starts on page 1.
        this.currentPage = 0;
        reset();
    }

    /**
     * Gets the initial request string for the given package, hotel totals etc.
     * @param packageServiceRoot Base URL of the package service.
     * @param lastFlightSearch The last search we did for package flights.
     * @param pageSize The size of pages we are requesting.
     * @param pageNo The page number we are requesting.
     * @param totals The hotel totals we have for this search.
     * @return A string representing the request URL.
     */
    public static String makeInitialRequest(String packageServiceRoot, PackageSearch lastFlightSearch, int pageSize, int pageNo, PackagesApiV2.HotelFilterOptions totals) {
        PackagesApiV2.SearchResponseData response = lastFlightSearch.getResponse().getData();
        String packageSessionID = response.getPackageId();
        PackageHotelFilter filter = new PackageHotelFilter(packageSessionID, totals);
        PackagesApiV2.SelectedFlightRequest flightSelections = lastFlightSearch.makeFlightFareSelections();
        return filter.makeRequest(packageServiceRoot, flightSelections, pageSize, pageNo);
    }

    /**
     * Checks if the filter has defaulted.
     * @return True if the filter has all default settings.
     */
    @Override
    public boolean isReset() {
        return StringUtil.isEmpty(nameFilter)
                && StringUtil.isEmptyCollection(amenityFilter)
                && StringUtil.isEmptyCollection(propertyTypeFilter)
                && StringUtil.isEmptyCollection(neighbourhoodFilter)
                && (StringUtil.isEmptyCollection(ratingFilter)
                    || (unfilteredTotals != null && ratingFilter.size() == unfilteredTotals.getHotelStarRatingTotals().size()))
                && minStarRating == 0;
    }

    /**
     * Makes the package service URL to retrieve the given page of hotels.
     * @param packageServiceRoot Base URL of the package service.
     * @param flightSelections Selections for the package flight.
     * @param pageSize Page size to request.
     * @param pageNo Page number to request.
     * @return A string representing the request URL.
     */
    public String makeRequest(String packageServiceRoot, PackagesApiV2.SelectedFlightRequest flightSelections, int pageSize, int pageNo) {
        Uri parsedUri = Uri.parse(packageServiceRoot);
        Uri.Builder builtUri = parsedUri.buildUpon();

        builtUri = builtUri.appendQueryParameter("pageSize", "" + pageSize)
                .appendQueryParameter("pageNo", "" + pageNo)
                .appendQueryParameter("sortBy", "" + sortBy);

        // Only 1 gives descending order; any other value, including 0, sends ASC.
        builtUri.appendQueryParameter("sortOrder", (sortOrder == 1 ? "DESC" : "ASC"));

        // flightSelections is optional. makeSelectionString passes null, so its URL carries no
        // flight parameters.
        if (flightSelections != null) {
            for (Map.Entry<String, String> entrySet : flightSelections.toUrlParams().entrySet()) {
                builtUri.appendQueryParameter(entrySet.getKey(), entrySet.getValue());
            }
        }

        if (!StringUtil.isEmpty(nameFilter)) {
            builtUri.appendQueryParameter("nameFilter", nameFilter);
        }
        // The name filter is sent even without unfilteredTotals. The set, rating and price filters
        // below need them to tell "everything selected" apart from a real filter.
        if (unfilteredTotals != null) {
            if (!StringUtil.isEmptyCollection(amenityFilter)) {
                builtUri.appendQueryParameter("amenityFilter", StringUtil.join(",", CollectionUtil.toList(amenityFilter), true));
            }
            if (!StringUtil.isEmptyCollection(propertyTypeFilter)) {
                builtUri.appendQueryParameter("propertyTypeFilter", StringUtil.join(",", CollectionUtil.toList(propertyTypeFilter), true));
            }
            // Selecting every neighbourhood counts as no filter, so the parameter is left out.
            // getHotelNeighbourhoods() must not return null here.
            if (!StringUtil.isEmptyCollection(neighbourhoodFilter) && neighbourhoodFilter.size() != unfilteredTotals.getHotelNeighbourhoods().size())
            {
                builtUri.appendQueryParameter("neighbourhoodFilter", StringUtil.join(",", CollectionUtil.toList(neighbourhoodFilter), true));
            }
            // A minimum star rating takes precedence over ratingFilter. The ratings sent are those
            // from CollectionUtil.range(minStarRating, 5), and ratingFilter is ignored.
            if (minStarRating > 0)
            {
                builtUri.appendQueryParameter("ratingFilter", StringUtil.joinValues(CollectionUtil.range(minStarRating, 5)));
            }
            else if (!StringUtil.isEmptyCollection(ratingFilter) && ratingFilter.size() != unfilteredTotals.getHotelStarRatingTotals().size())
            {
                builtUri.appendQueryParameter("ratingFilter", StringUtil.join(",", CollectionUtil.toList(ratingFilter), true));
            }
            // The price filter is left out when unset, when max is 0 or less, or when it equals
            // the full slider range. A sent value looks like "100.0,450.0", using Double's string
            // form.
            if (packagePriceFilter != null && packagePriceFilter.max.doubleValue() > 0.0 && !packagePriceFilter.equals(packagePriceRange)) {
                builtUri.appendQueryParameter("priceFilter", String.valueOf(packagePriceFilter.min) + "," + String.valueOf(packagePriceFilter.max));
            }
        }

        return builtUri.build().toString();
    }

    /**
     * Reset all filters/sort options to their defaults.
     */
    @Override
    public void reset() {
        // Sort settings, packagePriceRange and expandedIds are kept; only the filters and the page
        // are reset.
        nameFilter = null;
        amenityFilter.clear();
        propertyTypeFilter.clear();
        neighbourhoodFilter.clear();
        ratingFilter.clear();
        minStarRating = 0;
        currentFilterOptions = unfilteredTotals;
        // Pagination restarts at page 1 whenever the filters are reset.
        currentPage = 1;
        packagePriceFilter = null;
        if (unfilteredTotals != null) {
            // The default rating selection is "all star ratings in the unfiltered totals", not an
            // empty set. isReset() treats an empty set or a full selection as the default.
            ratingFilter.addAll(CollectionUtil.map(unfilteredTotals.getHotelStarRatingTotals(), PackageHotelFilter::mapStarRating));
        }
        roomAmenities.clear();
    }

    /**
     * Set the full range of prices for packages (i.e. the slider range).
     * Clears the price filter if it doesn't overlap with the new range.
     * @param priceRange Min and max prices.
     */
    public void setPackagePriceRange(PackagesApiV2.PackagePriceRange priceRange) {
        // priceRange must be non-null. Its min and max become the bounds makeRequest compares the
        // filter against.
        packagePriceRange = new Range<>(priceRange.getMinPrice(), priceRange.getMaxPrice());
        // A filter that only partly overlaps the new range is kept unchanged, not clipped to it.
        if (packagePriceFilter != null && !packagePriceRange.overlaps(packagePriceFilter)) {
            packagePriceFilter = null;
        }
    }

    /**
     * Set the sort option to use for the hotel list.
     * @param sortById Android resource ID representing the sort option.
     */
    @Override
    public void setSortByResID(int sortById)
    {
        // Savings and star rating sort descending (sortOrder 1); all other options sort ascending.
        switch(sortById) {
            case R.id.sort_by_hotel_name:
                sortBy = SORT_BY_NAME;
                sortOrder = 0;
                break;
            case R.id.sort_by_price:
                sortBy = SORT_BY_PRICE;
                sortOrder = 0;
                break;
            case R.id.sort_by_package_savings:
                sortBy = SORT_BY_SAVINGS;
                sortOrder = 1;
                break;
            case R.id.sort_by_package_recommended:
                sortBy = SORT_BY_RECOMMENDED;
                sortOrder = 0;
                break;
            case R.id.sort_by_distance:
                sortBy = SORT_BY_DISTANCE_TO_CITY_CENTRE;
                sortOrder = 0;
                break;
            case R.id.sort_by_star_rating:
                sortBy = SORT_BY_RATING;
                sortOrder = 1;
                break;
            default:
                sortBy = SORT_BY_DEFAULT;
                sortOrder = 0;
                break;
        }
    }

    /**
     * Update the filter settings based on the response from the package service after a filter request.
     * @param hotelsResponse The response from the package service.
     * @param currentPage The page we just retrieved. Used to track pagination.
     */
    public void updateFilterTotals(PackagesApiV2.HotelsResponseData hotelsResponse, int currentPage) {
        // The page is recorded even when the response is null. A null filteredTotal means the
        // total is unknown.
        this.currentPage = currentPage;
        if (hotelsResponse == null) {
            filteredTotal = null;
        } else {
            // The response must carry non-null filters. Those filters then replace the options
            // shown for the current results.
            filteredTotal = hotelsResponse.getFilters().getHotels();
            currentFilterOptions = hotelsResponse.getFilters();
        }
    }

    /**
     * If the system reports that we got zero results, updates the filter totals accordingly.
     */
    @Override
    public void updateFilterTotalsOnEmptyResult() {
        // Only the total and page change; currentFilterOptions keeps the previous response's
        // options.
        this.currentPage = 1;
        filteredTotal = 0;
    }

    /**
     * Used by reset() to turn each star-rating total into the string stored in ratingFilter.
     */
    private static String mapStarRating(PackagesApiV2.HotelStarRatingTotal p) {
        return p.getStar();
    }

    /**
     * Filter on amenities.
     * @return The amenities we are filtering on. If there is no filter set for this, returns an
     * empty set.
     */
    public HashSet<String> getAmenityFilter() {
        // Returns the live set, so changes made by the caller change this filter directly. The
        // same holds for the other set getters.
        return amenityFilter;
    }

    @Override
    public Integer getCurrentFilteredTotal() {
        return filteredTotal;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public HashSet<Integer> getExpandedIds() {
        return expandedIds;
    }

    /**
     * Filters/totals for the current results.
     * @return Filter totals for the package.
     */
    public PackagesApiV2.HotelFilterOptions getFilterOptions() {
        return currentFilterOptions;
    }

    /**
     * Filter on star rating. Limits the displayed hotels to those with the given star rating
     * and anything better.
     * @return The minimum star rating to filter on.
     */
    public int getMinStarRating() {
        return minStarRating;
    }

    /**
     * Filter on hotel name.
     * @return The name to filter on. If there is no filter set for the hotel name, returns null.
     */
    public String getNameFilter() {
        return nameFilter;
    }

    /**
     * Filter on neighbourhoods.
     * @return The neighbourhoods we are filtering on. If there is no filter set for this, returns an
     * empty set.
     */
    public HashSet<String> getNeighbourhoodFilter() {
        return neighbourhoodFilter;
    }

    /**
     * Filter on package price.
     * @return The price range to filter on. If there is no filter on price, returns null.
     */
    public Range<Double> getPackagePriceFilter() {
        return packagePriceFilter;
    }

    /**
     * The full range of prices for the package.
     * @return The full range of prices for the package.
     */
    public Range<Double> getPackagePriceRange() {
        return packagePriceRange;
    }

    /**
     * Filter on property type.
     * @return The types of property we are filtering on. If there is no filter set for this, returns
     * an empty set.
     */
    public HashSet<String> getPropertyTypeFilter() {
        return propertyTypeFilter;
    }

    /**
     * Filter on star rating.
     * @return The star ratings we are filtering on. If there is no filter set for this, returns an
     * empty set.
     */
    public HashSet<String> getRatingFilter() {
        return ratingFilter;
    }

    /**
     * Filter on room features.
     * @return The amenities we are filtering on for the room. If there is no filter set for this,
     * returns an empty set.
     */
    public HashSet<String> getRoomAmenities() {
        return roomAmenities;
    }

    @Override
    public int getSortByResID() {
        // Only the constants that setSortByResID assigns map to specific resources. The outbound,
        // inbound and flight price variation values fall to the default case.
        switch (sortBy) {
            case SORT_BY_NAME:
                return R.id.sort_by_hotel_name;
            case SORT_BY_PRICE:
                return R.id.sort_by_price;
            case SORT_BY_SAVINGS:
                return R.id.sort_by_package_savings;
            case SORT_BY_RECOMMENDED:
                return R.id.sort_by_package_recommended;
            case SORT_BY_DISTANCE_TO_CITY_CENTRE:
                return R.id.sort_by_distance;
            case SORT_BY_RATING:
                return R.id.sort_by_star_rating;
            default:
                return R.id.sort_by_package_hotel_default;
        }
    }

    @Override
    public int getSortOrder() {
        return sortOrder;
    }

    /**
     * Filter totals for an unfiltered request for this package.
     * @return A HotelFilterOptions for hotels in this package, without any filters applied.
     */
    public PackagesApiV2.HotelFilterOptions getUnfilteredTotals() {
        return unfilteredTotals;
    }

    @Override
    public boolean isFlightFilter() {
        return false;
    }

    /**
     * Make the URL for the package service request representing our current filter settings.
     * @return A string representing the request URL.
     */
    @Override
    public String makeSelectionString() {
        // Uses a fixed service root, no flight selections, PAGE_SIZE, and the page last recorded
        // by updateFilterTotals or reset.
        return makeRequest("https://services.travel.example/api/packages/searchservice/v2/", null, PAGE_SIZE, this.currentPage);
    }

    @Override
    public void setExpandedIds(HashSet<Integer> expandedIds) {
        this.expandedIds = expandedIds;
    }

    /**
     * Filter on star rating. Limits the displayed hotels to those with the given star rating
     * and anything better.
     * @param minStarRating The minimum star rating to filter on.
     */
    public void setMinStarRating(int minStarRating) {
        // Not range-checked. Any value above 0 makes makeRequest send a range up to 5 instead of
        // ratingFilter.
        this.minStarRating = minStarRating;
    }

    /**
     * Filter on hotel name.
     * @param nameFilter The name to filter on. If set to null or empty, removes
     * the filter on hotel name.
     */
    public void setNameFilter(String nameFilter) {
        this.nameFilter = nameFilter;
    }

    /**
     * Filter on package price.
     * @param packagePriceFilter The price range to filter the package on.
     */
    public void setPackagePriceFilter(Range<Double> packagePriceFilter) {
        this.packagePriceFilter = packagePriceFilter;
    }

    /**
     * Sort direction for the sort option set by {@link #setSortByResID(int)}.
     * @param sortOrder The sort order to use: 0 for ascending, 1 for descending.
     */
    @Override
    public void setSortOrder(int sortOrder) {
        // makeRequest sends DESC only for 1; other values fall back to ascending.
        this.sortOrder = sortOrder;
    }
}
