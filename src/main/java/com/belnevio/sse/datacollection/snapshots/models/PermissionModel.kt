/*
 * Pairs a permission name with its granted state for Gson-mapped JSON.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName

data class PermissionModel(
    val permission: String,
    @SerializedName("is_granted")
    val isGranted: Boolean
)
