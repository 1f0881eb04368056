/*
 * Holds a raw Gson JsonElement read from and written to the JSON key "b_payload".
 */
package com.belnevio.sse.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class UbaData(
    @SerializedName("b_payload") val payload: JsonElement
)
