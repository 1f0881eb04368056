/*
 * Wraps a throwable in an InMobileException coded 3008 and passes it to the callback with a null
 * result.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

internal fun ReportThrowable3008(callback: InMobileCallback, e: Throwable?) {
    Bio.trace()
    e.bio()
    if (e != null) {
        try {
            val msg: String = e.message ?: e.toString()
            callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "3008", msg))
        } catch (callbackError: java.lang.Exception) {
            callbackError.bio()
        }
    }
}
