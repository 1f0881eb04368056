package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import json.JsonKey

data class RootModel(
    @JsonKey("root_status_code")
    val rootStatus: String? = null,
    @JsonKey("root_status_reason_code")
    val rootReasonCode: String? = null,
    @JsonKey("sdk_version")
    val sdkVersion: String? = null,
    @JsonKey("root_version")
    val rootVersion: String? = null,
    @JsonKey("sigfile_version")
    val sigFileVersion: String? = null,
    @JsonKey("root_list")
    val rootList: List<String>? = null
) :IDataModel{
    override fun cast(): IDataModel {
        return castToRootModel()
    }

    /**
     * Returns this same instance, not a copy.
     */
    fun castToRootModel(): RootModel{
        return this
    }
}
