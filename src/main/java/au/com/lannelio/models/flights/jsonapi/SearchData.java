/*
 * Gson-mapped metadata for one flight search's results: layout, search id, footer text, filter and
 * sort state, result counts and fare flags, plus a results URL that is set separately. Counts and
 * flags are boxed and stay null when not set. getTotalCount hands back an int through
 * StringUtils.intValue, while getAvailableCount returns the raw Integer. getFilter depends on
 * layout, so the layout value decides whether the stored filter is visible at all.
 */
package au.com.lannelio.models.flights.jsonapi;

import util.StringUtils;

import com.google.gson.annotations.SerializedName;

public class SearchData implements java.io.Serializable
{
    @SerializedName("layout")
    private String layout = null;

    @SerializedName("geoCategory")
    private String geoCategory = null;

    @SerializedName("footerText")
    private String footerText = null;

    @SerializedName("searchId")
    private String searchId = null;

    @SerializedName("filter")
    private Filter filter = null;

    @SerializedName("filterResult")
    private Filter.FilterResult filterResult = null;

    @SerializedName("sortResult")
    private Filter.SortResult sortResult = null;

    @SerializedName("totalCount")
    private Integer totalCount = null;

    @SerializedName("availableCount")
    private Integer availableCount = null;

    @SerializedName("hasMixedFares")
    private Boolean hasMixedFares = null;

    @SerializedName("hasFlexibleFares")
    private Boolean hasFlexibleFares = null;

    /**
     * Putting the literal first keeps the check null-safe. A null layout falls through and returns
     * the stored filter, while "MultiStop" hides it even if setFilter stored one.
     */
    public Filter getFilter()
    {
        // No filter is offered for the MultiStop layout
        if("MultiStop".equals(layout))
        {
            return null;
        }
        return filter;
    }

    public void setFilter(Filter filter)
    {
        this.filter = filter;
    }

    public Filter.FilterResult getFilterResult()
    {
        return filterResult;
    }

    public String getGeoCategory()
    {
        return geoCategory;
    }

    public String getFooterText() { return footerText; }

    public void setFooterText(String footerText) { this.footerText = footerText; }

    public void setFilterResult(Filter.FilterResult filterResult)
    {
        this.filterResult = filterResult;
    }

    /** where these results are fetched again (from the search's links; not part of the JSON) */
    private transient String searchResultsUrl;

    /**
     * The transient field is skipped by Java serialization and by Gson's default settings, so this
     * URL is lost whenever the object is serialized and must be set again.
     */
    public String getSearchResultsUrl() {
        return searchResultsUrl;
    }

    public void setSearchResultsUrl(String searchResultsUrl) {
        this.searchResultsUrl = searchResultsUrl;
    }

    public String getSearchId()
    {
        return searchId;
    }

    public void setSearchId(String searchId)
    {
        this.searchId = searchId;
    }

    public int getTotalCount()
    {
        // Unlike the other counts and flags, this getter converts the boxed field to a primitive
        // int through StringUtils.intValue.
        return StringUtils.intValue(totalCount);
    }

    public void setTotalCount(Integer totalCount)
    {
        this.totalCount = totalCount;
    }

    @Deprecated
    public Integer getAvailableCount()
    {
        return availableCount;
    }

    public void setAvailableCount(Integer availableCount)
    {
        this.availableCount = availableCount;
    }

    public Boolean getHasMixedFares()
    {
        return hasMixedFares;
    }

    public void setHasMixedFares(Boolean hasMixedFares)
    {
        this.hasMixedFares = hasMixedFares;
    }

    public Boolean getHasFlexibleFares()
    {
        return hasFlexibleFares;
    }

    public Filter.SortResult getSortResult()
    {
        return sortResult;
    }

    public void setSortResult(Filter.SortResult sortResult)
    {
        this.sortResult = sortResult;
    }

    public String getLayout()
    {
        return layout;
    }

    public void setLayout(String layout)
    {
        this.layout = layout;
    }

}
