/*
 * Builds the telephony log entry by requesting a fixed set of telephony values from the data
 * manager in one call and turning them into a single JSON object through SnapshotBuilder. The
 * builder block reads each value under a snake_case key as a string, int or boolean. It then goes
 * through the builder's failures, logs each one and resolves it against a replacement result of
 * ok(null). Any failure resolved to an OK value is written into the object and removed from the
 * failure list. The finished object is returned as the only element of a JsonArray.
 */
package com.belnevio.sse.datacollection.core

import android.annotation.SuppressLint
import com.belnevio.sse.datacollection.providers.CollectionOk
import com.belnevio.sse.datacollection.providers.CollectionResult
import com.belnevio.sse.datacollection.providers.DataIdentifiers
import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.providers.SingleDatumProvider
import com.belnevio.sse.datacollection.snapshots.SnapshotBuilder
import com.belnevio.sse.logging.Bio
import kotlinx.serialization.json.JsonArray

/**
 * This class provides the information for the telephony information log provided by id
 * [DataIdentifiers.LogIDs.TELEPHONY_INFO_LOGS][com.belnevio.sse.datacollection.providers.DataIdentifiers.LogIDs.TELEPHONY_INFO_LOGS].
 * @property dataManager Instance of [DataManager] to collect data with
 * [getData][DataManager.getData]
 */
