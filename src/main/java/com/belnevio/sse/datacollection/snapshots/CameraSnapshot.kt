/*
 * Builds a list of per-camera capability records from the Camera2 API for the snapshot mechanism.
 * capture and captureCameraInfo create an empty list, hand it to populateCameraInfo, and wrap
 * whatever was collected in a ModelListWrapper. populateCameraInfo walks each camera id reported
 * by the CameraManager and reads its CameraCharacteristics through small helpers that turn raw
 * keys into strings, pairs and flags. An error for one camera drops only that camera, while an
 * error reaching the manager leaves the list empty.
 */
package com.belnevio.sse.datacollection.snapshots

import android.annotation.TargetApi
import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.params.StreamConfigurationMap
import android.os.Build
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.CameraInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio

internal object CameraSnapshot : ISnapshot {
    override fun capture(): IDataModel {
        return captureCameraInfo()
    }

    override fun getSnapshotType(): Snapshots {
        return Snapshots.CAMERA_INFO
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getLensFacing(characteristics: CameraCharacteristics): String {
        // Any value other than front or back, including external cameras and a missing key, falls
        // through to "Unspecified".
        when (characteristics.get(CameraCharacteristics.LENS_FACING)) {
            CameraCharacteristics.LENS_FACING_FRONT -> return "Front"
            CameraCharacteristics.LENS_FACING_BACK -> return "Back"
        }
        return "Unspecified"
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getMaxResolution(streamConfigMap: StreamConfigurationMap?): Pair<Int, Int> {
        // A missing map or an empty or null set of JPEG output sizes yields (0, 0) rather than
        // null.
        if (streamConfigMap == null) return Pair(0, 0)
        val jpegSizes = streamConfigMap.getOutputSizes(ImageFormat.JPEG)
        if (jpegSizes.isNullOrEmpty()) {
            return Pair(0, 0)
        }
        var maxWidth = jpegSizes[0].width
        var maxHeight = jpegSizes[0].height
        // Width and height are maximised in separate passes, so the pair can mix sizes: 1920x1080
        // and 1440x1440 give (1920, 1440).
        for (i in 1..<jpegSizes.count()) {
            if (maxWidth < jpegSizes[i].width) {
                maxWidth = jpegSizes[i].width
            }
        }
        for (i in 1..<jpegSizes.count()) {
            if (maxHeight < jpegSizes[i].height) {
                maxHeight = jpegSizes[i].height
            }
        }
        return Pair(maxWidth, maxHeight)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getIsoValues(characteristics: CameraCharacteristics): String? {
        val isoRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
        // Formats the sensitivity range as "lower,upper", so 100 and 3200 become "100,3200"; the
        // result is null when the key is absent.
        return isoRange?.let {
            "${isoRange.lower},${isoRange.upper}"
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun getMinMaxFps(characteristics: CameraCharacteristics, streamConfigMap: StreamConfigurationMap?): Pair<Int?, Int?> {
        if (streamConfigMap == null) return Pair(null, null)
        val capabilities = characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        // A missing capabilities array does not stop the lookup; only an array that lacks
        // constrained high-speed video returns a pair of nulls.
        if (capabilities != null) {
            var containsHighSpeedVideo = false
            for (capability in capabilities) {
                if (capability == CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO) {
                    containsHighSpeedVideo = true
                    break
                }
            }
            if (!containsHighSpeedVideo) return Pair(null, null)
        }
        val fps = streamConfigMap.highSpeedVideoFpsRanges
        if (fps.isNullOrEmpty()) {
            return Pair(null, null)
        }
        // Takes the lowest lower bound and the highest upper bound across all high-speed ranges:
        // [120,120] and [30,240] give (30, 240).
        var minFps = fps[0].lower
        var i = 1
        while (i < fps.count()) {
            if (minFps > fps[i].lower) {
                minFps = fps[i].lower
            }
            ++i
        }
        var maxFps = fps[0].upper
        i = 1
        while (i < fps.count()) {
            if (maxFps < fps[i].upper) {
                maxFps = fps[i].upper
            }
            ++i
        }
        return Pair(minFps, maxFps)
    }

    private fun getAeLockSupported(characteristics: CameraCharacteristics): Boolean {
        var aeLockSupport = false
        // The AE lock key is only read on API 23 and above, so older devices and a missing key
        // both report false.
        if (Build.VERSION.SDK_INT >= 23) {
            aeLockSupport = characteristics.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE) ?: false
        }
        return aeLockSupport
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun populateCameraInfo(cameraInfoList: MutableList<CameraInfoModel>) {
        try {
            // A missing service, or one that is not a CameraManager, returns early and leaves the
            // caller's list empty.
            val cameraManager = MMECore.getInstance().appContext.getSystemService(Context.CAMERA_SERVICE) as? CameraManager ?: return
            val allCameraIds = cameraManager.cameraIdList ?: return
            for (cid in allCameraIds.indices) {
                // This inner try lets one failing camera be skipped while the remaining ids are
                // still collected.
                try {
                    val characteristics = cameraManager.getCameraCharacteristics(allCameraIds[cid])
                    val lensFacing = getLensFacing(characteristics)
                    val streamConfigurationMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    val maxResolution = getMaxResolution(streamConfigurationMap)
                    val minMaxFps = getMinMaxFps(characteristics, streamConfigurationMap)
                    // An absent zoom key is recorded as 0f instead of null.
                    val maxDigitalZoom = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 0f
                    val isoRange = getIsoValues(characteristics)
                    val availableAfModes = characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    var afSupport = false
                    if (availableAfModes != null) {
                        for (mode in availableAfModes) {
                            // Only CONTROL_AF_MODE_AUTO counts as autofocus support; other AF
                            // modes on their own leave afSupport false.
                            if (mode == CameraMetadata.CONTROL_AF_MODE_AUTO) {
                                afSupport = true
                                break
                            }
                        }
                    }
                    val aeLockSupport = getAeLockSupported(characteristics)
                    val flash = characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false
                    val maxFaceCount = characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT)
                    var faceDetect = false
                    // Face detection is reported when the device can track at least one face; a
                    // null or zero count reports false.
                    if (maxFaceCount != null && maxFaceCount != 0) {
                        faceDetect = true
                    }
                    var evCompensation = false
                    val evCompensationRange = characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
                    if (evCompensationRange != null) {
                        // Both bounds must be nonzero, so a range such as [0, 4] reports false.
                        if (evCompensationRange.upper != 0 && evCompensationRange.lower != 0) {
                            evCompensation = true
                        }
                    }
                    val afRegions = characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                    // A missing region key counts as supported; only an explicit count of zero
                    // reports false.
                    val autoRegions = afRegions == null || afRegions != 0
                    // Camera ids are parsed with toInt, so a non-numeric id throws
                    // NumberFormatException, which the catch below handles by omitting that
                    // camera.
                    val cameraInfoModel = CameraInfoModel(
                        allCameraIds[cid].toInt(),
                        lensFacing,
                        maxResolution.first,
                        maxResolution.second,
                        minMaxFps.first,
                        minMaxFps.second,
                        maxDigitalZoom,
                        isoRange,
                        afSupport,
                        aeLockSupport,
                        flash,
                        faceDetect,
                        evCompensation,
                        autoRegions
                    )
                    cameraInfoList.add(cameraInfoModel)
                } catch (e: Exception) {
                    // The exception is passed to bio and the loop moves on to the next id.
                    bio(e)
                }
            }
        } catch (e: Exception) {
            bio(e)
        }
    }

    fun captureCameraInfo(): ModelListWrapper<CameraInfoModel> {
        // The list is filled in place by populateCameraInfo and is wrapped and returned even when
        // no camera was added.
        val cameraInfoList = mutableListOf<CameraInfoModel>()
        populateCameraInfo(cameraInfoList)
        return ModelListWrapper(cameraInfoList)
    }
}
