package au.com.lannelio.activity.flights;

import java.util.List;

import au.com.lannelio.easywsdl.bookingservicev4.FlightGroupData;

import collections.Predicate;

/**
 * Tests of quoted flight groups, one case per selector. 1: FlightConfirmationFragment, a group no
 * flight search leg shows (so a package's), by selection token.
 */
public final class FlightGroupFilter implements Predicate<FlightGroupData> {
    public final List<?> shownTokens;
    public final int selector;

    public FlightGroupFilter(List<?> shownTokens, int selector) {
        this.shownTokens = shownTokens;
        this.selector = selector;
    }

    @Override
    public boolean apply(FlightGroupData group) {
        return selector == 1 && !shownTokens.contains(group.ClientSelectionToken);
    }
}
