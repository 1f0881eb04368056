/*
 * Gson model mapping the "type" and "data" JSON keys to a type string and an optional UbaData
 * payload.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.UbaData

data class UbaApplicationObject(
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: UbaData? = null
) : IApplicationObject
