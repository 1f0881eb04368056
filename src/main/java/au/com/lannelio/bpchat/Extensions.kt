package au.com.lannelio.bpchat

import android.annotation.TargetApi
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.StatusBarNotification

class Extensions {

    companion object {
        /**
         * Removes all BP chat notifications.
         */
        fun cancelChatNotifications(context: Context) {

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
            // Below API 23 no notifications are returned, so nothing is cancelled. Tag and id are
            // both passed because a notification is identified by the pair.
            getChatNotifications(context).forEach {
                notificationManager.cancel(it.tag, it.id)
            }

        }

        /**
         * Returns only BP chat notifications from all active notifications associated with
         * the application package on API 23 or above.
         *
         * @return a list of [StatusBarNotification]s
         */
        @JvmStatic
        @TargetApi(23)
        fun getChatNotifications(context: Context): List<StatusBarNotification> {

            // activeNotifications exists only from API 23 (M), so older devices get an empty list.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val notificationManager =
                        context.getSystemService(NotificationManager::class.java)
                val activeNotifications = notificationManager.activeNotifications
                val chatNotifications = ArrayList<StatusBarNotification>()
                // A notification counts as chat if any one test matches: the icon, the
                // "ValtaRixPush" tag, or (Oreo+) the "BP_CHAT" channel.
                activeNotifications.forEach { notif ->
                    var isBpChatNotification =
                            notif.notification.icon == R.drawable.ic_stat_bp_chat

                    // Also matched by the push tag.
                    isBpChatNotification = isBpChatNotification || notif.tag == "ValtaRixPush"

                    // On Oreo and above, also matched by the chat channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        isBpChatNotification = isBpChatNotification ||
                                notif.notification.channelId == "BP_CHAT"
                    }

                    if (isBpChatNotification) {
                        chatNotifications.add(notif)
                    }
                }
                chatNotifications
            } else {
                ArrayList()
            }
        }
    }

}
