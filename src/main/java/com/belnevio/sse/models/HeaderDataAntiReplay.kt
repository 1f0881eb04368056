/*
 * Gson model of a message id and a time string, plus a messageId-history string whose Kotlin
 * default is N/A.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class HeaderDataAntiReplay(
    @SerializedName("messageId") val messageId: String,
    @SerializedName("time") val time: String,
    @SerializedName("messageId-history") val messageIdhistory: String = "N/A"
)
