package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import serialization.JsonField

/**
 * Unset strings stay null, but unset flags read as false, so "not collected" and "false" serialize
 * the same.
 */
data class PowerManagerModel(
    @JsonField("thermal_status") val thermalStatus: String? = null,
    @JsonField("location_power_save_mode") val locationPowerSaveMode: String? = null,
    @JsonField("is_device_idle") val isDeviceIdle: Boolean = false,
    @JsonField("is_power_save_mode") val isPowerSaveMode: Boolean = false,
    @JsonField("is_interactive") val isInteractive: Boolean = false,
) : IDataModel {
    
    /**
     * Returns this model as its own concrete type.
     */
    override fun cast(): PowerManagerModel = this
}
