/*
 * Wraps a list of application objects with metadata under a version that defaults to "1.1".
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

data class OpaqueObject(
    @SerializedName("version")
    var version: String = "1.1",
    @SerializedName("objs")
    var objs: List<IApplicationObject>,
    @SerializedName("metadata")
    var metadata: Metadata,
)
