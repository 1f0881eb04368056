/*
 * Builds a fixed catalogue of typed keys, each pairing a string name with the full Kotlin type of
 * the value it stands for, and collects every key in one shared list as it is created. Each
 * property is initialised by calling datumId, so registration is a side effect of initialising the
 * object, and _allIDs must exist before any of those calls run. The log keys live in a nested
 * object with its own initialisation, which governs when they join the list. Callers hold the
 * properties directly, or resolve a key from its string with findByName.
 */
package com.belnevio.sse.datacollection.providers

import android.content.pm.PackageInfo
import android.location.Location

import com.belnevio.MalwareLog
import com.belnevio.sse.datacollection.snapshots.models.AccelerometerModel
import com.belnevio.sse.datacollection.snapshots.models.DisplayInfo
import com.belnevio.sse.models.AccelerometerData

import kotlin.reflect.typeOf

import kotlinx.serialization.json.JsonArray

object DataIdentifiers {
    /**
     * Declared before every key on purpose: Kotlin initialises object properties in source order,
     * so if this line moved below the first datumId call, that call would add to a list that does
     * not exist yet and initialisation would fail.
     */
    private val _allIDs: MutableList<DataIdentifier<*>> = mutableListOf()
    /**
     * Not a copy: this is the same mutable list seen through a read-only type, so keys registered
     * later, such as those in LogIDs, appear here too.
     */
    val allIds: List<DataIdentifier<*>> = _allIDs

    /**
     * As a nested object, LogIDs is initialised only on first access, separately from its outer
     * object, so its keys are added to allIds only then. Before that, a lookup of a name such as
     * "wifi_neighbor_logs" returns null. Every key here is typed JsonArray.
     */
    object LogIDs {
        val ACCELEROMETER_LOGS = datumId<JsonArray>(
            name = "accelerometer_logs"
        )
        val APP_ACTIVITY_HISTORY_LOGS = datumId<JsonArray>(
            name = "app_activity_history_logs"
        )
        val APP_DATA_USAGE_LOGS = datumId<JsonArray>(
            name = "app_data_usage_logs"
        )
        val APP_INSTALLS_LOGS = datumId<JsonArray>(
            name = "app_installs_logs"
        )
        val AUGMENTED_DEVICE_INFO_LOGS = datumId<JsonArray>(
            name = "augmented_device_info_logs"
        )
        val BATTERY_INFO_LOGS = datumId<JsonArray>(
            name = "battery_info_logs"
        )
        val BLUETOOTH_INFO_LOGS = datumId<JsonArray>(
            name = "bluetooth_info_logs"
        )
        val CAMERA_INFO_LOGS = datumId<JsonArray>(
            name = "camera_info_logs"
        )
        val DEVICE_ACCESS_LOGS = datumId<JsonArray>(
            name = "device_access_logs"
        )
        val DEVICE_INFO_LOGS = datumId<JsonArray>(
            name = "device_info_logs"
        )
        val GPS_LOCATION_LOGS = datumId<JsonArray>(
            name = "gps_location_logs"
        )
        val POLLING_GPS_LOCATION_LOGS = datumId<JsonArray>(
            name = "polling_gps_location_logs"
        )
        val GRANTED_PERMISSIONS_LOGS = datumId<JsonArray>(
            name = "granted_permissions_logs"
        )
        val MALWARE_INFO_LOG = datumId<JsonArray>(
            name = "malware_info_logs"
        )
        val MANIFEST_SEVERITY_LOGS = datumId<JsonArray>(
            name = "manifest_severity_logs"
        )
        val NET_DATA_USAGE_LOGS = datumId<JsonArray>(
            name = "net_data_usage_logs"
        )
        val POWER_MANAGER_LOGS = datumId<JsonArray>(
            name = "power_manager_logs"
        )
        val ROOT_CHECK_LOGS = datumId<JsonArray>(
            name = "root_check_logs"
        )
        val ROOT_DEEP_CHECK_LOGS = datumId<JsonArray>(
            name = "root_deep_check_logs"
        )
        val SCREEN_LOGS = datumId<JsonArray>(
            name = "screen_logs"
        )
        val SPOOF_HISTORY_LOGS = datumId<JsonArray>(
            name = "spoof_history_logs"
        )
        val SYSTEM_SETTINGS_LOGS = datumId<JsonArray>(
            name = "system_settings_logs"
        )
        val TELEPHONY_INFO_LOGS = datumId<JsonArray>(
            name = "telephony_info_logs"
        )
        val WHITEBOX_POLICY_LOGS = datumId<JsonArray>(
            name = "whitebox_policy_logs"
        )
        val WIFI_CONNECTION_LOGS = datumId<JsonArray>(
            name = "wifi_connection_logs"
        )
        val WIFI_NEIGHBOR_LOGS = datumId<JsonArray>(
            name = "wifi_neighbor_logs"
        )
    }

