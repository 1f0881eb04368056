package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IAppObjectData
import com.belnevio.sse.models.IApplicationObject

/**
 * The polymorphism is achieved through [data] which is of type [IAppObjectData] which will be a
 * concrete type.
 */
data class ApplicationObject(
    @SerializedName("type")
    override var type: String,
    @SerializedName("data")
    var data: IAppObjectData? = null
) : IApplicationObject
