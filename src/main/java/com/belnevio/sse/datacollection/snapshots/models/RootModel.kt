/*
 * Holds root-check snapshot fields that Gson maps to snake_case JSON keys; cast hands back this
 * same instance as an IDataModel.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, and Gson by default leaves null fields out of the JSON it writes.
 */
data class RootModel(
    @SerializedName("root_status_code")
    val rootStatus: String? = null,
    @SerializedName("root_status_reason_code")
    val rootReasonCode: String? = null,
    @SerializedName("sdk_version")
    val sdkVersion: String? = null,
    @SerializedName("root_version")
    val rootVersion: String? = null,
    @SerializedName("sigfile_version")
    val sigFileVersion: String? = null,
    @SerializedName("root_list")
    val rootList: List<String>? = null
) :IDataModel{
    /**
     * Returns this unchanged via castToRootModel, not a copy.
     */
    override fun cast(): IDataModel {
        return castToRootModel()
    }

    fun castToRootModel(): RootModel{
        return this
    }
}
