/*
 * Reads several device identifiers concurrently on the caller's scope and stores each one in the
 * given boxes. The reads run in two batches: six ids first, then the hardware and anomaly ids.
 * Each batch is awaited in full before the next one starts, and a success result is returned once
 * both finish.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.toSha256Hex

import kotlinx.coroutines.async

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.awaitAll

internal class DeviceIdProbe(private val core: IMMECore, private val boxes: ColorBoxes, private val impl: ApiCoreImpl) {
    suspend fun run(scope: CoroutineScope): InMobileResult<Unit> {
        // The first batch reads the network address from four different sources plus two other
        // ids. awaitAll suspends until all six finish and rethrows the first failure.
        val jobs = listOf(
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.P2PAddressFromOS)) },
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.P2PAddressFromIpCmd)) },
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.P2PAddressFromNetInterface)) },
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.P2PAddressFromFileLoc)) },
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.Gdis)) },
            scope.async {
                // DRM id is hashed before storing; failures are ignored.
                try {
                    val id = core.ids.get(IDs.Drm)
                    // Stores the SHA-256 hex of the id under the id's own storage key, instead of
                    // going through saveDeviceId.
                    core.storage.putString(boxes, id.storageKey, id.id().toSha256Hex())
                } catch (e: Exception) {
                }
            },
        )
        jobs.awaitAll()

        // The remaining ids just need to complete before completing the probe itself.
        val remainingJobs = listOf(
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.Hardware)) },
            scope.async { impl.saveDeviceId(boxes, core.ids.get(IDs.Anomaly)) },
        )
        // This batch starts only after every first-batch job has completed.
        remainingJobs.awaitAll()
        return InMobileResult(true)
    }
}
