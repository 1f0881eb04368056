/*
 * Sends a byte payload to a server URL in two ways: one returns a Future that runs on a thread
 * pool, the other hands the call to runWrapping on the supplied coroutine scope and reports
 * through a callback. Both forward to network.sendBytes with URL first, and both tag the work with
 * code "5003" and a label naming the entry point.
 */
package com.belnevio.sse

import com.belnevio.InMobileCallback
import com.belnevio.MMENetworking
import com.belnevio.sse.networking.NetworkRequestService
import com.belnevio.sse.utilities.runWrapping
import com.belnevio.sse.utilities.runWrappingBlocking
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

internal class MMENetworkingImpl(private val scope: CoroutineScope, private val network: NetworkRequestService) : MMENetworking {
    /**
     * The pool is created only on the first Future-style call, so callback-only use never starts
     * its threads.
     */
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String): Future<ByteArray> = executor.submit(Callable {
        runWrappingBlocking("5003", "MMENetworking:sendPayloadMultipart:Future") {
            return@runWrappingBlocking network.sendBytes(serverUrl, data)
        }
    })

    override fun sendPayloadMultipart(data: ByteArray, serverUrl: String, callback: InMobileCallback<ByteArray>) {
        scope.runWrapping("5003", "MMENetworking:sendPayloadMultipart:Callback", callback) {
            network.sendBytes(serverUrl, data)
        }
    }
}
