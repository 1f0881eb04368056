package com.belnevio

import java.util.concurrent.Future

/** Sends opaque-object payloads to the caller's server as a multipart form post. */
interface MMENetworking {
    fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray>
    fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback<ByteArray>)
}

/** Suspending form of [MMENetworking]. */
interface MMENetworkingSuspendable {
    @Throws(InMobileException::class)
    suspend fun sendPayloadMultipart(data: ByteArray, serverUrl: String): ByteArray
}
