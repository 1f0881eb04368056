package au.com.lannelio.activity.flights;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;
import au.com.lannelio.models.packages.PackageSearch;

import collections.Predicate;

/** Tests of package searches, one case per selector. 0: FlightConfirmationFragment, the package a quoted flight group was chosen in. */
public final class PackageSearchMatcher implements Predicate<PackageSearch> {
    public final FlightGroupData group;
    public final int selector;

    public PackageSearchMatcher(FlightGroupData group, int selector) {
        this.group = group;
        this.selector = selector;
    }

    @Override
    public boolean apply(PackageSearch search) {
        return selector == 0 && search.getClientSelectionTokens().contains(group.ClientSelectionToken);
    }
}
