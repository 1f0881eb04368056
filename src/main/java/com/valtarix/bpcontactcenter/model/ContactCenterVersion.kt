package com.valtarix.bpcontactcenter.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ContactCenterVersion class provides information based off the server version of the contact center system
 */
@Serializable
data class ContactCenterVersion(
    @SerialName("server_version")
    val serverVersion: String

)
