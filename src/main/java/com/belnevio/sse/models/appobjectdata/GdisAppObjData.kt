/*
 * Holds an optional drmId mapped to the JSON key "device_id_1", null by default.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName

data class GdisAppObjData(@SerializedName("device_id_1") val drmId: String? = null)
