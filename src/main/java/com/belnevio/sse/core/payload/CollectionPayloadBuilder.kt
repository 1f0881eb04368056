package com.belnevio.sse.core.payload

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.datacollection.snapshots.SnapshotRepository
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * The requested snapshot types are matched against each snapshot's type with `in`.
 */
internal class CollectionPayloadBuilder(private val snapshotTypes: List<Any>) {
    suspend fun build(coroutineScope: CoroutineScope): InMobileResult<*> {
        val start = System.currentTimeMillis()
        // Capture every requested snapshot concurrently, then key the results by payload key.
        val snapshots = SnapshotRepository.all.filter {
            it.snapshotType in snapshotTypes
        }.map {
            // Each task runs in the caller's scope. awaitAll rethrows the first failure, and the
            // try below does not catch it.
            coroutineScope.async { SnapshotCaptureTask(it).invoke() }
        }.awaitAll().map {
            (it.first as Snapshots).payloadKey to (it.second as ModelListWrapper<*>)
        }.toMap()
        val stop = System.currentTimeMillis()
        // Only a failure while logging produces the error result. An empty map is still returned
        // as a success.
        try {
            Bio.log(3, "BOBLog", "Log collection took: ${stop - start}ms")
        } catch (e: Exception) {
            e.bio()
            return InMobileResult.errorResult(
                "ERROR_GENERATING_OBJECT",
                "25293",
                "Failed to generate collection payload"
            )
        }
        return InMobileResult(true, snapshots)
    }
}
