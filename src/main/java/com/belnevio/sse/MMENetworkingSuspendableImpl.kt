/*
 * Suspending form of the multipart upload: it passes URL and payload to network.sendBytes inside
 * runWrapping, tagged with code "5003" and a label naming this entry point.
 */
package com.belnevio.sse

import com.belnevio.InMobileException
import com.belnevio.MMENetworkingSuspendable
import com.belnevio.sse.networking.NetworkRequestService
import com.belnevio.sse.utilities.runWrapping

internal class MMENetworkingSuspendableImpl(private val network: NetworkRequestService): MMENetworkingSuspendable {
    @Throws(InMobileException::class)
    override suspend fun sendPayloadMultipart(data: ByteArray, serverUrl: String): ByteArray = runWrapping("5003", "MMENetworkingSuspendable:sendPayloadMultipart:") {
            network.sendBytes(serverUrl, data)
        }
}
