/*
 * Wraps a throwable in an InMobileException coded 3001 and passes it to the callback with a null
 * result.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

internal fun ReportThrowable3001(callback: InMobileCallback, e: Throwable?) {
    Bio.trace()
    e.bio()
    // A null throwable is only logged, and the callback is not called.
    if (e != null) {
        try {
            val msg: String = e.message ?: e.toString()
            callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "3001", msg))
        } catch (callbackError: Exception) {
            callbackError.bio()
        }
    }
}
