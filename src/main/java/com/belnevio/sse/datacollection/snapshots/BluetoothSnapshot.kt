package com.belnevio.sse.datacollection.snapshots

import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADMIN
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.provider.Settings
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.BluetoothInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.permissionsGranted
import com.belnevio.sse.ext.toInBoolean

/**
 * Captures a snapshot of the current on-device bluetooth capabilities including:
 *      * Name
 *      * State
 *      * Scan Mode
 *      * Enabled State
 *      * Discovery State
 *      * Bonded Devices  */
object BluetoothSnapshot : ISnapshot {

    override val snapshotType: Snapshots
        get() = Snapshots.BLUETOOTH_INFO

    /**
     * Lint's permission check is suppressed because the adapter is only reached after the runtime
     * permission check on the granted list.
     */
    @SuppressLint("MissingPermission")
    override fun capture(): ModelListWrapper<BluetoothInfoModel> {
        val bluetoothInfoList = mutableListOf<BluetoothInfoModel>()
        val context = MMECore.instance.appContext
        val hasPermissions = context.permissionsGranted(listOf(BLUETOOTH, BLUETOOTH_ADMIN))

        // Without the permissions the list stays empty, and an empty wrapper is still returned.
        if (hasPermissions) {
            // A failure while reading the adapter or settings is handed to bio() instead of
            // failing the capture. The model is added only after it is fully built, so a failure
            // leaves the list empty.
            try {
                // No adapter on this device: nothing is captured
                BluetoothAdapter.getDefaultAdapter()?.run {
                    val bluetoothInfoModel = BluetoothInfoModel(
                        name = name,
                        state = getState(state),
                        scanMode = getScanMode(scanMode),
                        isSupported = isEnabled.toInBoolean(),
                        isDiscovering = isDiscovering.toInBoolean(),
                        bondedDevices = bondedDevices.toString(),
                        discoverability = Settings.System.getString(
                            context.contentResolver, Settings.System.BLUETOOTH_DISCOVERABILITY
                        ),
                        discoverabilityTimeout = Settings.System.getString(
                            context.contentResolver, Settings.System.BLUETOOTH_DISCOVERABILITY_TIMEOUT
                        )
                    )
                    bluetoothInfoList.add(bluetoothInfoModel)
                }
            } catch (e: Exception) {
                e.bio()
            }
        }

        // Always returns a wrapper holding zero or one model, never null.
        return ModelListWrapper(snapshotList = bluetoothInfoList)
    }

    private fun getState(state: Int): String {
        // Any code not listed maps to "OTHER" rather than throwing.
        return when(state) {
            BluetoothAdapter.STATE_CONNECTED -> "CONNECTED"
            BluetoothAdapter.STATE_CONNECTING -> "CONNECTING"
            BluetoothAdapter.STATE_DISCONNECTED -> "DISCONNECTED"
            BluetoothAdapter.STATE_DISCONNECTING -> "DISCONNECTING"
            BluetoothAdapter.STATE_ON -> "ON"
            BluetoothAdapter.STATE_OFF -> "OFF"
            BluetoothAdapter.STATE_TURNING_ON -> "TURNING ON"
            BluetoothAdapter.STATE_TURNING_OFF -> "TURNING OFF"
            else -> "OTHER"
        }
    }

    private fun getScanMode(scanMode: Int): String {
        // Unlisted scan modes fall back to "OTHER".
        return when(scanMode) {
            BluetoothAdapter.SCAN_MODE_CONNECTABLE -> "CONNECTABLE"
            BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE -> "CONNECTABLE_DISCOVERABLE"
            BluetoothAdapter.SCAN_MODE_NONE -> "NONE"
            else -> "OTHER"
        }
    }
}
