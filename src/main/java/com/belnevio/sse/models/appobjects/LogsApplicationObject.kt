/*
 * Module-internal Gson model for an aggregated log upload, where each property is written under
 * its @SerializedName key, so logCollectionTime appears as "log_collection_time_seconds".
 */
package com.belnevio.sse.models.appobjects

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.models.IApplicationObject

/**
 * Only data, sdkVersion and logCollectionTime must be given: type defaults to "aggregate_log", the
 * two deprecated ids default to empty strings, and the others default to null.
 */
internal data class LogsApplicationObject(
    override var type: String = "aggregate_log",
    val data: Map<String, List<*>>,
    @Deprecated("We hardcode this to empty string, server does not require it so we should remove it")
    @SerializedName("perm_id")
    val permId: String = "",
    @Deprecated("We hardcode this to empty string, server does not require it so we should remove it")
    @SerializedName("device_pid")
    val devicePid: String = "",
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("checked_at")
    val checkedAt: String? = null,
    @SerializedName("sdk_version")
    val sdkVersion: String,
    @SerializedName("ia_id_3")
    val iaId3: String? = null,
    @SerializedName("log_collection_time_seconds")
    val logCollectionTime: Float
) : IApplicationObject
