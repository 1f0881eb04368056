package com.valtarix.bpcontactcenter.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ContactCenterServiceChatAvailability provides information that the chat is available for provide to user or not
 * @property Available Chat is available
 * @property Unavailable Chat is not available
 *
 *  @see [ContactCenterServiceAvailability]
 */
@Serializable
enum class ContactCenterServiceChatAvailability() {
    @SerialName("available")
    Available,
    /**
     * Decoded from the wire value "notAvailable", so renaming this constant leaves the JSON format
     * unchanged.
     */
    @SerialName("notAvailable")
    Unavailable
}
