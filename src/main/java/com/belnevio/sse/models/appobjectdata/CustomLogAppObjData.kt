/*
 * Custom event record: name defaults to "CustomEvent" and occurredAt maps to the JSON key
 * "occurred_at".
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName

data class CustomLogAppObjData(
    val name: String = "CustomEvent",
    @SerializedName("occurred_at") val occurredAt: String,
    val vars: Map<String, String>
)
