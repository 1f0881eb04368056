package carsupport;

import android.content.Intent;
import android.widget.Toast;

import net.servicestack.client.AsyncResult;

import au.com.lannelio.activity.GenericDetailActivity;
import au.com.lannelio.activity.cars.CarDetailFragment;
import au.com.lannelio.activity.flights.HybridWebFragment;
import au.com.lannelio.application.AppContext;
import au.com.lannelio.easywsdl.bookingservicev4.QuoteBookingResponseV4;
import au.com.lannelio.models.cars.jsonapi.CartRedirectResponse;

/**
 * The car's cart post: on success the cart's review page opens in the web checkout; an error is
 * shown. Either way the detail's pending count drops and its buttons come back.
 */
public class CartRedirectCallback extends AsyncResult<CartRedirectResponse> {
    private final CarDetailFragment fragment;
    private final Object host;
    private final QuoteBookingResponseV4 quote;

    public CartRedirectCallback(CarDetailFragment fragment, Object host, QuoteBookingResponseV4 quote) {
        this.fragment = fragment;
        this.host = host;
        this.quote = quote;
    }

    @Override
    public void success(CartRedirectResponse response) {
        if (fragment.getActivity() == null || response.get_links().getReviewUrl() == null) return;
        Intent intent = GenericDetailActivity.newIntent(fragment.getContext(), HybridWebFragment.class, "cars_cart", "Car Booking");
        intent.putExtra("WebFragment.RequestedURL", response.get_links().getReviewUrl().getHref());
        intent.putExtra("WebFragment.DomStorageEnabled", true);
        intent.putExtra("WebFragment.SetCustomUserAgent", true);
        fragment.startActivity(intent);
    }

    @Override
    public void error(Exception ex) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getContext(), AppContext.app.serviceErrorHandler.getMessage(ex), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void complete() {
        fragment.pendingRequests--;
        if (fragment.getActivity() != null) fragment.refreshViews();
    }
}
