/*
 * Each constant ties one snapshot kind to the name its client log uses, a payload key and a data
 * identifier typed for JSON array data. The companion lookup turns a client log name back into its
 * constant. Every entry except ROOT_DEEP leaves the payload key at its default, which is the
 * client log name.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.sse.datacollection.providers.DataIdentifier
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import kotlinx.serialization.json.JsonArray

enum class Snapshots(
    val clientLogName: String,
    val payloadKey: String = clientLogName,
    val dataIdentifier: DataIdentifier<JsonArray>
) {
    ACCELEROMETER("accelerometer_logs", dataIdentifier = DataIdentifiers.LogIDs.ACCELEROMETER_LOGS),
    BATTERY_INFO("battery_info_logs", dataIdentifier = DataIdentifiers.LogIDs.BATTERY_INFO_LOGS),
    BLUETOOTH_INFO("bluetooth_info_logs", dataIdentifier = DataIdentifiers.LogIDs.BLUETOOTH_INFO_LOGS),
    CAMERA_INFO("camera_info_logs", dataIdentifier = DataIdentifiers.LogIDs.CAMERA_INFO_LOGS),
    DEVICE_INFO("device_info_logs", dataIdentifier = DataIdentifiers.LogIDs.DEVICE_INFO_LOGS),
    GRANTED_PERMISSIONS("granted_permissions_logs", dataIdentifier = DataIdentifiers.LogIDs.GRANTED_PERMISSIONS_LOGS),
    MALWARE("malware_info_logs", dataIdentifier = DataIdentifiers.LogIDs.MALWARE_INFO_LOG),
    NETWORK_DATA_USAGE("net_data_usage_logs", dataIdentifier = DataIdentifiers.LogIDs.NET_DATA_USAGE_LOGS),
    POWER_MANAGER("power_manager_logs", dataIdentifier = DataIdentifiers.LogIDs.POWER_MANAGER_LOGS),
    ROOT("root_check_logs", dataIdentifier = DataIdentifiers.LogIDs.ROOT_CHECK_LOGS),
    /**
     * ROOT_DEEP has its own client log name but passes "root_check_logs" as its payload key, so it
     * shares that value with ROOT.
     */
    ROOT_DEEP("root_deep_check_logs", "root_check_logs", DataIdentifiers.LogIDs.ROOT_DEEP_CHECK_LOGS),
    SCREEN("screen_logs", dataIdentifier = DataIdentifiers.LogIDs.SCREEN_LOGS),
    SYSTEM_SETTINGS("system_settings_logs", dataIdentifier = DataIdentifiers.LogIDs.SYSTEM_SETTINGS_LOGS),
    TELEPHONY_INFO("telephony_info_logs", dataIdentifier = DataIdentifiers.LogIDs.TELEPHONY_INFO_LOGS);

    companion object {
        fun snapshotFromClientName(clientName: String): Snapshots? {
            // The scan follows declaration order and returns the first match. It returns null for
            // any unknown name, and the shown client log names are all distinct, so at most one
            // constant can match.
            for (snapshot in values()) if (snapshot.clientLogName == clientName) return snapshot
            return null
        }
    }
}
