/*
 * Wraps a list of chat sessions in one kotlinx-serializable object.
 */
package com.valtarix.bpcontactcenter.model.http

import kotlinx.serialization.Serializable

@Serializable
data class ChatSessionCaseHistoryDto(
    val sessions: List<ContactCenterChatSession>
)
