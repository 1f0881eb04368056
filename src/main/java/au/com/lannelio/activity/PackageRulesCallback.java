package au.com.lannelio.activity;

import android.content.Intent;

import au.com.lannelio.activity.notifications.PriceDropActivity;
import au.com.lannelio.models.pricedrop.PriceDropSession;

/**
 * A price-drop push opened SearchActivity: once the session's watch list has loaded, the price
 * drop screen opens on the pushed watch and the link screen closes.
 */
public final class PackageRulesCallback implements PriceDropSession.Callback {
    public final SearchActivity activity;
    public final PriceDropSession session;
    public final String watchlistId;

    public PackageRulesCallback(SearchActivity activity, PriceDropSession session, String watchlistId) {
        this.activity = activity;
        this.session = session;
        this.watchlistId = watchlistId;
    }

    @Override
    public void onPriceDropUnreadCountChanged() {
        if (!session.isSubscriptionListLoaded() || activity.isFinishing()) {
            return;
        }
        session.unregisterCallback(this);
        Intent intent = new Intent(activity, PriceDropActivity.class);
        intent.putExtra("PDWatchlistId", watchlistId);
        activity.startActivity(intent);
        activity.finish();
    }
}
