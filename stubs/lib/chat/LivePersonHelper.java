// Stand-in for the LivePerson chat SDK wrapper (no registry serves the SDK): a chat push opens no conversation; the link screen closes.
package chat;

import android.app.Activity;

public final class LivePersonHelper {
    public static int notificationsHandled;

    private LivePersonHelper() {
    }

    public static void handleNotification(Activity activity) {
        notificationsHandled++;
        activity.finish();
    }
}
