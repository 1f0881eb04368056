package au.com.lannelio.models.pricedrop;

import android.content.Context;
import android.content.SharedPreferences;

import au.com.lannelio.application.AppContext;
import au.com.lannelio.appsapi.SSHelper;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.servicestack.client.AsyncResult;

/**
 * The price-drop subscriptions of this device (loaded from the price-drop service with the push
 * token as device id), which of them were notified since they were last read, and the screens to tell.
 */
public class PriceDropSession {
    private static final String PREFS = "LannelioPriceDropPrefs";

    /** told when the subscriptions or their unread state change */
    public interface Callback {
        void onPriceDropUnreadCountChanged();
    }

    private final ArrayList<SubscriptionDetail> subscriptions = new ArrayList<>();
    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private boolean loaded;

    /** one notification per watch list */
    public static int getNotificationId(String watchListId) {
        return watchListId == null ? 0 : watchListId.hashCode();
    }

    public List<SubscriptionDetail> getSubscriptions() {
        return subscriptions;
    }

    public boolean isSubscriptionListLoaded() {
        return loaded;
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    private void notifyChanged() {
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onPriceDropUnreadCountChanged();
        }
    }

    public void addSubscription(SubscriptionDetail subscription) {
        subscriptions.add(subscription);
        notifyChanged();
    }

    public void removeSubscription(SubscriptionDetail subscription) {
        subscriptions.remove(subscription);
        notifyChanged();
    }

    /** loads the device's subscriptions; the callback (may be null) hears the result */
    public void executeGetSubscriptionList(final AsyncResult<SubscriptionList> callback) {
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        if (deviceId == null) {
            return;
        }
        String url = SSHelper.appendQueryParams("/subscriptions", java.util.Collections.singletonMap("deviceId", deviceId));
        SSHelper.getPriceDropServiceClient().getAsync(url, SubscriptionList.class, new AsyncResult<SubscriptionList>() {
            @Override
            public void success(SubscriptionList result) {
                subscriptions.clear();
                if (result != null && result.subscriptions != null) {
                    subscriptions.addAll(result.subscriptions);
                }
                loaded = true;
                notifyChanged();
                if (callback != null) callback.success(result);
            }

            @Override
            public void error(Exception ex) {
                if (callback != null) callback.error(ex);
            }
        });
    }

    public void executeUnsubscribeFromPriceDrop(final String watchListId) {
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        if (deviceId == null) {
            return;
        }
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("deviceId", deviceId);
        params.put("watchListId", watchListId);
        SSHelper.getPriceDropServiceClient().deleteAsync(SSHelper.appendQueryParams("/unsubscribe", params), String.class, new AsyncResult<String>() {
            @Override
            public void success(String result) {
                for (SubscriptionDetail s : new ArrayList<>(subscriptions)) {
                    if (watchListId.equals(s.getWatchListId())) {
                        removeSubscription(s);
                    }
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** a subscription is unread while it was notified after it was last read */
    public boolean isUnread(SubscriptionDetail subscription) {
        return subscription.getLastNotifiedDate() != null
                && subscription.getLastNotifiedDate().getTime() > prefs().getLong("read." + subscription.getWatchListId(), 0L);
    }

    public int getUnreadCount() {
        int n = 0;
        for (SubscriptionDetail s : subscriptions) {
            if (isUnread(s)) n++;
        }
        return n;
    }

    public void markRead(String watchListId) {
        prefs().edit().putLong("read." + watchListId, System.currentTimeMillis()).apply();
        notifyChanged();
    }

    public void markAllRead() {
        SharedPreferences.Editor editor = prefs().edit();
        boolean changed = false;
        for (SubscriptionDetail s : subscriptions) {
            if (isUnread(s)) {
                editor.putLong("read." + s.getWatchListId(), System.currentTimeMillis());
                changed = true;
            }
        }
        editor.apply();
        if (changed) notifyChanged();
    }
}
