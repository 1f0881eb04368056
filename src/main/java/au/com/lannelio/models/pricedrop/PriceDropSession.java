/*
 * Keeps an in-memory list of this device's price-drop watches, using the Firebase token as the
 * device id. executeGetSubscriptionList refreshes the list from the price-drop service and
 * executeUnsubscribeFromPriceDrop trims it. Read state is only a set of watch ids, so it survives
 * reloads of the list but not the session object. Every change that can move the unread count
 * reaches each registered callback through notifyChanged.
 */
package au.com.lannelio.models.pricedrop;

import net.servicestack.client.AsyncResult;

import android.util.Log;

import au.com.lannelio.appsapi.SSHelper;
import au.com.lannelio.easywsdl.findflights.FindFlightsRequest;

import callbacks.ResultCallback;

import collections.CollectionUtils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.servicestack.android.AndroidServiceClient;

/**
 * This device's price-drop watches as the price-drop service lists them, with which notified ones
 * the user has read. Registered callbacks hear when the unread count may have changed.
 */
public class PriceDropSession {
    public static final String TAG = "PriceDropSession";

    public interface Callback {
        void onPriceDropUnreadCountChanged();
    }

    private final ArrayList<SubscriptionDetail> subscriptions = new ArrayList<>();
    private final HashSet<String> readIds = new HashSet<>();
    private final ArrayList<Callback> callbacks = new ArrayList<>();
    private boolean loaded;

    /**
     * String.hashCode is fixed by its specification, so the same watch id yields the same
     * notification id on every run.
     */
    public static int getNotificationId(String watchListId) {
        return ("PD/" + watchListId).hashCode();
    }

    /** whether the list was loaded from the service in this session */
    public boolean isSubscriptionListLoaded() {
        return loaded;
    }

    public List<SubscriptionDetail> getSubscriptions() {
        // This returns a copy, so callers cannot change the session's list and can iterate while
        // entries are being removed.
        return new ArrayList<>(subscriptions);
    }

    /** Notified watches not yet read. */
    public int getUnreadCount() {
        int count = 0;
        for (SubscriptionDetail s : subscriptions) {
            // A watch counts only once the service has notified it. Read ids whose watch is no
            // longer listed add nothing.
            if (s.getLastNotifiedDate() != null && !readIds.contains(s.getWatchListId())) count++;
        }
        return count;
    }

    public void registerCallback(Callback callback) {
        if (!callbacks.contains(callback)) callbacks.add(callback);
    }

    public void unregisterCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public void markRead(String watchListId) {
        // HashSet.add returns false for an id that is already read, so marking it twice notifies
        // only once. A null id is ignored.
        if (watchListId != null && readIds.add(watchListId)) notifyChanged();
    }

    public void markAllRead() {
        boolean changed = false;
        // Watches that were never notified are marked too. Callbacks hear at most one change,
        // however many ids were new.
        for (SubscriptionDetail s : subscriptions) changed |= readIds.add(s.getWatchListId());
        if (changed) notifyChanged();
    }

    public void addSubscription(SubscriptionDetail subscription) {
        // New watches go to the front without a duplicate check, and callbacks are always told.
        subscriptions.add(0, subscription);
        notifyChanged();
    }

    public void removeSubscription(SubscriptionDetail subscription) {
        // SubscriptionDetail keeps Object's equals, so this removes only the very instance held in
        // the list.
        if (subscriptions.remove(subscription)) notifyChanged();
    }

    /** The watch for the same route, days, travel class and passengers as the search, or null. */
    public SubscriptionDetail findSubscriptionByFlightSearch(FindFlightsRequest request) {
        // Multi-city searches never match. Otherwise the first watch that is equal on every field
        // wins: airports by TSA code, days by sameDay and class by the enum's name.
        if (request == null || request.isMulti()) return null;
        for (SubscriptionDetail s : subscriptions) {
            if (Objects.equals(s.getDepartureAirportCode(), request.getDepartureAirport().getTsaAirportCode())
                    && Objects.equals(s.getDestinationAirportCode(), request.getDestinationAirport().getTsaAirportCode())
                    && sameDay(s.getDepartDate(), request.DepartDate)
                    && sameDay(s.getReturnDate(), request.ReturnDate)
                    && Objects.equals(s.getTravelClass(), request.TravelClass.name())
                    && Objects.equals(s.getNumberOfAdults(), request.PassengerNumbers.NumAdults)
                    && Objects.equals(s.getNumberOfChildren(), request.PassengerNumbers.NumChildren)
                    && Objects.equals(s.getNumberOfInfants(), request.PassengerNumbers.NumInfants)) {
                return s;
            }
        }
        return null;
    }

    static boolean sameDay(Date a, Date b) {
        // Two nulls count as the same day and one null as different. Otherwise the yyyy-MM-dd form
        // in the default time zone decides, so 09:00 and 23:30 on one local date match. The
        // formatter is local to each call because SimpleDateFormat is not thread-safe.
        if (a == null || b == null) return a == b;
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return day.format(a).equals(day.format(b));
    }

    /** Reloads the list from the service; the callback (may be null) hears the outcome. */
    public void executeGetSubscriptionList(final ResultCallback<SubscriptionList> callback) {
        // Without a token there is no device id, so the callback gets an error and no request is
        // made.
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        if (deviceId == null) {
            if (callback != null) callback.error(new IllegalStateException("Price Drop temporarily unavailable"));
            return;
        }
        String url = SSHelper.appendQueryParams("/subscriptions", CollectionUtils.mapOf("deviceId", deviceId));
        AndroidServiceClient client = SSHelper.getPriceDropServiceClient();
        client.getAsync(url, SubscriptionList.class, new AsyncResult<SubscriptionList>() {
            @Override
            public void error(Exception error) {
                Log.e(TAG, "subscriptions error", error);
                if (callback != null) callback.error(error);
            }

            @Override
            public void success(SubscriptionList result) {
                // On success the whole list is replaced, marked loaded and announced before the
                // caller's callback runs, and read ids are kept. On error, the list and the loaded
                // flag stay as they were.
                subscriptions.clear();
                if (result != null && result.subscriptions != null) subscriptions.addAll(result.subscriptions);
                loaded = true;
                notifyChanged();
                if (callback != null) callback.success(result);
            }
        });
    }

    public void executeUnsubscribeFromPriceDrop(final String watchListId) {
        String deviceId = FirebaseInstanceId.getInstance().getToken();
        // Without a token this call does nothing. The watch is dropped locally only after the
        // service confirms, and an error is only logged.
        if (deviceId == null) return;
        String url = SSHelper.appendQueryParams("/unsubscribe", CollectionUtils.mapOf("deviceId", deviceId,
                "watchListId", watchListId));
        AndroidServiceClient client = SSHelper.getPriceDropServiceClient();
        client.deleteAsync(url, String.class, new AsyncResult<String>() {
            @Override
            public void error(Exception error) {
                Log.e(TAG, "unsubscribe error", error);
            }

            @Override
            public void success(String result) {
                for (SubscriptionDetail s : getSubscriptions()) {
                    if (s.getWatchListId().equals(watchListId)) removeSubscription(s);
                }
            }
        });
    }

    private void notifyChanged() {
        // Callbacks are notified over a copy of the list, so a callback may unregister itself
        // while it is being told.
        for (Callback callback : new ArrayList<>(callbacks)) callback.onPriceDropUnreadCountChanged();
    }
}
