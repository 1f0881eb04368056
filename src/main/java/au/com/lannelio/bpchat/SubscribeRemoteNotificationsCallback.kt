/*
 * Forwards the notification subscription result to the activity's result processing unchanged.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.utils.Result

class SubscribeRemoteNotificationsCallback(private val activity: ChatCommandsActivity) : (Result<String, Error?>) -> Unit {
    override fun invoke(result: Result<String, Error?>) {
        activity.resultProcessing(result)
    }
}
