/*
 * Sends a byte payload to a server URL on a shared cached thread pool, using the network service
 * held by MMECore. It offers three forms: a Future holding the raw response bytes or null, a
 * callback that receives a map built from the response, and a Future holding an Int from the
 * legacy send. Each method reads the core services on the calling thread and then queues the send,
 * so the caller does not wait on the network.
 */
package com.belnevio.tools

import com.belnevio.InMobileException
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.ApiCore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.networking.NetworkRequestService
import com.belnevio.sse.utilities.asInMobileException
import com.belnevio.sse.utilities.runWrappingBlocking
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

@Deprecated(
    message = "This legacy interface provides no error information and is less clearly defined than its successors. " +
            "Please give preference to new network interfaces exposed by the MME classes themselves.",
    replaceWith = ReplaceWith("MMESuspendable.getInstance(context).networking"),
)
object MultipartRequestUtil {

    /**
     * A cached pool starts threads as concurrent sends need them and reuses idle ones; lazy
     * creation defers this until the first send.
     */
    private val executor: ExecutorService by lazy { Executors.newCachedThreadPool() }

    @Deprecated(
        message = "Part of [MultipartRequestUtil], which is itself deprecated",
    )
    @JvmSuppressWildcards
    interface sendObjectCallback {
        /**
         * payloadMap holds either the result of handlePayload or an error map keyed ERROR, CODE
         * and CAUSE.
         */
        fun onSendComplete(payloadMap: Map<String, Any?>?)
    }

    @JvmStatic
    fun sendBytes(data: ByteArray, serverUrl: String): Future<ByteArray?> {
        val network: NetworkRequestService = MMECore.instance.network
        return executor.submit(Callable {
            runWrappingBlocking("5001", "MultipartRequestUtil:sendBytes:") {
                // A failed send is passed to bio and becomes null, so the Future yields null
                // instead of that exception.
                runCatching {
                    network.sendBytes(serverUrl,data)
                }.onFailure { it.bio() }
                .getOrNull()
            }
        })
    }

    @Throws(InMobileException::class)
    @JvmStatic
    fun sendObject(data: ByteArray, serverUrl: String, callback: sendObjectCallback) {
        val network: NetworkRequestService = MMECore.instance.network
        val api: ApiCore = MMECore.instance.api
        executor.execute {
            runWrappingBlocking("5000", "MultipartRequestUtil:sendObject:") {
                // If the send or handlePayload fails, the throwable is converted to an
                // InMobileException and its message, error code and cause message go to the same
                // callback.
                runCatching {
                    callback.onSendComplete(api.handlePayload(network.sendBytes(serverUrl,data)))
                }.onFailure { e ->
                    e.asInMobileException().also { ime ->
                        callback.onSendComplete(mapOf(
                            "ERROR" to ime.message,
                            "CODE" to ime.errorCode,
                            "CAUSE" to ime.cause?.message
                        ))
                    }
                }
            }
        }
    }

    @JvmStatic
    fun sendUbaBytes(data: ByteArray, serverUrl: String): Future<Int> {
        val network: NetworkRequestService = MMECore.instance.network
        return executor.submit(Callable {
            runWrappingBlocking("5002", "MultipartRequestUtil:sendUbaBytes:") {
                // No runCatching surrounds this call, so a failure is left to runWrappingBlocking
                // and the Future rather than becoming null.
                network.sendBytesLegacy(serverUrl,data)
            }
        })
    }
}
