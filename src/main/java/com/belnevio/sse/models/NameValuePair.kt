/*
 * One named entry whose value may be absent, defaulting to null.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class NameValuePair(
    @SerializedName("name")
    var name: String,
    @SerializedName("value")
    var value: String? = null
)
