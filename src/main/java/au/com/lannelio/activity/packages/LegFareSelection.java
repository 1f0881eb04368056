package au.com.lannelio.activity.packages;

import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.ISearch;
import au.com.lannelio.models.flights.FlightFareSelection;
import au.com.lannelio.models.packages.PackageSearch;
import au.com.lannelio.models.packages.PackagesApiV2;

import java.io.Serializable;

/**
 * The flight group and fare the user is choosing on one leg of the flight-first results, before
 * the selection is confirmed; -1 means none.
 */
public class LegFareSelection implements Serializable {
    public final int legIndex;
    public long groupId = -1L;
    public long fareId = -1L;
    /** the kind of group chosen (a selected or a result group) */
    public Class groupClass;

    public LegFareSelection(int legIndex) {
        this.legIndex = legIndex;
    }

    public boolean hasSelection() {
        return groupId > -1L && fareId > -1L;
    }

    public FlightFareSelection getSelection() {
        return new FlightFareSelection(legIndex, groupId, fareId);
    }

    /** the group is the kind of group chosen (any kind where none is recorded) */
    public boolean matches(Object group) {
        return groupClass == null || groupClass.isInstance(group);
    }

    /** the chosen fare, found in the session's package searches, is a paired fare */
    public boolean isPaired() {
        if (!hasSelection()) {
            return false;
        }
        for (ISearch search : AppSession.instance.packageSearches.searches) {
            if (search instanceof PackageSearch) {
                PackagesApiV2.IFare fare = ((PackageSearch) search).findFareByFlightGroupFare(legIndex, groupId, fareId);
                if (fare != null) {
                    return fare.isPaired();
                }
            }
        }
        return false;
    }
}
