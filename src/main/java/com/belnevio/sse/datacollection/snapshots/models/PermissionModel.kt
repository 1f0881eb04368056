package com.belnevio.sse.datacollection.snapshots.models

import serialization.JsonName

data class PermissionModel(
    val permission: String,
    @JsonName("is_granted")
    val isGranted: Boolean
)
