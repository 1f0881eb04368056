/*
 * Same pattern with code 7001, but without the trace call the other reporters make first.
 */
package com.belnevio

import com.belnevio.sse.ext.bio

internal fun ReportThrowable7001(callback: InMobileCallback, e: Throwable?) {
    e.bio()
    if (e != null) {
        try {
            // The message falls back to toString() when the throwable has none.
            val msg = e.message ?: e.toString()
            val exceptionToReturn =
                InMobileException("INMOBILE_EXCEPTION", "7001", msg)
            callback.onComplete(null, exceptionToReturn)
        } catch (callbackError: Exception) {
            callbackError.bio()
        }
    }
}
