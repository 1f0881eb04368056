/*
 * Holds one Bluetooth adapter snapshot as string values; Gson serializes the annotated fields
 * under the snake_case keys given by SerializedName.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Flags such as isEnabled are kept as strings, not booleans, and address defaults to null so
 * callers can leave it out.
 */
data class BluetoothInfoModel(
    val name: String,
    @Deprecated("This is never collected anymore, see if we can remove it") val address: String? = null,
    val state: String,
    @field:SerializedName(value = "scan_mode") val scanMode: String,
    @field:SerializedName(value = "is_enabled") val isEnabled: String,
    @field:SerializedName(value = "is_discovering") val isDiscovering: String,
    @field:SerializedName(value = "paired_devices") val pairedDevices: String?,
    @field:SerializedName(value = "bluetooth_discoverability") val discoverability: String?,
    @field:SerializedName(value = "bluetooth_discoverability_timeout") val discoverableTimeout: String?
) : IDataModel {

    /**
     * Returns this same instance with its concrete type.
     */
    override fun cast(): BluetoothInfoModel = this
}
