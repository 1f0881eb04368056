/*
 * Holds a signature, a read-only message authentication code defaulting to "N/A", and a type
 * defaulting to "signature".
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class PayloadIntegrity(
    @SerializedName("signature")
    var signature: String,
    @SerializedName("messageAuthenticationCode")
    val messageAuthenticationCode: String = "N/A",
    @SerializedName("type")
    var type: String = "signature"
)
