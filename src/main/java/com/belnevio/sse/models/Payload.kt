/*
 * Carries an encrypted body together with its header and integrity block for Gson serialization.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class Payload(
    @SerializedName("encryptedBody")
    var encryptedBody: String,
    @SerializedName("header")
    var header: PayloadHeader,
    @SerializedName("integrity")
    var integrity: PayloadIntegrity
)
