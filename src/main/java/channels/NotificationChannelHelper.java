package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * A notification channel's state. A channel not yet created counts as enabled: the push service
 * creates it with its first message.
 */
public class NotificationChannelHelper {
    private final Context context;

    public NotificationChannelHelper(Context context) {
        this.context = context;
    }

    public boolean isChannelEnabled(String channelId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = manager == null ? null : manager.getNotificationChannel(channelId);
        return channel == null || channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
    }
}
