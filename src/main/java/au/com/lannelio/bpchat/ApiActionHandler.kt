/*
 * Turns an action name into one call on the contact center communicator, filling in the chat ID,
 * last message ID and contact details from BPChat. Each call gets a callback bound to the
 * activity, so every reply ends up in activity.resultProcessing. A name that matches no branch is
 * only logged as an error, and no request is sent. After every branch, including the unknown one,
 * the handler registers a fresh ChatSessionEventsCallback. This means session events reach the
 * same activity.
 */
package au.com.lannelio.bpchat

import android.util.Log
import com.valtarix.bpcontactcenter.ContactCenterCommunicator
import com.valtarix.bpcontactcenter.interfaces.ContactCenterCommunicating
import org.json.JSONObject

/**
 * Implementing (String) -> Unit lets this object be passed anywhere a plain action-name function
 * is expected.
 */
class ApiActionHandler(private val api: ContactCenterCommunicator, private val activity: ChatCommandsActivity): (String) -> Unit {
    override fun invoke(actionName: String) {

        // Matching is exact and case-sensitive, so "EndChat" falls through to the else branch.
        when(actionName){

            "subscribeForRemoteNotificationsFirebase" -> api.subscribeForRemoteNotificationsFirebase(BPChat.chatID, BPChat.fcmToken?:"unknown", SubscribeRemoteNotificationsCallback(activity))

            "getChatHistory" -> api.getChatHistory(BPChat.chatID, ChatHistoryCallback(activity))

            "chatMessageRead" -> api.chatMessageRead(BPChat.chatID, BPChat.lastMessageID, ChatMessageReadCallback(activity))

            "chatTyping" -> api.chatTyping(BPChat.chatID, ChatTypingCallback(activity))

            "endChat" -> api.endChat(BPChat.chatID, EndChatCallback(activity))

            "chatMessageDelivered" -> api.chatMessageDelivered(BPChat.chatID, BPChat.lastMessageID, ChatMessageDeliveredCallback(activity))

            "checkAvailability" -> api.checkAvailability(CheckAvailabilityCallback(activity))

            "closeCase" -> api.closeCase(BPChat.chatID, CloseCaseCallback(activity))

            "disconnectChat" -> api.disconnectChat(BPChat.chatID, DisconnectChatCallback(activity))

            // The fourth parameter keeps its default value
            "sendChatMessage" -> api.sendChatMessage(BPChat.chatID, "MY MESSAGE", ContactCenterCommunicating.ContentFormat.TEXT) { SendChatMessageCallback(activity)(it) }

            "getCaseHistory" -> api.getCaseHistory(BPChat.chatID, CaseHistoryCallback(activity))

            "chatNotTyping" -> api.chatNotTyping(BPChat.chatID, ChatNotTypingCallback(activity))

            "requestChat" ->{
                // With org.json, putting a null value leaves that key out, so an unset name or
                // email gives a shorter JSON object.
                val requestjson = JSONObject()
                    .put("first_name", BPChat.firstName)
                    .put("last_name", BPChat.lastName)
                    .put("email", BPChat.emailAddress)
                // A null phone number is replaced with the fixed number string before the request
                // is made.
                api.requestChat(BPChat.phoneNumber?:"555-555-5555", BPChat.name(), requestjson, RequestChatCallback(activity))

            }
            else -> Log.e("adapter", "##################### UNKNOWN ACTION ######################")
        }
        // This line runs after the when block for every name, unknown ones included, and a new
        // instance is created each time.
        api.setCallback(ChatSessionEventsCallback(activity))

    }

}
