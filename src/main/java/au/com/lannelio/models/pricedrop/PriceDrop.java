/*
 * Drives price-drop subscription for one flight search. Subscribing first fetches the cheapest
 * fare over the search's cheapest-fare link. It then PUTs a FlightAlertRequest built from the
 * search, with that fare as its price, and records the returned subscription in the shared
 * session. Unsubscribing finds the session's subscription for the same search and DELETEs it by
 * device token and watch-list id. Results reach the caller only through the Callback.
 */
package au.com.lannelio.models.pricedrop;

import util.StringUtils;

import net.servicestack.client.AsyncResult;

import android.util.Log;
import android.widget.Toast;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.models.flights.jsonapi.CheapestFlightResponse;

import collections.CollectionUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.List;

import flightsearch.FlightSearch;

import net.servicestack.android.AndroidServiceClient;

public class PriceDrop {
    public static final String TAG = "PriceDrop";

    /**
     * Receives the outcomes of the asynchronous calls; the error method's flag tells whether the
     * failing call was an unsubscribe.
     */
    public interface Callback {
        void onPriceDropSubscriptionChanged(boolean isSubscribed);

        void onPriceDropSubscriptionError(Exception e, boolean isUnsubscribing);
    }

    private Callback callback;
    private AndroidServiceClient client;
    private PriceDropSession pdSession;
    private FlightSearch flightSearch;

    /**
     * Counts calls started but not yet completed: each call increments it just before sending, and
     * its complete() decrements it.
     */
    private int requestingCount;

    public PriceDrop(Callback callback, FlightSearch flightSearch) {
        this.callback = callback;
        this.flightSearch = flightSearch;
        this.client = SSHelper.getPriceDropServiceClient();
        // The session is read once here, so subscriptions are looked up in, and saved to, the one
        // AppSession held at construction.
        this.pdSession = AppSession.session.pdSession;
    }

    public boolean isRequesting() {
        return requestingCount > 0;
    }

    public SubscriptionDetail getExistingSubscription() {
        // Matches on the search request, so a subscription is found only for the search this
        // instance was built with.
        return pdSession.findSubscriptionByFlightSearch(flightSearch.request);
    }

    public boolean isSubscribedToPriceDrop() {
        return getExistingSubscription() != null;
    }

    public void subscribeToPriceDrop(final List<String> airlineFilter) {
        ++requestingCount;
        String url = flightSearch.getLinks().getCheapestFareUrl();
        if (!StringUtils.isEmpty(airlineFilter)) {
            // The joined airline codes are appended directly to the URL with no separator added
            // here, so the cheapest-fare link must already end where that list belongs.
            url = new StringBuilder(url).append(StringUtils.join(",", airlineFilter, true)).toString();
        }
        client.getAsync(url, CheapestFlightResponse.class, new AsyncResult<CheapestFlightResponse>() {
            @Override
            public void error(Exception error) {
                Log.e(TAG, "getCheapestFare error", error);
                callback.onPriceDropSubscriptionError(error, false);
            }

            @Override
            public void success(CheapestFlightResponse result) {
                // Only a successful fare lookup goes on to subscribe, passing the minimum price as
                // the alert price.
                subscribeToPriceDrop(airlineFilter, result.getMinimumPrice());
            }

            @Override
            public void complete() {
                --requestingCount;
            }
        });
    }

    public void unsubscribeFromPriceDrop() {
        final SubscriptionDetail subscription = this.getExistingSubscription();
        if (subscription == null) {
            // Not subscribed
            return;
        }
        // The Firebase instance token serves as the device id; if there is no token yet, a toast
        // is shown and neither a request nor a callback follows.
        final String deviceId = FirebaseInstanceId.getInstance().getToken();
        if (deviceId == null) {
            Toast.makeText(AppContext.getContext(), "Price Drop temporarily unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = "/unsubscribe";
        url = SSHelper.appendQueryParams(url, CollectionUtils.mapOf("deviceId", deviceId,
                "watchListId", subscription.getWatchListId()));
        ++requestingCount;
        client.deleteAsync(url, String.class, new AsyncResult<String>() {
            @Override
            public void error(Exception error) {
                Log.e(TAG, "unsubscribe error", error);
                callback.onPriceDropSubscriptionError(error, true);
            }

            @Override
            public void success(String result) {
                // The session entry is removed only after the server confirms, and before the
                // callback runs, so isSubscribedToPriceDrop already reads false inside the
                // callback.
                pdSession.removeSubscription(subscription);
                callback.onPriceDropSubscriptionChanged(false);
            }

            @Override
            public void complete() {
                --requestingCount;
            }
        });
    }

    private void subscribeToPriceDrop(final List<String> airlineFilter, double price) {
        final String deviceId = FirebaseInstanceId.getInstance().getToken();
        if (deviceId == null) {
            Toast.makeText(AppContext.getContext(), "Price Drop temporarily unavailable", Toast.LENGTH_SHORT).show();
            return;
        }
        // fromFindFlightsRequest throws InvalidParameterException for multi-stop searches, and it
        // is called here, inside the fare lookup's success callback.
        final FlightAlertRequest req = PriceDropMappers.fromFindFlightsRequest(flightSearch.request);
        req.setSearchId(flightSearch.getResponse().getSearchId());

        req.setDeviceType("android");
        req.setCurrency(AppContext.getLocale().getCurrencyCode());
        req.setDeviceId(deviceId);
        if (!StringUtils.isEmpty(airlineFilter)) {
            req.setAirlineFilter(airlineFilter);
        }
        req.setPrice(price);

        ++requestingCount;
        client.putAsync("/subscribe", req, FlightAlertResponse.class, new AsyncResult<FlightAlertResponse>() {
            @Override
            public void error(Exception error) {
                Log.e(TAG, "unsubscribe error", error);
                callback.onPriceDropSubscriptionError(error, false);
            }

            @Override
            public void success(FlightAlertResponse result) {
                // The saved subscription is mapped from the request sent plus the response, so it
                // carries the watch-list id that unsubscribe later needs.
                pdSession.addSubscription(PriceDropMappers.flightAlertRequestToSubscription(req, result));
                callback.onPriceDropSubscriptionChanged(true);
            }

            @Override
            public void complete() {
                --requestingCount;
            }
        });
    }
}
