/*
 * Declares the filter contract for package searches: paging, filtered totals, reset, sort
 * settings, expanded ids and a selection summary string.
 */
package au.com.lannelio.models.packages;

import java.util.HashSet;

public interface IPackageFilter {

    /**
     * Flexi states and sort orders travel as plain int codes; the sort order codes are what
     * getSortOrder and setSortOrder exchange.
     */
    public static final int FLEXI_NONE = 0, FLEXI_TURNED_ON = 1, FLEXI_TURNED_OFF = 2, FLEXI_NOT_AVAILABLE = 3;

    public static final int SORT_ORDER_ASC = 0, SORT_ORDER_DSC = 1;

    public int getCurrentPage();

    public Integer getCurrentFilteredTotal();

    public void updateFilterTotalsOnEmptyResult();

    public void reset();

    public boolean isReset();

    public int getSortByResID();

    public void setSortByResID(int sortByResID);

    public int getSortOrder();

    public void setSortOrder(int sortOrder);

    public boolean isFlightFilter();

    public HashSet<Integer> getExpandedIds();

    public void setExpandedIds(HashSet<Integer> expandedIdsNew);

    public String makeSelectionString();

}