    /**
     * From here, each key is registered in declaration order as soon as the outer object is
     * initialised. Before any LogIDs entry can be added, the outer object must itself be
     * initialised, because datumId reads its _allIDs.
     */
    val ACCELEROMETER_SNAPSHOT = datumId<AccelerometerModel>(
        name = "accelerometer_snapshot",
    )
    val ACCELEROMETER_GYRO_DATA = datumId<AccelerometerData>(
        name = "accelerometer_gyro_data",
    )
    val APP_DATA_USAGE = datumId<Map<String, DataUsageStats>>(
        name = "app_data_usage"
    )
    val APP_LABELS = datumId<Map<String,String>>(
        name = "app_labels"
    )
    val BATTERY_HEALTH = datumId<String>(
        name = "battery_health"
    )
    val BATTERY_LEVEL = datumId<Int>(
        name = "battery_level"
    )
    val BATTERY_PLUGGED = datumId<String>(
        name = "battery_plugged"
    )
    val BATTERY_PRESENT = datumId<Boolean>(
        name = "battery_present"
    )
    val BATTERY_SCALE = datumId<Int>(
        name = "battery_scale"
    )
    val BATTERY_STATUS = datumId<String>(
        name = "battery_status"
    )
    /**
     * A nullable type argument is kept by typeOf, so this key records String?, not String, which
     * tells readers of the value that it may be absent.
     */
    val BATTERY_TECHNOLOGY = datumId<String?>(
        name = "battery_technology"
    )
    val BATTERY_TEMPERATURE = datumId<Int>(
        name = "battery_temperature"
    )
    val BATTERY_VOLTAGE = datumId<Int>(
        name = "battery_voltage"
    )
    val DISPLAY_INFO = datumId<List<DisplayInfo>>(
        name = "display_info"
    )
    val FRIDA_DETECTED = datumId<Boolean>(
        name = "frida_detected"
    )
    /**
     * INSTALLED_PACKAGES and MANIFEST_SEVERITY share the type List<PackageInfo>, so the type alone
     * cannot tell them apart; only the name does.
     */
    val INSTALLED_PACKAGES = datumId<List<PackageInfo>>(
        name = "installed_packages"
    )
    val LOCATION_LAST_KNOWN_GPS = datumId<Location?>(
        name = "location_last_known_gps"
    )
    val LOCATION_LAST_KNOWN_NETWORK = datumId<Location?>(
        name = "location_last_known_network"
    )
    val LOCATION_POLLED_GPS = datumId<Location?>(
        name = "location_polled_gps"
    )
    val LOCATION_POLLED_NETWORK = datumId<Location?>(
        name = "location_polled_network"
    )
    val MALWARE_REPORT = datumId<MalwareLog>(
        name = "malware_report"
    )
    val MALWARE_SIGFILE_VERSION = datumId<String>(
        name = "malware_sigfile_version"
    )
    val MANIFEST_SEVERITY = datumId<List<PackageInfo>>(
        name = "manifest_severity"
    )
    val TELEPHONE_NUMBERS = datumId<List<String>>(
        name = "telephone_numbers"
    )
    /**
     * The stored name need not echo the property name: this key is found as "cell_tower_id", and a
     * lookup of "telephony_cell_tower_id" returns null.
     */
    val TELEPHONY_CELL_TOWER_ID = datumId<Int?>(
        name = "cell_tower_id"
    )
    val TELEPHONY_LOCAL_AREA_CODE = datumId<Int?>(
        name = "local_area_code"
    )
    val TELEPHONY_MOBILE_COUNTRY_CODE = datumId<String?>(
        name = "mobile_country_code"
    )
    val TELEPHONY_ISO_COUNTRY_CODE = datumId<String?>(
        name = "iso_country_code"
    )
    val TELEPHONY_MOBILE_NETWORK_CODE = datumId<String?>(
        name = "mobile_network_code"
    )
    val TELEPHONY_CELL_TOWER_LONGITUDE = datumId<Int?>(
        name = "cell_tower_longitude"
    )
    val TELEPHONY_CELL_TOWER_LATITUDE = datumId<Int?>(
        name = "cell_tower_latitude"
    )
    val TELEPHONY_SUBSCRIBER_ID = datumId<String?>(
        name = "subscriber_id"
    )
    val TELEPHONY_NETWORK_TYPE = datumId<String?>(
        name = "network_type"
    )
    val TELEPHONY_PHONE_TYPE = datumId<String?>(
        name = "phone_type"
    )
    val TELEPHONY_SIM_STATE = datumId<String?>(
        name = "sim_state"
    )
    val TELEPHONY_NETWORK_NAME = datumId<String?>(
        name = "network_name"
    )
    val TELEPHONY_GROUP_IDENTIFIER_LEVEL1 = datumId<String?>(
        name = "group_identifier_level1"
    )
    val TELEPHONY_MMS_USER_AGENT_PROFILE = datumId<String?>(
        name = "mms_user_agent_profile"
    )
    val TELEPHONY_MMS_USER_AGENT = datumId<String?>(
        name = "mms_user_agent"
    )
    val TELEPHONY_NETWORK_COUNTRY_ISO = datumId<String?>(
        name = "network_country_iso"
    )
    val TELEPHONY_PHONE_COUNT = datumId<Int?>(
        name = "phone_count"
    )
    val TELEPHONY_HAS_ICC_CARD = datumId<Boolean?>(
        name = "has_icc_card"
    )
    val TELEPHONY_HEARING_AID_COMPATIBLE = datumId<Boolean?>(
        name = "hearing_aid_compatible"
    )
    val TELEPHONY_IS_NETWORK_ROAMING = datumId<Boolean?>(
        name = "is_network_roaming"
    )
    val TELEPHONY_IS_SMS_CAPABLE = datumId<Boolean?>(
        name = "is_sms_capable"
    )
    val TELEPHONY_IS_TTY_MODE_SUPPORTED = datumId<Boolean?>(
        name = "is_tty_mode_supported"
    )
    val TELEPHONY_IS_VOICE_CAPABLE = datumId<Boolean?>(
        name = "is_voice_capable"
    )
    val TELEPHONY_IS_WORLD_PHONE = datumId<Boolean?>(
        name = "is_world_phone"
    )

    /**
     * Reified so that typeOf sees the real type argument at each call site, with its generic
     * arguments, such as Map<String, DataUsageStats>, instead of an erased class.
     */
    private inline fun <reified T> datumId(name: String): DataIdentifier<T> {
        // apply returns the new identifier itself, so the property receives the same instance that
        // was added to _allIDs. Callers can therefore compare a found key with a property by
        // identity.
        return DataIdentifier<T>(name, typeOf<T>()).apply {
            _allIDs.add(this)
        }
    }

    /**
     * Scans allIds in registration order and returns the first key whose name matches exactly,
     * with case counted. Two keys registered under one name would leave the later one unreachable
     * here. The result is null for an unknown name, and also for any LogIDs name while that object
     * is still uninitialised.
     */
    internal fun findByName(name: String): DataIdentifier<*>? {
        return allIds.find { it.name == name }
    }
}
