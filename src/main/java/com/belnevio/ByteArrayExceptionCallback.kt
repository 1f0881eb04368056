package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

/**
 * Callback class that reports a thrown exception to the
 * [InMobileByteArrayCallback] as an [InMobileException]
 * with code 6007
 */
internal class ByteArrayExceptionCallback(private val callback: InMobileByteArrayCallback) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Bio.trace()
        bio(e)
        // A null throwable is only logged; the callback is never invoked for it.
        e?.apply {
            try {
                // toString() stands in for a null message. A throwing callback is logged, not
                // rethrown.
                val message = this.message ?: this.toString()
                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "6007", message))
            } catch (e: Exception) {
                bio(e)
            }
        }
    }
}
