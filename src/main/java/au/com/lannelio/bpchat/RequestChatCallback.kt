/*
 * Passes the chat request result to the activity, then presses btnRunMessaging programmatically.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.model.ContactCenterChatSessionProperties
import com.valtarix.bpcontactcenter.utils.Result

class RequestChatCallback(private val activity: ChatCommandsActivity) : (Result<ContactCenterChatSessionProperties, Error?>) -> Unit {
    override fun invoke(p1: Result<ContactCenterChatSessionProperties, Error?>) {
        activity.resultProcessing(p1)
        // The click happens after every reply, on success and on error alike.
        activity.btnRunMessaging.performClick();
    }
}
