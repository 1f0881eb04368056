package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import serialization.JsonKey

/**
 * Every value is held as a string, flags included; address defaults to null, so callers may omit
 * it.
 */
data class BluetoothInfoModel(
    val name: String,
    @Deprecated("This is never collected anymore, see if we can remove it") val address: String? = null,
    val state: String,
    @field:JsonKey(value = "scan_mode") val scanMode: String,
    @field:JsonKey(value = "is_enabled") val isEnabled: String,
    @field:JsonKey(value = "is_discovering") val isDiscovering: String,
    @field:JsonKey(value = "paired_devices") val pairedDevices: String?,
    @field:JsonKey(value = "bluetooth_discoverability") val discoverability: String?,
    @field:JsonKey(value = "bluetooth_discoverability_timeout") val discoverableTimeout: String?
) : IDataModel {

    /**
     * Returns this same instance, not a copy.
     */
    override fun cast(): BluetoothInfoModel = this
}
