/*
 * Models a chat session as a serializable record of its id, creation time and events.
 */
package com.valtarix.bpcontactcenter.model.http

import com.valtarix.bpcontactcenter.entity.ContactCenterEvent
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JSON keys chat_id and created_time map to the renamed properties; events keeps its own name.
 */
@Serializable
data class ContactCenterChatSession(
    @SerialName("chat_id") val chatID: String,
    @SerialName("created_time") val createdTime: Long,
    val events: List<ContactCenterEvent>,
)
