package com.belnevio.sse.core.payload

import com.belnevio.sse.datacollection.providers.CollectionResult
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.logging.Bio

import kotlinx.serialization.json.JsonArray

/**
 * A failed capture is logged and yields an empty array instead of throwing, so the payload omits
 * that snapshot's entries.
 */
internal class SnapshotCaptureFailure(private val snapshot: Snapshots) :
    (CollectionResult) -> JsonArray {
    override fun invoke(err: CollectionResult): JsonArray {
        Bio.e("${snapshot.name} capture failed: $err")
        return JsonArray(emptyList())
    }
}
