package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

/**
 * Callback class that reports a thrown exception to the [InMobileCallback]
 * as an [InMobileException] with code 6002
 */
internal class ExceptionCallback(private val callback: InMobileCallback) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Bio.trace()
        bio(e)
        // A null throwable is only logged; the callback is never invoked for it.
        e?.apply {
            try {
                // toString() stands in when the exception has no message, so the reported text is
                // never null.
                val message = this.message ?: this.toString()

                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6002", message))
            } catch (e: Exception) {
                bio(e)
            }
        }
    }
}
