/*
 * Forwards the typing-indicator result to the activity's result processing unchanged.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.utils.Result

class ChatTypingCallback(private val activity: ChatCommandsActivity) : (Result<String, Error?>) -> Unit {
    override fun invoke(p1: Result<String, Error?>) {
        activity.resultProcessing(p1)
    }
}
