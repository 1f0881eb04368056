/*
 * Holds one camera's reported capabilities as an immutable record whose properties map to
 * snake_case JSON keys through Gson's SerializedName, and exposes itself through IDataModel.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName
import com.belnevio.sse.serialization.annotations.SerializeNull

/**
 * The three nullable properties default to null, so a caller without frame-rate or ISO data can
 * omit them; every other property is required, and data class equality compares all fourteen
 * values.
 */
data class CameraInfoModel(
    @SerializedName("camera_id")
    val cameraId: Int,
    @SerializedName("lens_facing")
    val lensFacing: String,
    @SerializedName("max_resolution_width")
    val maxResolutionWidth: Int,
    @SerializedName("max_resolution_height")
    val maxResolutionHeight: Int,
    @SerializeNull
    @SerializedName("min_frame_rate")
    val minFrameRate: Int? = null,
    @SerializeNull
    @SerializedName("max_frame_rate")
    val maxFrameRate: Int? = null,
    @SerializedName("max_zoom_factor")
    val maxZoomFactor: Float,
    @SerializeNull
    @SerializedName("iso_values")
    val isoValues: String? = null,
    @SerializedName("auto_focus_supported")
    val autoFocusSupported: Boolean,
    @SerializedName("auto_exposure_lock_supported")
    val autoExposureLockSupported: Boolean,
    @SerializedName("flash_supported")
    val flashSupported: Boolean,
    @SerializedName("face_detection_supported")
    val faceDetectionSupported: Boolean,
    @SerializedName("ev_compensation_supported")
    val evCompensationSupported: Boolean,
    @SerializedName("ev_metering_supported")
    val evMeteringSupported: Boolean,
) : IDataModel {

    /**
     * Returns this same instance, giving callers that hold an IDataModel the concrete type without
     * a runtime check.
     */
    override fun cast(): CameraInfoModel {
        return this
    }
}
