/*
 * Asks for confirmation before removing a hotel from the trip, and acts only if the user confirms.
 * On OK it finds the hotel's search in the session, drops that search, and has the trip priced
 * again. The selector picks the case, and owner and item are cast to the types that case expects,
 * so a mismatched pair fails with ClassCastException at click time.
 */
package au.com.lannelio.activity.account;

import android.app.AlertDialog;
import android.view.View;

import au.com.lannelio.R;
import au.com.lannelio.activity.flights.FlightConfirmationFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.models.hotels.HotelSearch;

/** Delete buttons (compiler-merged lambdas, one case per selector). */
public final class RemoveHotelHandler implements View.OnClickListener {
    private final int selector;
    /**
     * For selector 3 this must be a FlightConfirmationFragment: it supplies the dialog's context,
     * the search window id and the fragment that is priced again.
     */
    private final Object owner;
    private final Object item;

    public RemoveHotelHandler(int selector, Object owner, Object item) {
        this.selector = selector;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (selector) {
            case 3: // FlightConfirmationFragment hotel cell: after a confirmation the hotel's search leaves the trip, which is priced again
                FlightConfirmationFragment fragment = (FlightConfirmationFragment) owner;
                HotelItineraryItemData hotel = (HotelItineraryItemData) item;
                new AlertDialog.Builder(fragment.getActivity())
                        .setTitle(R.string.delete_item_dialog_title)
                        .setMessage(R.string.delete_hotel_button)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // The search is matched on the fragment's window id and the hotel's
                            // selection token together; with no match the session's searches are
                            // left as they are.
                            HotelSearch search = AppSession.instance.hotels.findByToken(fragment.searchWindowId, hotel.ClientSelectionToken);
                            if (search != null) {
                                AppSession.instance.hotels.clearSearch(search.getAppSearchID());
                            }
                            // This runs whether or not a search was found, so every confirmed
                            // delete ends with the trip being priced again.
                            handlers.RemoveItemHandler.requote(fragment);
                        })
                        .show();
                break;
            default:
                // Any selector other than 3 throws, so a click with an unexpected selector is
                // never silently ignored.
                throw new IllegalStateException("selector " + selector);
        }
    }
}
