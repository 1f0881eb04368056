/*
 * Forwards the end-chat result to the activity's result processing unchanged.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.utils.Result

class EndChatCallback(private val activity: ChatCommandsActivity) : (Result<String, Error?>) -> Unit {
    override fun invoke(p1: Result<String, Error?>) {
        activity.resultProcessing(p1)
    }
}
