/*
 * Receives session events from the communicator and forwards each result to the activity's result
 * processing.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.entity.ContactCenterEvent
import com.valtarix.bpcontactcenter.interfaces.ContactCenterEventsInterface
import com.valtarix.bpcontactcenter.utils.Result

/**
 * Implements the library's events interface instead of a function type, and is registered through
 * setCallback.
 */
class ChatSessionEventsCallback(private val activity: ChatCommandsActivity) : ContactCenterEventsInterface {
    override fun chatSessionEvents(result: Result<MutableList<out ContactCenterEvent>, Error?>) {
        activity.resultProcessing(result)

    }
}
