/*
 * Handles the book tap in the hotel detail footer. It reads the fragment's current room selection,
 * looks up that room's collect rates by sequence number, and then either opens the dialog that
 * chooses between paying now and paying at the hotel, or books at once. The fragment's selection
 * is shared state: it is read here and updated before bookSelectedRoom is called.
 */
package listeners;

import android.view.View;

import au.com.lannelio.activity.hotels.HotelCollectDialogFragment;
import au.com.lannelio.activity.hotels.HotelDetailFragment;
import au.com.lannelio.models.hotels.jsonapi.HotelAvailabiltyApi;

import o3.CollectDialogCallback;

/**
 * The hotel detail's book button: a room that can be paid now or at the hotel opens the choice
 * dialog; a room with one way to pay is booked with it at once.
 */
public final class BookClickListener implements View.OnClickListener {
    public final HotelDetailFragment.FooterHolder footer;
    public final HotelDetailFragment.RoomCallbacks callbacks;

    public BookClickListener(HotelDetailFragment.FooterHolder footer, HotelDetailFragment.RoomCallbacks callbacks) {
        this.footer = footer;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View view) {
        HotelDetailFragment fragment = footer.outer();
        HotelDetailFragment.RoomSelection selection = fragment.selection;
        // Nothing happens until both a room type and a room are chosen.
        if (selection.roomType == null || selection.room == null) {
            return;
        }
        // Rates are keyed by the room's sequence number, and a room with no entry is ignored.
        HotelAvailabiltyApi.RatesCollectDetails rates = selection.roomType.ratesCollectDetails.get(selection.room.getRoomSequenceNumber());
        if (rates == null) {
            return;
        }
        // When both collect options exist the user has to choose, so the dialog gets the rates,
        // the room and the deal mode, and its callback hands the choice back to this fragment.
        if (rates.wamCollect != null && rates.hotelCollect != null) {
            HotelCollectDialogFragment dialog = new HotelCollectDialogFragment();
            dialog.collectDetails = rates;
            dialog.room = selection.room;
            dialog.dealMode = fragment.dealMode;
            dialog.listener = new CollectDialogCallback(fragment, dialog);
            dialog.show(fragment.getChildFragmentManager(), "HotelCollectDialogFragment");
        } else {
            // Whichever option is non-null is set on the selection before booking; if neither is
            // set, null is set.
            selection.setRateDetails(rates.wamCollect != null ? rates.wamCollect : rates.hotelCollect);
            fragment.bookSelectedRoom();
        }
    }
}
