package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.serialization.annotations.SerializeNull

/**
 * Only the frame-rate and ISO fields are nullable, default to null and carry SerializeNull; every
 * other property must be supplied by the caller.
 */
data class CameraInfoModel(
    @y9.b_2("camera_id")
    val cameraId: Int,
    @y9.b_2("lens_facing")
    val lensFacing: String,
    @y9.b_2("max_resolution_width")
    val maxResolutionWidth: Int,
    @y9.b_2("max_resolution_height")
    val maxResolutionHeight: Int,
    @SerializeNull
    @y9.b_2("min_frame_rate")
    val minFrameRate: Int? = null,
    @SerializeNull
    @y9.b_2("max_frame_rate")
    val maxFrameRate: Int? = null,
    @y9.b_2("max_zoom_factor")
    val maxZoomFactor: Float,
    @SerializeNull
    @y9.b_2("iso_values")
    val isoValues: String? = null,
    @y9.b_2("auto_focus_supported")
    val autoFocusSupported: Boolean,
    @y9.b_2("auto_exposure_lock_supported")
    val autoExposureLockSupported: Boolean,
    @y9.b_2("flash_supported")
    val flashSupported: Boolean,
    @y9.b_2("face_detection_supported")
    val faceDetectionSupported: Boolean,
    @y9.b_2("ev_compensation_supported")
    val evCompensationSupported: Boolean,
    @y9.b_2("ev_metering_supported")
    val evMeteringSupported: Boolean,
) : IDataModel {

    /**
     * Returns this same instance rather than a copy, with the return type narrowed to
     * CameraInfoModel.
     */
    override fun cast(): CameraInfoModel {
        return this
    }
}
