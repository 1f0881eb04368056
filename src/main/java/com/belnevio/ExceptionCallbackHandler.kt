/*
 * Forwards a throwable to the callback as an InMobileException with code 6000, using its message
 * or, when that is null, its string form.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

internal class ExceptionCallbackHandler(private val callback: InMobileCallback) {
    operator fun invoke(it: Throwable?) {
        Bio.trace()

        it.bio()
        // A null throwable is only logged, and the callback is not invoked.
        if (it == null) {
            return
        }
        try {
            this.callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6000", it.message
                ?: it.toString()))
        } catch (e: Exception) {
            bio(e)
        }
    }

}
