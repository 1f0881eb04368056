/*
 * Wraps public API operations so that failures reach callers as InMobileException values tagged
 * with a method code, and most variants also record the call through ApiStats first. The suspend
 * variants rethrow, the blocking variant runs the operation inside runBlocking, and the
 * CoroutineScope variants launch the work and report through InMobileCallback or
 * MMEWrapperCallback instead of throwing. Every thrown failure passes through asInMobileException,
 * which keeps an existing InMobileException and adds the code once.
 */
package com.belnevio.sse.utilities

import android.content.Context
import com.belnevio.InMobileCallback
import com.belnevio.InMobileException
import com.belnevio.InvalidParameterException
import com.belnevio.MMEWrapperCallback
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.CoreHelper
import com.belnevio.sse.logging.Bio
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

suspend fun <T> runWrapping(methodCode: String, apiStatsId: String, op: suspend () -> T): T = try {
    withContext(Dispatchers.Default) {
        // The call is recorded before op runs, so a call that later throws is still counted; both
        // steps run on Dispatchers.Default.
        ApiStats.store(apiStatsId)
        op()
    }
} catch (t: Throwable) {
    throw t.asInMobileException(methodCode)
}

/**
 * Cast a Throwable that hasn't been handled by runWrapping to an InMobileException
 */
fun Throwable.asInMobileException(methodCode: String? = null): InMobileException =
    (this as? InMobileException)?.also { exception ->
        // Prepend methodCode, unless already prepended
        methodCode?.let {
            // This skips the prepend when the code already leads the error code followed by a
            // space, or is the whole error code, so nested wrappers sharing a code don't repeat
            // it.
            if (!exception.errorCode.startsWith("$it ") && exception.errorCode != it) {
                exception.prependCode(it)
            }
        }
    } ?: run {
        Bio.w("An internal exception made its way to the external API surface and will be reduced to a generic InMobileException. Original stacktrace follows.")
        Bio.w(this)
        // Without a method code the generic exception falls back to code 1100.
        val code = methodCode ?: "1100"
        InMobileException("INMOBILE_EXCEPTION", code, this.message ?: this.toString())
    }

/**
 * A null context raises code 1101; otherwise core startup runs with the context before it is
 * returned.
 */
fun requireAndroidContext(context: Context?): Context {
    return (context ?: throw InvalidParameterException(
        "MISSING_PARAMETER : APP", "1101", "Application is null during initialize"
    )).also {
        CoreHelper.coreStartup(it)
    }
}

/**
 * Unlike the other variants, this one records no ApiStats entry and keeps the caller's dispatcher.
 */
suspend fun <T> runWrapping(methodCode: String, op: suspend () -> T): T = try {
    op()
} catch (t: Throwable) {
    throw t.asInMobileException(methodCode)
}

fun <T> CoroutineScope.runWrapping(methodCode: String, apiStatsId: String, callback: InMobileCallback<T>, op: suspend () -> T) {
    // Errors go to the callback and are never thrown to the scope; a failure always reports a null
    // result.
    launch {
        runCatching {
            ApiStats.store(apiStatsId)
            op()
        }.onSuccess {
            callback.onComplete(it, null)
        }.onFailure {
            callback.onComplete(null, it.asInMobileException(methodCode))
        }
    }
}

fun CoroutineScope.runWrapping(
    methodCode: String,
    apiStatsId: String,
    callback: MMEWrapperCallback,
    op: suspend () -> Map<String, Any?>?,
) {
    launch {
        runCatching {
            ApiStats.store(apiStatsId)
            op()
        }.onSuccess {
            // This reports success even when op returns a null map.
            callback.onComplete(true, it, null)
        }.onFailure {
            callback.onComplete(false, null, it.asInMobileException(methodCode))
        }
    }
}

/**
 * runWrapping but with runBlocking.
 */
fun <T> runWrappingBlocking(methodCode: String, apiStatsId: String, op: suspend () -> T): T =
    runBlocking {
        // This blocks the calling thread until op finishes.
        try {
            ApiStats.store(apiStatsId)
            op()
        } catch (t: Throwable) {
            throw t.asInMobileException(methodCode)
        }
    }

fun <T> CoroutineScope.runWrappingResult(
    methodCode: String,
    apiStatsId: String,
    callback: InMobileCallback<T>,
    op: suspend () -> InMobileResult<T>,
) {
    launch {
        runCatching {
            ApiStats.store(apiStatsId)
            op()
        }.onSuccess { res ->
            val result = res.result
            val error = res.error
            // The returned error gets the code prepended without the duplicate check that
            // asInMobileException does.
            error?.prependCode(methodCode)
            callback.onComplete(result, error)
        }.onFailure {
            callback.onComplete(null, it.asInMobileException(methodCode))
        }
    }
}

fun CoroutineScope.runWrappingResult(
    methodCode: String,
    apiStatsId: String,
    callback: MMEWrapperCallback,
    op: suspend () -> InMobileResult<Map<String, Any>?>,
) {
    launch {
        runCatching {
            ApiStats.store(apiStatsId)
            op()
        }.onSuccess { res ->
            val success = res.error == null && res.result != null
            res.error?.prependCode(methodCode)
            callback.onComplete(success, res.result, res.error)
        }.onFailure {
            callback.onComplete(false, null, it.asInMobileException(methodCode))
        }
    }
}
