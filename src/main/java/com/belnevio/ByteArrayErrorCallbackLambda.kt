/*
 * Wraps an InMobileByteArrayCallback as a Throwable? handler. A non-null error finishes the
 * callback with a null result and an InMobileException coded 6010, while a null one never reaches
 * the callback.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

class ByteArrayErrorCallbackLambda(private val callback: InMobileByteArrayCallback) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Bio.trace()
        e.bio()
        if (e != null) {
            try {
                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6010", e.message ?: e.toString()))
            } catch (ex: Exception) {
                ex.bio()
            }
        }
    }
}
