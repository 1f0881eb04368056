package au.com.lannelio.activity.packages;

import android.content.Intent;

import au.com.lannelio.activity.flights.FlightConfirmationActivity;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.easywsdl.IServiceEvents;
import au.com.lannelio.easywsdl.OperationResult;
import au.com.lannelio.easywsdl.bookingservicev4.ItineraryItemData;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;


/**
 * The quote for a booked package (by the booking token): on success the quote becomes the window's
 * quote, its items' selection tokens the search's, the package joins the cart and goes to the
 * trip's confirmation screen; errors go to the app's error handler.
 */
public class QuoteCallback implements IServiceEvents {
    private final PackageHotelDetailFragment fragment;

    public QuoteCallback(PackageHotelDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void Starting() {
        fragment.pendingRequests++;
        fragment.updateLoading();
    }

    @Override
    public void Completed(OperationResult<?> result) {
        fragment.pendingRequests--;
        fragment.updateLoading();
        if (fragment.getActivity() == null) {
            return;
        }
        if (result.Exception != null) {
            AppContext.services.errorHandler.handle(result);
            return;
        }
        String windowId = fragment.packageSearch.getAppSearchWindowID();
        QuoteBookingResponseV4 quote = (QuoteBookingResponseV4) result.Result;
        AppSession session = AppSession.instance;
        session.saveQuote(windowId, quote);
        for (ItineraryItemData item : quote.getItineraryItems()) {
            fragment.packageSearch.getClientSelectionTokens().add(item.ClientSelectionToken);
        }
        session.addToCart(windowId, new AppSession.CartItem("packages", fragment.hotel.getName()));
        Intent intent = new Intent(fragment.getActivity(), FlightConfirmationActivity.class);
        intent.putExtra("lannelio.appSearchWindowID", windowId);
        fragment.startActivity(intent);
    }
}
