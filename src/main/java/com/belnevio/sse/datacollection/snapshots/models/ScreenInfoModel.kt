/*
 * Holds one snapshot of screen metrics as an immutable data class that Gson serializes with
 * snake_case keys, and exposes itself through the IDataModel contract.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and fields absent from
 * parsed JSON keep 0, 0f or null; orientation, density, xdpi and ydpi carry no annotation and use
 * their property names as keys.
 */
internal data class ScreenInfoModel(
    @field:SerializedName("bounds_height")
    val boundsHeight: Int = 0,
    @field:SerializedName("bounds_width")
    val boundsWidth: Int = 0,
    @field:SerializedName("size_height")
    val height: Int = 0,
    @field:SerializedName("size_width")
    val width: Int = 0,
    @field:SerializedName("color_depth")
    val colorDepth: Int = 0,
    val orientation: String? = null,
    val density: Int = 0,
    @field:SerializedName("density_dpi")
    val densityDpi: Float = 0f,
    @field:SerializedName("scaled_density")
    val scaledDensity: Float = 0f,
    val xdpi: Float = 0f,
    val ydpi: Float = 0f,
    @field:SerializedName("user_interface_style")
    val userInterfaceStyle: String? = null
) : IDataModel {
    /**
     * Returns this same instance, narrowed to ScreenInfoModel, without copying.
     */
    override fun cast(): ScreenInfoModel {
        return this
    }
}
