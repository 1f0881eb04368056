/*
 * Holds a payload header's data and digest strings, with a gzip flag defaulting to false.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class PayloadHeader(
    @SerializedName("data")
    var data: String,
    @SerializedName("digest")
    var digest: String,
    @SerializedName("gzip")
    var gzip: Boolean = false,
)
