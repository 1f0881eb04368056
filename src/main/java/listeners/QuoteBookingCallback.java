/*
 * Follows a hotel quote booking request for a detail screen. Starting and Completed move the
 * fragment's pending-request count and loading state. On success the quote is saved under the
 * window id, and the hotel items' selection tokens join the search session. The hotel is added to
 * the session cart, and the confirmation activity opens with the window id and quote; failures go
 * to the app's service error handler.
 */
package listeners;

import android.content.Intent;

import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.activity.hotels.HotelDetailFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.HotelItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;


/**
 * The hotel's quote booking: the answered quote becomes the window's quote, its rooms the hotel
 * search's selections, the hotel joins the cart, and the cart review opens; a failure is reported.
 */
public final class QuoteBookingCallback implements IServiceEvents {
    public final HotelDetailFragment fragment;
    public final String windowId;
    public final QuoteBookingResponseV4 existingQuote;

    public QuoteBookingCallback(HotelDetailFragment fragment, String windowId, QuoteBookingResponseV4 existingQuote) {
        this.fragment = fragment;
        this.windowId = windowId;
        this.existingQuote = existingQuote;
    }

    @Override
    public void Starting() {
        // Each Starting must be matched by one Completed, or the count never returns to zero.
        fragment.pendingRequests++;
        fragment.updateLoadingState();
    }

    @Override
    public void Completed(OperationResult<?> result) {
        // The count drops before the result is checked, so a failed call still ends the loading
        // state.
        fragment.pendingRequests--;
        fragment.updateLoadingState();
        if (result.Exception != null || !(result.Result instanceof QuoteBookingResponseV4)) {
            AppContext.application.serviceErrorHandler.handle(result);
            return;
        }
        QuoteBookingResponseV4 quote = (QuoteBookingResponseV4) result.Result;
        AppSession session = AppSession.instance;
        session.saveQuote(windowId, quote);
        for (ItineraryItemData item : quote.getItineraryItems()) {
            if (item instanceof HotelItineraryItemData) fragment.searchSession.getClientSelectionTokens().add(item.ClientSelectionToken);
        }
        session.addToCart(session.cartId, new AppSession.CartItem("hotels", fragment.hotelSummary.getName()));
        // The quote, tokens and cart entry are stored before this check, so a detached fragment
        // keeps them and only the navigation is skipped.
        if (fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), FlightConfirmationActivity.class);
        intent.putExtra("lannelio.appSearchWindowID", windowId);
        intent.putExtra("quoteBookingResponse", quote);
        intent.putExtra("lannelio.fromActivityClass", fragment.getActivity().getClass().getName());
        fragment.startActivity(intent);
    }
}
