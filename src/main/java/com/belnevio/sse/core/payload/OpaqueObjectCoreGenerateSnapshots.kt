package com.belnevio.sse.core.payload

import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.logging.Bio
import kotlinx.serialization.json.JsonArray

/**
 * Generates the contents of each snapshot passed into this function
 *
 * @return the collected snapshot data keyed by each snapshot's payload key
 */
internal suspend fun OpaqueObjectCore.generateSnapshots(updatedSnapshots: List<Snapshots>): Map<String, JsonArray> {
    // Elapsed time covers only collection and is logged at level 3, not returned.
    val startTime = System.currentTimeMillis()
    // Snapshots without a dataIdentifier are dropped here, so they never appear in the returned
    // map.
    val dataIdentifiers = updatedSnapshots.mapNotNull {
        it.dataIdentifier?.let { dataIdentifier -> it to dataIdentifier }
    }.toMap()

    val providedDataResults = dataManager.getData(dataIdentifiers.values.toList())

    val collectedSnapshotsResults = dataIdentifiers.map {
        // Identifiers the data manager returned nothing for fall back to the snapshot's default
        // result rather than being omitted.
        it.key to providedDataResults.getOrElse(it.value) {
            defaultResult(it.key)
        }
    }
    val endTime = System.currentTimeMillis()
    Bio.log(3, "GEN_LOG", "Log collection took: ${endTime-startTime}ms")
    // If two snapshots share a payloadKey, the later entry overwrites the earlier one.
    return collectedSnapshotsResults.map {
        it.first.payloadKey to it.second
    }.toMap()
}
