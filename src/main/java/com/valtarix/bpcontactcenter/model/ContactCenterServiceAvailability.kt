package com.valtarix.bpcontactcenter.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ContactCenterServiceAvailability class provides information to check if the service is available
 *
 */
@Serializable
data class ContactCenterServiceAvailability(
    @SerialName("chat")
    val chatval: ContactCenterServiceChatAvailability,
    @SerialName("ewt")
    val estimatedWaitTime: Int? = null

)
