/*
 * Runs a removal once its confirmation dialog's positive button is pressed, and holds the requote
 * step that the other removal handlers call afterwards. Case 1 clears the package search from the
 * session. requote then either restarts the review when the search window has no products left,
 * or, if the fragment is not ready, shows a loader and asks for a new quote.
 */
package handlers;

import android.content.DialogInterface;
import android.content.Intent;

import au.com.lannelio.R;
import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.activity.flights.FlightConfirmationFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.packages.PackageSearch;

/** Removal confirmations (compiler-merged lambdas, one case per selector). */
public class RemoveItemHandler implements DialogInterface.OnClickListener {
    private final int selector;
    private final Object owner;
    private final Object product;

    public RemoveItemHandler(int selector, Object owner, Object product) {
        this.selector = selector;
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (selector) {
            case 1: // FlightConfirmationFragment.confirmRemoveItem: the package leaves the trip, which is priced again
                AppSession.instance.packages.clearSearch(((PackageSearch) product).getAppSearchID());
                requote((FlightConfirmationFragment) owner);
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }

    /**
     * After a product left the trip: the trip is priced again, or, with nothing left, the review
     * starts over on its empty cart.
     */
    public static void requote(FlightConfirmationFragment fragment) {
        // A fragment that is detached from its activity has no screen to update, so nothing
        // happens, and the refresh flag is not set either.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.refreshPending = true;
        // With no product types left, the saved quote is dropped and the review activity starts
        // afresh for the same window, and this activity finishes.
        if (AppSession.instance.getProductTypes(fragment.searchWindowId).isEmpty()) {
            AppSession.instance.saveQuote(fragment.searchWindowId, null);
            fragment.startActivity(new Intent(fragment.getActivity(), FlightConfirmationActivity.class).putExtra("lannelio.appSearchWindowID", fragment.searchWindowId));
            fragment.getActivity().finish();
        } else if (!fragment.isReady()) {
            fragment.showLoading(fragment.getString(R.string.flight_confirmation_selections_changed_loading));
            fragment.requestQuoteBooking(fragment.quoteResponse, fragment.quoteResponse != null ? fragment.quoteResponse.getAnonymousPassengerData() : null, Boolean.TRUE.equals(fragment.insuranceSelected));
        }
    }
}
