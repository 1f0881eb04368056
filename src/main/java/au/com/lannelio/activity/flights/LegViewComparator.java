package au.com.lannelio.activity.flights;

import java.util.Comparator;
import java.util.List;

/** FlightConfirmationFragment: legs in the order of the quote's flight groups (by selection token); others last. */
public final class LegViewComparator implements Comparator<FlightLegView> {
    public final List<?> tokens;

    public LegViewComparator(List<?> tokens) {
        this.tokens = tokens;
    }

    @Override
    public int compare(FlightLegView a, FlightLegView b) {
        return Integer.compare(position(a), position(b));
    }

    private int position(FlightLegView leg) {
        int i = tokens.indexOf(leg.clientSelectionToken);
        return i < 0 ? Integer.MAX_VALUE : i;
    }
}
