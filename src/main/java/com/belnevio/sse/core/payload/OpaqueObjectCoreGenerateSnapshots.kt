package com.belnevio.sse.core.payload

import com.belnevio.sse.datacollection.providers.DataManager
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.Payload
import kotlinx.serialization.json.JsonArray

/** Builds opaque-object payloads and the snapshot data they carry. */
internal object OpaqueObjectUtils {

suspend fun generatePayload(
    applicationObject: IApplicationObject?,
    applicationObjects: List<IApplicationObject>?,
    factory: OpaqueObjectCore,
    transactionId: String?,
    instructionSetImpacted: DisabledLogs?,
    localLogsConfig: List<String>?,
): Payload = factory.buildPayload(applicationObject, applicationObjects, transactionId, instructionSetImpacted, localLogsConfig)

/**
 * Generates the contents of each snapshot passed into this function
 *
 * @return the collected snapshot data keyed by each snapshot's payload key
 */
suspend fun generateSnapshots(updatedSnapshots: List<Snapshots>, dataManager: DataManager): Map<String, JsonArray> {
    // Elapsed time covers only collection and is logged at level 3, not returned.
    val startTime = System.currentTimeMillis()
    // Snapshots without a dataIdentifier are dropped here, so they never appear in the returned
    // map.
    val dataIdentifiers = updatedSnapshots.mapNotNull {
        it.dataIdentifier?.let { dataIdentifier -> it to dataIdentifier }
    }.toMap()

    val providedDataResults = dataManager.getData(dataIdentifiers.values.toList())

    val collectedSnapshotsResults = dataIdentifiers.map {
        // Identifiers collected without a value fall back to an empty array rather than being
        // omitted.
        it.key to providedDataResults.getOrElse(it.value) {
            JsonArray(emptyList())
        }
    }
    val endTime = System.currentTimeMillis()
    Bio.log(3, "GEN_LOG", "Log collection took: ${endTime-startTime}ms")
    // If two snapshots share a payloadKey, the later entry overwrites the earlier one.
    return collectedSnapshotsResults.map {
        it.first.payloadKey to it.second
    }.toMap()
}
}
