/*
 * Adapts a chat message to ChatKit's IMessage interface, so the library reads its id, text, sender
 * and time from these fields.
 */
package au.com.lannelio.bpchat

import com.stfalcon.chatkit.commons.models.IMessage
import java.util.Date

data class MyMessage(val message: String,
                     val messageUser: MyUser,
                     val messageID: String = "",
                     val timestamp: Long = System.currentTimeMillis()) : IMessage {

    override fun getId(): String {
        return messageID
    }

    override fun getCreatedAt(): Date {
        // Wraps the epoch-millisecond timestamp, which defaults to construction time.
        return Date(timestamp)
    }

    override fun getUser(): MyUser {
        return messageUser
    }

    override fun getText(): String {
        return message
    }

}
