package au.com.lannelio.models.packages;

import util.ObjectUtils;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.LannelioApplicationImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import au.com.lannelio.models.ISearchSession;

/**
 * Holds every package search for the session. Searches are grouped by app search window ID and
 * kept in the order added.
 */
public class PackageSession implements Serializable, ISearchSession {
    public static final String PRODUCT = "packages";
    /**
     * 30 × 60 × 1000 = 1,800,000 ms.
     */
    private static final long SESSION_LIFETIME = 1800000; // 30 minutes in milliseconds
    /**
     * Changing this stops previously serialised sessions from being read back.
     */
    private static final long serialVersionUID = -173587916112639086L;

    private List<PackageSearch> mPackageSearches;

    public PackageSession() {
        mPackageSearches = new ArrayList<>();
    }

    public PackageSearch findPackageSearchByReturnedSelectionToken(String appSearchWindowID, String selectionToken) {
        for (PackageSearch packageSearch : mPackageSearches) {
            // Every stored search must have a non-null window ID, because equals is called on it.
            // The first match in insertion order is returned.
            if (packageSearch.getAppSearchWindowID().equals(appSearchWindowID) && packageSearch.getClientSelectionTokens().contains(selectionToken)) {
                return packageSearch;
            }
        }
        return null;
    }

    public PackageSearch getPackageSearchByPackageID(String internalSessionID) {
        for (PackageSearch packageSearch : mPackageSearches) {
            // Searches without a hotels response are skipped. The package ID comparison tolerates
            // nulls.
            if (packageSearch.getHotelsResponse() != null && ObjectUtils.areEqual(packageSearch.getHotelsResponse().getPackageId(), internalSessionID)) {
                return packageSearch;
            }
        }
        return null;
    }

    public List<PackageSearch> getPackageSearchListForWindow(String appSearchWindowID) {
        List<PackageSearch> packageSearchListForWindow = new ArrayList<>();
        for (PackageSearch packageSearch : mPackageSearches) {
            if (packageSearch.getAppSearchWindowID().equals(appSearchWindowID)) {
                packageSearchListForWindow.add(packageSearch);
            }
        }
        return packageSearchListForWindow;
    }

    /**
     * Whether we have this search and it's not expired.
     * If appSearchID doesn't exist, returns false even if earlier searches for this window were
     * successful.
     * @param appSearchID AppSearchID to check.
     * @param skipLifetimeCheck Whether to skip checking whether the search has expired.
     * @return True if the search exists and has not expired (unless skipLifetimeCheck is true),
     * otherwise false.
     */
    @Override
    public boolean hasSearch(String appSearchID, boolean skipLifetimeCheck) {
        PackageSearch packageSearch = getSearchByAppSearchID(appSearchID);
        if (packageSearch != null) {
            // With the lifetime check on, one expired search anywhere in the window makes this
            // search count as missing too.
            return skipLifetimeCheck ? true : hasSearchesForWindow(packageSearch.getAppSearchWindowID(), false);
        }
        return false;
    }

    /**
     * Whether we have searches for this app search window and they haven't expired.
     * Returns false unless all searches for this window have valid lifetimes.
     * @param appSearchWindowID ID of the app search window.
     * @param skipLifetimeCheck Whether to skip checking whether the search has expired.
     * @return True if all searches for the given window exist and have not expired (unless
     * skipLifetimeCheck is true), otherwise false.
     */
    @Override
    public boolean hasSearchesForWindow(String appSearchWindowID, boolean skipLifetimeCheck) {
        boolean hasSearchesForWindow = false;
        long mSessionLifetime = getSessionLifetime();
        // The cutoff is now minus the lifetime. A result 31 minutes old is before it and therefore
        // expired.
        Date sessionLifetimeEndDate = new Date(System.currentTimeMillis() - mSessionLifetime);
        for (PackageSearch earliestPackageSearch : mPackageSearches) {
            if (earliestPackageSearch.getAppSearchWindowID().equals(appSearchWindowID)) {
                if (skipLifetimeCheck) {
                    return true;
                }
                // A search with no result date never counts as expired. Any single expired search
                // fails the whole window.
                if (earliestPackageSearch.getResultDate() != null && earliestPackageSearch.getResultDate().before(sessionLifetimeEndDate)) {
                    return false;
                }
                hasSearchesForWindow = true;
            }
        }
        // An empty window returns false.
        return hasSearchesForWindow;
    }

    @Override
    public PackageSearch getSearchByAppSearchID(String appSearchID) {
        for (PackageSearch packageSearch : mPackageSearches) {
            if (packageSearch.getAppSearchID().equals(appSearchID)) {
                return packageSearch;
            }
        }
        return null;
    }

    /**
     * Always the fixed 30-minute lifetime.
     */
    public static long getSessionLifetime() {
        LannelioApplicationImpl application = AppContext.application;
        return SESSION_LIFETIME;
    }

    public void add(PackageSearch packageSearchResult) {
        mPackageSearches.add(packageSearchResult);
    }

    @Override
    public void clearSearch(String appSearchID) {
        // When the ID is not found this removes null, which leaves the list unchanged.
        mPackageSearches.remove(getSearchByAppSearchID(appSearchID));
    }

    @Override
    public void clearSearchWindow(String appSearchWindowID) {
        mPackageSearches.removeAll(getPackageSearchListForWindow(appSearchWindowID));
    }

    public List<PackageSearch> getPackageSearchList() {
        // Returns the live list, not a copy.
        return mPackageSearches;
    }

    @Override
    public String getProduct() {
        // Same value as PRODUCT.
        return "packages";
    }

    @Override
    public List<PackageSearch> getSearchListForWindow(String appSearchWindowID) {
        return getPackageSearchListForWindow(appSearchWindowID);
    }

    @Override
    public long sessionLifetime() {
        return getSessionLifetime();
    }
}
