package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Gson serializes the two fields under the keys os_api_level and permissions_list.
 */
data class GrantedPermissionsModel(
    @SerializedName("os_api_level")
    val apiLevel: Int,
    @SerializedName("permissions_list")
    val permissionList: List<PermissionModel> = emptyList()
): IDataModel {
    override fun cast() = this

    override fun hashCode(): Int {
        var result = apiLevel
        // An empty list hashes to 1, so apiLevel 30 with no permissions gives 31 * 30 + 1 = 931.
        result = 31 * result + (permissionList?.hashCode() ?: 0)
        return result
    }

    /**
     * Uses the same two fields as hashCode, and compares the lists element by element in order.
     */
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is GrantedPermissionsModel -> false
        apiLevel != other.apiLevel -> false
        permissionList != other.permissionList -> false
        else -> true
    }
}
