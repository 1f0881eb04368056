/*
 * Declares the client-side contract for a contact center chat service: configuration getters, a
 * replaceable event delegate, and asynchronous operations. Each operation returns nothing and
 * instead reports through a completion callback taking a Result of either a success value or an
 * Error, so callers handle both outcomes inside the callback.
 */
package com.valtarix.bpcontactcenter.interfaces

import com.valtarix.bpcontactcenter.entity.ContactCenterEvent
import com.valtarix.bpcontactcenter.model.ContactCenterChatSessionProperties
import com.valtarix.bpcontactcenter.model.ContactCenterServiceAvailability
import com.valtarix.bpcontactcenter.model.ContactCenterVersion
import com.valtarix.bpcontactcenter.model.http.ChatSessionCaseHistoryDto
import com.valtarix.bpcontactcenter.utils.Result
import org.json.JSONObject
import java.util.UUID

interface ContactCenterCommunicating {

    /**
     * Passed to sendChatMessage to mark the content string as plain text or HTML.
     */
    enum class ContentFormat {
        TEXT, HTML
    }

    fun getBaseURL(): String
    fun getClientID(): String
    fun getTenantURL(): String
    fun getAppID(): String
    /**
     * The delegate is where chat session events go; getDelegate is declared non-null, so an
     * implementation must return a delegate whenever it is read.
     */
    fun getDelegate(): ContactCenterEventsInterface
    fun setDelegate(delegate: ContactCenterEventsInterface)

    fun getVersion(completion: (Result<ContactCenterVersion, Error>) -> Unit)
    fun checkAvailability(completion: (Result<ContactCenterServiceAvailability, Error>) -> Unit)
    fun getCaseHistory(chatID: String, completion: (Result<ChatSessionCaseHistoryDto, Error>) -> Unit)
    fun requestChat(phoneNumber: String, from: String, parameters: JSONObject, completion: (Result<ContactCenterChatSessionProperties, Error>) -> Unit)
    fun startPolling(chatID: String, completion: (Result<Boolean, Error>) -> Unit)
    fun stopPolling(chatID: String, completion: (Result<Boolean, Error>) -> Unit)
    fun getChatHistory(chatID: String, completion: (Result<List<ContactCenterEvent>, Error>) -> Unit)
    /**
     * messageID defaults to null and may be omitted, and completion comes last, so a trailing
     * lambda still works.
     */
    fun sendChatMessage(
        chatID: String,
        content: String,
        format: ContentFormat,
        messageID: UUID? = null,
        completion: (Result<String, Error>) -> Unit,
    )
    fun subscribeForRemoteNotificationsFirebase(
        chatID: String,
        deviceToken: String,
        completion: (Result<String, Error>) -> Unit,
    )
    /**
     * Unlike the other chat operations, this takes an untyped map and no completion callback.
     */
    fun appDidReceiveMessage(userInfo: Map<Any, Any>)
    fun chatMessageDelivered(chatID: String, messageID: String, completion: (Result<String, Error>) -> Unit)
    fun chatMessageRead(chatID: String, messageID: String, completion: (Result<String, Error>) -> Unit)
    fun chatTyping(chatID: String, completion: (Result<String, Error>) -> Unit)
    fun chatNotTyping(chatID: String, completion: (Result<String, Error>) -> Unit)
    fun disconnectChat(chatID: String, completion: (Result<String, Error>) -> Unit)
    fun endChat(chatID: String, completion: (Result<String, Error>) -> Unit)
    fun closeCase(chatID: String, completion: (Result<String, Error>) -> Unit)

}
