package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/** The key material of an opaque object's header. */
data class HeaderDataCrypto(
    @SerializedName("kmsKeyId") val kmsKeyId: Array<String>? = null,
    @SerializedName("asymPubKey") val asymPubKey: String? = null,
    @SerializedName("wrappedSymEncKey") val wrappedSymEnckey: String? = null,
    @SerializedName("symCipherIV") val iv: String,
    @SerializedName("bodyMD") val bodyMd: String,
    @SerializedName("broadcastMessage") val broadcastMessage: Boolean = false,
    @SerializedName("broadcastKey") val broadcastKey: String? = null,
)
