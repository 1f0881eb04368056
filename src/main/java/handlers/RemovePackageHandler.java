/*
 * Confirms taking a package off the trip. On the dialog's positive button, case 1 clears the
 * package search from the session and hands over to RemoveItemHandler.requote, which restarts the
 * review when nothing remains.
 */
package handlers;

import android.content.DialogInterface;

import au.com.lannelio.activity.flights.FlightConfirmationFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.packages.PackageSearch;

/** Removal confirmations (compiler-merged lambdas, one case per selector). */
public class RemovePackageHandler implements DialogInterface.OnClickListener {
    /**
     * Only 1 is handled; any other value throws.
     */
    private final int selector;
    private final Object owner;
    private final Object packageSearch;

    public RemovePackageHandler(int selector, Object owner, Object packageSearch) {
        this.selector = selector;
        this.owner = owner;
        this.packageSearch = packageSearch;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 1: // FlightConfirmationFragment.confirmRemovePackage: the trip's only product goes; the review starts over empty
                // For this case, packageSearch must be a PackageSearch, or the cast fails.
                AppSession.instance.packages.clearSearch(((PackageSearch) packageSearch).getAppSearchID());
                RemoveItemHandler.requote((FlightConfirmationFragment) owner);
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
