/*
 * Converts a callback that receives a continuation into a suspend call, returning null on timeout.
 */
package com.belnevio.sse.syntax

import kotlin.coroutines.Continuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** Wraps withTimeoutOrNull in a block to suspend function call */
suspend fun <T> suspendWithTimeoutOrNull(
    timeout: Long,
    block: (completionBlock: Continuation<T>) -> Unit,
): T? =
    withTimeoutOrNull(timeout) {
        // The block must resume the continuation; otherwise the call waits until the timeout
        // cancels it and returns null.
        suspendCancellableCoroutine<T?> { cancellable ->
            block(cancellable as Continuation<T>)
        }
    }
