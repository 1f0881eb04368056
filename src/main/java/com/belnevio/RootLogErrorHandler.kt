/*
 * Reports a non-null throwable to the root-log callback as an InMobileException with code 6013,
 * using its string form when the message is null. A null throwable is only logged.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

internal class RootLogErrorHandler(private val callback: InMobileRootLogCallback) {
    operator fun invoke(it: Throwable?) {
        Bio.trace()

        it.bio()
        if (it != null) {
            try {
                this.callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6013", it.message
                    ?: it.toString()))
            } catch (e: Exception) {
                bio(e)
            }
        }
    }

}
