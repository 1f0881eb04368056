/*
 * Holds a Gson-serializable snapshot of power-manager state, with each field mapped to a
 * snake_case JSON key.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Unset string fields stay null and are omitted under Gson's default settings, while unset
 * booleans are written as false.
 */
data class PowerManagerModel(
    @SerializedName("thermal_status") val thermalStatus: String? = null,
    @SerializedName("location_power_save_mode") val locationPowerSaveMode: String? = null,
    @SerializedName("is_device_idle") val isDeviceIdle: Boolean = false,
    @SerializedName("is_power_save_mode") val isPowerSaveMode: Boolean = false,
    @SerializedName("is_interactive") val isInteractive: Boolean = false,
) : IDataModel {
    
    /**
     * Returns this model as its own concrete type.
     */
    override fun cast(): PowerManagerModel = this
}
