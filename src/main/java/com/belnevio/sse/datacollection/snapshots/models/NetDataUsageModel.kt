/*
 * Holds one network data usage record, with connection type and byte counts stored as nullable
 * strings that Gson maps to snake_case keys.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

data class NetDataUsageModel(
    @field:SerializedName("connection_type")
    val connectionType: String? = null,
    @field:SerializedName("bytes_sent")
    val bytesSent: String? = null,
    @field:SerializedName("bytes_received")
    val bytesReceived: String? = null
) : IDataModel {

    /**
     * Returns this same instance, typed as NetDataUsageModel, so callers holding an IDataModel get
     * the concrete type back.
     */
    override fun cast(): NetDataUsageModel {
        return this
    }
}
