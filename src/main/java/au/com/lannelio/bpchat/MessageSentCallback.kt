/*
 * Once a send succeeds, shows the sent text in the activity's message list as the user's own
 * message.
 */
package au.com.lannelio.bpchat

import com.valtarix.bpcontactcenter.utils.Result
import com.valtarix.bpcontactcenter.utils.Success
import java.util.UUID

class MessageSentCallback(
    private val messageText: CharSequence?,
    private val activity: ChatMessageActivity,
    private val messageID: UUID
):
    (Result<String, Error?>) -> Unit {
    override fun invoke(result: Result<String, Error?>) {
        // Non-success results are dropped, so a failed send never appears in the list.
        if (result is Success) {
            // A null messageText becomes the text "null", and myUser must be set before success
            // arrives or this throws.
            val myMessage = MyMessage(messageText.toString(), activity.myUser!!, messageID.toString())
            activity.messageListAdapter.addToStart(myMessage, true)
        }
    }
}
