/*
 * Builds one power-state record from PowerManager: thermal status, location power-save mode, and
 * the device-idle, battery-saver and interactive flags. Each reading is guarded by the API level
 * that introduced it. When the service is missing or the release is too old, the string fields
 * become null and the flags false. The two private mappers turn platform int constants into fixed
 * names, so stored values do not depend on the constants' numbers.
 */
package com.belnevio.sse.datacollection.snapshots

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.PowerManagerModel

object PowerManagerSnapshot : ISnapshot {

    override fun capture(): ModelListWrapper<PowerManagerModel> {
        // The safe cast leaves powerManager null instead of throwing if the service is
        // unavailable, and every reading below tolerates that.
        val powerManager = MMECore.getInstance().appContext.getSystemService(Context.POWER_SERVICE) as? PowerManager
        val thermalStatus = powerManager?.let { getThermalStatus(it) }
        val locationPowerSaveMode = powerManager?.let { getLocationPowerSaveMode(it) }
        // isDeviceIdleMode appeared in API 23; older releases always report false.
        val isDeviceIdleMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            powerManager?.isDeviceIdleMode ?: false
        } else {
            false
        }
        val isPowerSaveMode = powerManager?.isPowerSaveMode ?: false
        val isInteractiveMode = powerManager?.isInteractive ?: false
        return ModelListWrapper(
            listOf(
                PowerManagerModel(
                    thermalStatus, locationPowerSaveMode, isDeviceIdleMode, isPowerSaveMode, isInteractiveMode
                )
            )
        )
    }

    override fun getSnapshotType(): Snapshots {
        return Snapshots.POWER_MANAGER
    }

    /**
     * The annotation only silences lint; the runtime check below is what prevents the call on
     * releases before Q, which get null.
     */
    @TargetApi(29)
    private fun getThermalStatus(powerManager: PowerManager): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null
        }

        return powerManager.currentThermalStatus.let { status ->
            when (status) {
                PowerManager.THERMAL_STATUS_NONE -> "THERMAL_STATUS_NONE"
                PowerManager.THERMAL_STATUS_LIGHT -> "THERMAL_STATUS_LIGHT"
                PowerManager.THERMAL_STATUS_MODERATE -> "THERMAL_STATUS_MODERATE"
                PowerManager.THERMAL_STATUS_SEVERE -> "THERMAL_STATUS_SEVERE"
                PowerManager.THERMAL_STATUS_CRITICAL -> "THERMAL_STATUS_CRITICAL"
                PowerManager.THERMAL_STATUS_EMERGENCY -> "THERMAL_STATUS_EMERGENCY"
                PowerManager.THERMAL_STATUS_SHUTDOWN -> "THERMAL_STATUS_SHUTDOWN"
                else -> "THERMAL_STATUS_NONE"
            }
        }
    }

    /**
     * As with thermal status, releases before P return null rather than a mode.
     */
    @TargetApi(28)
    private fun getLocationPowerSaveMode(powerManager: PowerManager): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null
        }

        return powerManager.locationPowerSaveMode.let {
            when (it) {
                PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_FOREGROUND_ONLY -> "LOCATION_MODE_FOREGROUND_ONLY"
                PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF -> "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
                PowerManager.LOCATION_MODE_NO_CHANGE -> "LOCATION_MODE_NO_CHANGE"
                PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF -> "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
                else -> "LOCATION_MODE_NO_CHANGE"
            }
        }
    }
}
