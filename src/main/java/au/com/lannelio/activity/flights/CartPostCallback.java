/*
 * Handles the answer to posting the chosen flights to the cart service. On success the search
 * window's CartSession gets the quote booking and quote id, and the confirmation screen is started
 * for that window. On error a toast shows the error handler's message. Screen work is skipped once
 * the activity is no longer alive.
 */
package au.com.lannelio.activity.flights;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.application.CartSession;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.flights.cartservice.CartResponse;
import flightsearch.FlightSearch;

import net.servicestack.client.AsyncResult;

/**
 * The chosen flights were posted to the cart: the window's cart keeps the quote id and the
 * confirmation screen opens on the window; an error is told. The loading dialog goes either way.
 */
public class CartPostCallback extends AsyncResult<CartResponse> {
    public final FlightResultsActivity activity;
    public final Context context;
    public final FlightSearch search;
    public final QuoteBookingResponseV4 quoteBooking;

    public CartPostCallback(FlightResultsActivity activity, Context context, FlightSearch search, QuoteBookingResponseV4 quoteBooking) {
        this.activity = activity;
        this.context = context;
        this.search = search;
        this.quoteBooking = quoteBooking;
    }

    @Override
    public void success(CartResponse response) {
        CartSession cart = AppSession.current.getCartSession(search.searchWindowId);
        // A window without a cart yet gets a new CartSession, registered under the same id so
        // later lookups find it.
        if (cart == null) {
            cart = new CartSession(search.searchWindowId);
            AppSession.current.cartSessions.put(search.searchWindowId, cart);
        }
        cart.quoteBooking = quoteBooking;
        // The quote booking is stored even when the response carries no data; the quote id is then
        // left as it was.
        if (response != null && response.getData() != null) {
            cart.quoteId = response.getData().getQuoteId();
        }
        if (activity.isActivityAlive()) {
            Intent intent = new Intent(context, FlightConfirmationActivity.class);
            intent.putExtra("lannelio.appSearchWindowID", search.searchWindowId);
            activity.startActivity(intent);
        }
    }

    @Override
    public void error(Exception ex) {
        if (activity.isActivityAlive()) {
            Toast.makeText(context, AppContext.app.errorHandler.getMessage(ex), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void complete() {
        // Setting the field to null after dismissing lets the activity tell that no dialog is
        // showing.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
