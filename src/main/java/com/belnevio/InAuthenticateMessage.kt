package com.belnevio

import com.google.gson.annotations.SerializedName

/** A pending InAuthenticate message from the server, answered with a customer response. */
data class InAuthenticateMessage(
    @SerializedName("confirmation_id") val confirmationID: String? = null,
    @SerializedName("priority") val priority: String = "",
    @SerializedName("message") val message: String? = null,
)
