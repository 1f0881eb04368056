/*
 * Registers four notification channels with the system NotificationManager. Each channel has a
 * fixed id, a localized name and an importance; flight alerts get high importance and the rest
 * default.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import au.com.lannelio.R;

/**
 * Creates the notification channels the push receiver posts to: general news, flight alerts,
 * price drops and upcoming trips.
 */
public class NotificationChannels {
    private final Context context;

    public NotificationChannels(Context context) {
        this.context = context;
    }

    public void create() {
        // getSystemService(Class) needs API 23 and NotificationChannel needs API 26, so create
        // must only run on Android 8.0 or later.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists only updates its name, so create can run
        // again. The ids are what other code names channels by, such as ntc_PD in the push prompt.
        manager.createNotificationChannel(channel("ntc_PN", R.string.notification_channel_general, NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(channel("ntc_FA", R.string.notification_channel_flight_alerts, NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(channel("ntc_PD", R.string.notification_channel_price_drops, NotificationManager.IMPORTANCE_DEFAULT));
        manager.createNotificationChannel(channel("ntc_UP", R.string.notification_channel_upcoming_trips, NotificationManager.IMPORTANCE_DEFAULT));
    }

    private NotificationChannel channel(String id, int name, int importance) {
        return new NotificationChannel(id, context.getString(name), importance);
    }
}
