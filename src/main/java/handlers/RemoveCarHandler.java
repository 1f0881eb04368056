/*
 * Handles delete taps by selector; case 2 asks in a dialog before taking a car off the trip. On
 * OK, the session looks for the car search in the fragment's search window whose returned
 * selection token matches the car's client token and clears it. RemoveItemHandler.requote then
 * prices what is left or restarts the review. Cancel only closes the dialog.
 */
package handlers;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.flights.FlightConfirmationFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.bookingservicev4.CarItineraryItemData;
import au.com.lannelio.models.cars.CarSearch;

/** Delete buttons (compiler-merged lambdas, one case per selector). */
public class RemoveCarHandler implements View.OnClickListener {
    /**
     * Chooses the case that onClick runs; only 2 is handled, and any other value throws when the
     * button is tapped.
     */
    private final int selector;
    private final Object owner;
    private final Object item;

    public RemoveCarHandler(int selector, Object owner, Object item) {
        this.selector = selector;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 2: // FlightConfirmationFragment car cell: after a confirmation the car's search leaves the trip, which is priced again
                // For this case, owner must be the confirmation fragment and item a car itinerary
                // item, or these casts fail.
                FlightConfirmationFragment fragment = (FlightConfirmationFragment) owner;
                CarItineraryItemData car = (CarItineraryItemData) item;
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.delete_item_dialog_title)
                        .setMessage(R.string.delete_car_button)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            CarSearch search = AppSession.instance.cars.findCarSearchByReturnedSelectionToken(fragment.searchWindowId, car.ClientSelectionToken);
                            // When no search matches, nothing is cleared, but the trip is still
                            // requoted so the screen follows the session.
                            if (search != null) {
                                AppSession.instance.cars.clearSearch(search.getAppSearchID());
                            }
                            RemoveItemHandler.requote(fragment);
                        })
                        .show();
                break;
            default:
                throw new IllegalStateException("selector " + selector);
        }
    }
}