internal class TelephonyInfoLogsProvider(
    private val dataManager: DataManager
) : SingleDatumProvider<JsonArray>(DataIdentifiers.LogIDs.TELEPHONY_INFO_LOGS) {

    /**
     * Get the collected data in a formatted log.
     * @return Formatted set of logs as a [JsonArray]
     * @see SnapshotBuilder
     * @see formJson
     */
    @SuppressLint("PrivateApi", "MissingPermission")
    override suspend fun provide(): JsonArray {
        // All twenty-four identifiers are fetched in one call, and each has a matching collect
        // call in the builder below, so a new telephony value must be added to both lists.
        val collected = dataManager.getData(
            listOf(
                DataIdentifiers.TELEPHONY_MOBILE_COUNTRY_CODE,
                DataIdentifiers.TELEPHONY_ISO_COUNTRY_CODE,
                DataIdentifiers.TELEPHONY_MOBILE_NETWORK_CODE,
                DataIdentifiers.TELEPHONY_PHONE_TYPE,
                DataIdentifiers.TELEPHONY_SIM_STATE,
                DataIdentifiers.TELEPHONY_NETWORK_NAME,
                DataIdentifiers.TELEPHONY_CELL_TOWER_ID,
                DataIdentifiers.TELEPHONY_LOCAL_AREA_CODE,
                DataIdentifiers.TELEPHONY_CELL_TOWER_LATITUDE,
                DataIdentifiers.TELEPHONY_CELL_TOWER_LONGITUDE,
                DataIdentifiers.TELEPHONY_SUBSCRIBER_ID,
                DataIdentifiers.TELEPHONY_NETWORK_TYPE,
                DataIdentifiers.TELEPHONY_GROUP_IDENTIFIER_LEVEL1,
                DataIdentifiers.TELEPHONY_MMS_USER_AGENT_PROFILE,
                DataIdentifiers.TELEPHONY_MMS_USER_AGENT,
                DataIdentifiers.TELEPHONY_NETWORK_COUNTRY_ISO,
                DataIdentifiers.TELEPHONY_PHONE_COUNT,
                DataIdentifiers.TELEPHONY_HAS_ICC_CARD,
                DataIdentifiers.TELEPHONY_HEARING_AID_COMPATIBLE,
                DataIdentifiers.TELEPHONY_IS_NETWORK_ROAMING,
                DataIdentifiers.TELEPHONY_IS_SMS_CAPABLE,
                DataIdentifiers.TELEPHONY_IS_TTY_MODE_SUPPORTED,
                DataIdentifiers.TELEPHONY_IS_VOICE_CAPABLE,
                DataIdentifiers.TELEPHONY_IS_WORLD_PHONE
            )
        )
        // The typed collect calls decide the JSON type of each key: network and SIM descriptors
        // are strings, cell tower, area code, coordinate and phone count values are ints, and
        // capability flags are booleans.
        val jsonObj = SnapshotBuilder(collected).formJson {
            collectStringNullable("mobile_country_code", DataIdentifiers.TELEPHONY_MOBILE_COUNTRY_CODE)
            collectStringNullable("iso_country_code", DataIdentifiers.TELEPHONY_ISO_COUNTRY_CODE)
            collectStringNullable("mobile_network_code", DataIdentifiers.TELEPHONY_MOBILE_NETWORK_CODE)
            collectStringNullable("phone_type", DataIdentifiers.TELEPHONY_PHONE_TYPE)
            collectStringNullable("sim_state", DataIdentifiers.TELEPHONY_SIM_STATE)
            collectStringNullable("network_name", DataIdentifiers.TELEPHONY_NETWORK_NAME)
            collectIntNullable("cell_tower_id", DataIdentifiers.TELEPHONY_CELL_TOWER_ID)
            collectIntNullable("local_area_code", DataIdentifiers.TELEPHONY_LOCAL_AREA_CODE)
            collectIntNullable("cell_tower_latitude", DataIdentifiers.TELEPHONY_CELL_TOWER_LATITUDE)
            collectIntNullable("cell_tower_longitude", DataIdentifiers.TELEPHONY_CELL_TOWER_LONGITUDE)
            // Unlike the other keys, subscriber_id is passed a trailing block that returns null.
            collectStringNullable("subscriber_id", DataIdentifiers.TELEPHONY_SUBSCRIBER_ID) {
                null
            }
            collectStringNullable("network_type", DataIdentifiers.TELEPHONY_NETWORK_TYPE)
            collectStringNullable("group_identifier_level1", DataIdentifiers.TELEPHONY_GROUP_IDENTIFIER_LEVEL1)
            collectStringNullable("mms_user_agent_profile", DataIdentifiers.TELEPHONY_MMS_USER_AGENT_PROFILE)
            collectStringNullable("mms_user_agent", DataIdentifiers.TELEPHONY_MMS_USER_AGENT)
            collectStringNullable("network_country_iso", DataIdentifiers.TELEPHONY_NETWORK_COUNTRY_ISO)
            collectIntNullable("phone_count", DataIdentifiers.TELEPHONY_PHONE_COUNT)
            collectBooleanNullable("has_icc_card", DataIdentifiers.TELEPHONY_HAS_ICC_CARD)
            collectBooleanNullable("hearing_aid_compatible", DataIdentifiers.TELEPHONY_HEARING_AID_COMPATIBLE)
            collectBooleanNullable("is_network_roaming", DataIdentifiers.TELEPHONY_IS_NETWORK_ROAMING)
            collectBooleanNullable("is_sms_capable", DataIdentifiers.TELEPHONY_IS_SMS_CAPABLE)
            collectBooleanNullable("is_tty_mode_supported", DataIdentifiers.TELEPHONY_IS_TTY_MODE_SUPPORTED)
            collectBooleanNullable("is_voice_capable", DataIdentifiers.TELEPHONY_IS_VOICE_CAPABLE)
            collectBooleanNullable("is_world_phone", DataIdentifiers.TELEPHONY_IS_WORLD_PHONE)

            // Every failed value is logged and written as null
            val revisedFailures = mutableListOf<SnapshotBuilder.SnapshotFailure>()
            // This loop runs after every collect call has been made, so it works on the builder's
            // failures as they stand after collection.
            failures.forEach { failure ->
                Bio.w(" Collection of telephony_info_logs.${failure.attribute} (${failure.id}) failed due to ${failure.result}." +
                        " Value will be null in the log.")
                // The replacement result is the same for every attribute: an OK result that
                // carries null.
                val onFailure = CollectionResult.ok(null)

                // Each branch below either keeps the attribute in the failure list or writes it
                // into the object, so no failed attribute is lost without a trace.
                if (onFailure != null) {
                    // When the failure already holds a result equal to the replacement, the
                    // failure is kept unchanged.
                    if (onFailure == failure.result) {
                        revisedFailures.add(failure)
                    } else if (onFailure is CollectionOk) {
                        // With ok(null) as the replacement, a failed cell_tower_id, for example,
                        // is written as "cell_tower_id": null and does not reach revisedFailures,
                        // so it stops counting as a failure.
                        putGeneric(failure.attribute, failure.id, onFailure.value)
                    } else {
                        // A replacement that is neither equal to the old result nor OK keeps the
                        // failure, but with the replacement recorded as its result.
                        revisedFailures.add(failure.copy(result = onFailure))
                    }
                }
            }
            // Reassigning failures leaves only the unresolved entries, so attributes already
            // written as null are not reported again as failures.
            failures = revisedFailures
        }
        // The log format is an array even though only one snapshot object is produced for each
        // provide call.
        return JsonArray(listOf(jsonObj))
    }

}
