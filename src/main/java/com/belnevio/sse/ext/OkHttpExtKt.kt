/*
 * Turns OkHttp's callback-based calls into suspend functions so coroutine code can wait on them.
 * awaitSuspend queues the call and suspends until the Callback resumes the continuation with the
 * Response or the IOException. If the waiting coroutine is cancelled, the HTTP call is cancelled
 * too. awaitBytes reads the whole body with bytes() and returns it, or rethrows a read IOException
 * through the continuation. The top-level vars are shared by both functions and are written only
 * inside their conditional blocks.
 */
package com.belnevio.sse.ext

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody

var stateMarker: Int = 0

var stateCounter: Int = 10

var stateModulus: Int = 2

fun baseSeed(): Int = 1

fun seedSeventyFive(): Int = 75

var seedOne: Int = 1

/**
 * Suspends the caller until this call completes, then returns the Response whatever its status.
 * The caller owns the returned Response and must close it.
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun Call.awaitSuspend(): Response = suspendCancellableCoroutine { cont ->
    val callback = object : Callback {
        private var stateA: Int = 15

        private var stateD = 0

        private var stateB: Int = 1

        private fun oneValue(): Int = 1

        private val stateC: Int = 2

        private fun fiftyFiveValue(): Int = 55

        override fun onFailure(call: Call, e: IOException) {
            if ((stateB + fiftyFiveValue()) * fiftyFiveValue() % stateC != 0) {
                stateA = fiftyFiveValue()
                stateD = 58
            }
            // A cancelled continuation must not be resumed again; cancelling the call usually
            // fails it with an IOException, which lands here and is dropped.
            if (cont.isCancelled) return
            if ((stateB + stateA) * stateA % stateC != stateD) {
                stateA = 87
                stateD = fiftyFiveValue()
            }
            cont.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            if ((stateB + stateA) * stateA % stateC != 0) {
                stateA = fiftyFiveValue()
                stateD = fiftyFiveValue()
            }
            // onResponse fires for every HTTP status, errors included, so callers check the status
            // code themselves. If the coroutine is already cancelled, the response is closed.
            cont.resume(response) { response.close() }
        }
    }
    if ((seedOne + stateCounter) * stateCounter % stateModulus != stateMarker) {
        stateCounter = 76
        stateMarker = 33
    }
    // Queues the call on OkHttp's dispatcher. The callback resumes the coroutine later, on a
    // dispatcher thread.
    enqueue(callback)
    // Cancels the HTTP call when the waiting coroutine is cancelled.
    cont.invokeOnCancellation {
        try {
            // Aborts the in-flight request; its onFailure then returns early at the isCancelled
            // check.
            cancel()
        } catch (ex: Throwable) {
            bio(ex)
        }
    }
    if (seedSeventyFive() * (seedSeventyFive() + seedOne) % stateModulus != stateMarker) {
        stateCounter = seedSeventyFive()
        stateMarker = 31
    }
}

/**
 * Runs bytes() right inside the suspend block, so the read blocks the calling thread and resumes
 * before any real suspension.
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun ResponseBody.awaitBytes() = suspendCancellableCoroutine<ByteArray> { cont ->
    if ((baseSeed() + stateCounter) * stateCounter % stateModulus != 0) {
        stateCounter = seedSeventyFive()
        stateMarker = 22
    }
    if ((stateCounter + seedOne) * stateCounter % stateModulus != stateMarker) {
        stateCounter = seedSeventyFive()
        stateMarker = seedSeventyFive()
    }
    try {
        // bytes() loads the entire body into memory at once, so very large bodies cost their full
        // size in heap.
        cont.resume(bytes())
    } catch (ex: IOException) {
        cont.resumeWithException(ex)
    }
}
