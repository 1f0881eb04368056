package au.com.lannelio.activity.packages;

import android.content.Context;

import au.com.lannelio.models.packages.PackageSearch;

/**
 * The flexible-fares message above the package hotels. While flexible fares are on, a tap turns
 * them off for the search and the hotels load again without the flexi condition.
 */
public class FlexiMessageItem extends PackageFlightFirstResultsListFragment.MessageItem {
    private final PackageSearch search;

    public FlexiMessageItem(PackageHotelResultsListFragment.HotelResultsAdapter adapter, CharSequence message, PackageSearch search) {
        super(message, null);
        this.search = search;
    }

    /** the tap, in the package results screen that shows the message */
    public void onClick(Context context) {
        if (search.getFlexiMode() != PackageSearch.FLEXI_ACTIVE || !(context instanceof PackageResultsActivity)) {
            return;
        }
        search.setFlexiMode(2);
        search.clearHotels();
        PackageResultsActivity activity = (PackageResultsActivity) context;
        activity.loadHotelResults(1);
        activity.resultsObservable.notifyChanged();
    }
}
