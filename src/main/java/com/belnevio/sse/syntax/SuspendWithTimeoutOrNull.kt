package com.belnevio.sse.syntax

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ma.CancellableContinuationImpl
import ma.withTimeoutOrNull

/** Wraps withTimeoutOrNull in a block to suspend function call */
suspend fun <T> suspendWithTimeoutOrNull(
    timeout: Long,
    block: (completionBlock: Continuation<T>) -> Unit,
): T? =
    withTimeoutOrNull(timeout) {
        // Null means either a timeout or a null result from block.
        suspendCoroutineUninterceptedOrReturn<T?> { continuation ->
            val cancellable = CancellableContinuationImpl<T?>(1, continuation.intercepted())
            cancellable.initCancellability()

            // block must resume the continuation; if it does not before timeout, the call returns
            // null.
            block(cancellable as Continuation<T>)
            cancellable.getResult()
        }
    }
