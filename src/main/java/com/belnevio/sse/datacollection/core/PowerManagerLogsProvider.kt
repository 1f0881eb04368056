/*
 * Takes a snapshot of the device's power state from the system PowerManager and returns it as a
 * one-element JSON array for the POWER_MANAGER_LOGS log. provide() looks up the service, and two
 * private helpers turn integer status codes into constant-name strings. Each helper returns null
 * below the API level where its status exists, so that key is written as JSON null. When the
 * service lookup yields null, the same five keys are still written with null or false, so
 * consumers see a fixed key set either way.
 */
package com.belnevio.sse.datacollection.core

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.SingleDatumProvider
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import androidx.core.content.ContextCompat as ColorResources

/**
 * Collects [PowerManager](https://developer.android.com/reference/android/os/PowerManager) status
 * logs.
 *
 * @param appContext `Context` via which to retrieve the `PowerManager` object.
 */
internal class PowerManagerLogsProvider(
    private val appContext: Context
) : SingleDatumProvider<JsonArray>(DataIdentifiers.LogIDs.POWER_MANAGER_LOGS) {
    @TargetApi(Build.VERSION_CODES.P)
    private fun getLocationPowerSaveMode(powerManager: PowerManager): String? {
        // This runtime guard is what actually prevents the call on older devices; @TargetApi only
        // silences lint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null
        }

        // Any code not matched below, including LOCATION_MODE_NO_CHANGE itself, maps to the string
        // "LOCATION_MODE_NO_CHANGE".
        return when (powerManager.locationPowerSaveMode) {
            PowerManager.LOCATION_MODE_FOREGROUND_ONLY ->
                "LOCATION_MODE_FOREGROUND_ONLY"
            PowerManager.LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF ->
                "LOCATION_MODE_GPS_DISABLED_WHEN_SCREEN_OFF"
            PowerManager.LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF ->
                "LOCATION_MODE_THROTTLE_REQUESTS_WHEN_SCREEN_OFF"
            PowerManager.LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF ->
                "LOCATION_MODE_ALL_DISABLED_WHEN_SCREEN_OFF"

            else -> "LOCATION_MODE_NO_CHANGE"
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private fun getThermalStatus(powerManager: PowerManager): String? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null
        }

        // Unrecognised codes fall back to "THERMAL_STATUS_NONE", so an unknown status looks the
        // same as a real THERMAL_STATUS_NONE in the output.
        return when (powerManager.currentThermalStatus) {
            PowerManager.THERMAL_STATUS_CRITICAL ->
                "THERMAL_STATUS_CRITICAL"
            PowerManager.THERMAL_STATUS_EMERGENCY ->
                "THERMAL_STATUS_EMERGENCY"
            PowerManager.THERMAL_STATUS_LIGHT ->
                "THERMAL_STATUS_LIGHT"
            PowerManager.THERMAL_STATUS_MODERATE ->
                "THERMAL_STATUS_MODERATE"
            PowerManager.THERMAL_STATUS_SEVERE ->
                "THERMAL_STATUS_SEVERE"
            PowerManager.THERMAL_STATUS_NONE ->
                "THERMAL_STATUS_NONE"
            PowerManager.THERMAL_STATUS_SHUTDOWN ->
                "THERMAL_STATUS_SHUTDOWN"

            else -> "THERMAL_STATUS_NONE"
        }
    }

    override suspend fun provide(): JsonArray {
        val powerManager = ColorResources.getSystemService(appContext, PowerManager::class.java)
        val datum = if (powerManager != null) {
            buildJsonObject {
                // A null String is written as JSON null, so on API 28 thermal_status is null while
                // location_power_save_mode holds a name.
                put("thermal_status", getThermalStatus(powerManager))
                put("location_power_save_mode", getLocationPowerSaveMode(powerManager))

                put("is_power_save_mode", powerManager.isPowerSaveMode)
                put("is_interactive", powerManager.isInteractive)

                // isDeviceIdleMode needs API 23, so older devices report false rather than
                // omitting the key.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    put("is_device_idle", powerManager.isDeviceIdleMode)
                } else {
                    put("is_device_idle", false)
                }
            }
        } else {
            // The statuses are null and the flags are false here, mirroring the key set of the
            // branch above.
            buildJsonObject {
                put("thermal_status", JsonNull)
                put("location_power_save_mode", JsonNull)
                put("is_power_save_mode", false)
                put("is_interactive", false)
                put("is_device_idle", false)
            }
        }
        // The single object is wrapped in an array to match the JsonArray type declared on
        // SingleDatumProvider.
        return JsonArray(listOf(datum))
    }
}
