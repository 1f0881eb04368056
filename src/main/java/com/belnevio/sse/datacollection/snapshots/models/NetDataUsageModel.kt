package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import y9.b_2

/**
 * Byte counts are held as strings, and each field defaults to null.
 */
data class NetDataUsageModel(
    @field:b_2("connection_type")
    val connectionType: String? = null,
    @field:b_2("bytes_sent")
    val bytesSent: String? = null,
    @field:b_2("bytes_received")
    val bytesReceived: String? = null
) : IDataModel {

    /**
     * Returns this same instance, not a copy.
     */
    override fun cast(): NetDataUsageModel {
        return this
    }
}
