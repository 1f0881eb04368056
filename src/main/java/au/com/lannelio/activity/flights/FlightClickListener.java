/*
 * Handles a click by switching on the selector fixed at construction, with target as the object
 * the chosen case reads. Selector 8 is the only case that acts, and any other value ignores the
 * click.
 */
package au.com.lannelio.activity.flights;

import android.content.Intent;
import android.view.View;

import au.com.lannelio.activity.notifications.PriceDropListFragment;
import au.com.lannelio.application.AppSession;
import au.com.lannelio.models.pricedrop.PriceDropMappers;
import au.com.lannelio.models.pricedrop.SubscriptionDetail;

/**
 * Compiler-merged click lambdas, one case per selector.
 */
public final class FlightClickListener implements View.OnClickListener {
    public final Object target;
    public final int selector;

    public FlightClickListener(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public void onClick(View view) {
        switch (selector) {
            case 8: { // PriceDropListFragment row's search button: the watch is read and its flight search opens
                // For selector 8, target must be a PriceDropSubscriptionHolder, or the cast
                // throws. Its subscription is read at click time, so the row's latest bound watch
                // is used.
                SubscriptionDetail subscription = ((PriceDropListFragment.PriceDropSubscriptionHolder) target).subscription;
                // A row with no subscription does nothing: nothing is marked read and no screen
                // starts.
                if (subscription == null) {
                    break;
                }
                AppSession.current.priceDropSession.markRead(subscription.getWatchListId());
                Intent intent = new Intent(view.getContext(), FlightSearchActivity.class);
                // PriceDropMappers builds the request from the subscription, and it travels as a
                // Parcelable extra.
                intent.putExtra("FlightSearchActivity.FindFlightsRequest", (android.os.Parcelable) PriceDropMappers.subscriptionToFindFlightsRequest(subscription));
                view.getContext().startActivity(intent);
                break;
            }
            default:
                break;
        }
    }
}
