/*
 * Forwards the chat history result, a list of events or an error, to the activity unchanged.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.entity.ContactCenterEvent
import com.valtarix.bpcontactcenter.utils.Result

class ChatHistoryCallback(private val activity: ChatCommandsActivity) : (Result<List<ContactCenterEvent>, Error?>) -> Unit {
    override fun invoke(result: Result<List<ContactCenterEvent>, Error?>) {
        activity.resultProcessing(result)

    }
}
