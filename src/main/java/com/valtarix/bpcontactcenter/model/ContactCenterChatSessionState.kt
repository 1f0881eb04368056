/*
 * Lists the states a chat session can be in, serialized with kotlinx.serialization as the
 * lowercase names given by each SerialName.
 */
package com.valtarix.bpcontactcenter.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ContactCenterChatSessionState {

    @SerialName("queued")
    Queued,
    @SerialName("connecting")
    Connecting,
    @SerialName("connected")
    Connected,
    @SerialName("ivr")
    Ivr,
    @SerialName("failed")
    Failed,
    @SerialName("completed")
    Completed

}
