/*
 * Gson model mapping the "type" and "data" JSON keys to a type string and an optional
 * CustomLogAppObjData payload that defaults to null.
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData

data class CustomApplicationObject(
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: CustomLogAppObjData? = null
) : IApplicationObject
