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
import kotlinx.coroutines.supervisorScope

/**
 * The requested snapshot types are matched against each snapshot's type with `in`.
 */
internal class CollectionPayloadBuilder(private val snapshotTypes: List<Any>) {
    suspend fun build(coroutineScope: CoroutineScope): InMobileResult<*> {
        val start = System.currentTimeMillis()
        // A failure while capturing or logging produces the error result. An empty map is still
        // returned as a success.
        try {
            // Capture every requested snapshot concurrently, then key the results by payload key.
            val snapshots = supervisorScope {
                SnapshotRepository.all.filter {
                    it.snapshotType in snapshotTypes
                }.map {
                    // Each task runs in a local scope. awaitAll rethrows the first failure, which
                    // the catch below handles without cancelling the caller's scope.
                    async { SnapshotCaptureTask(it).invoke() }
                }.awaitAll()
            }.map {
                (it.first as Snapshots).payloadKey to (it.second as ModelListWrapper<*>)
            }.toMap()
            val stop = System.currentTimeMillis()
            Bio.log(3, "BOBLog", "Log collection took: ${stop - start}ms")
            return InMobileResult(true, snapshots)
        } catch (e: Exception) {
            e.bio()
            return InMobileResult.errorResult(
                "ERROR_GENERATING_OBJECT",
                "25293",
                "Failed to generate collection payload"
            )
        }
    }
}
