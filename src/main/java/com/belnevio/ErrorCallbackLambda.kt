/*
 * Turns an InMobileCallback into a function taking Throwable?, so an error path can finish the
 * callback with a null result and code 6001; a null throwable leaves the callback uncalled.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

class ErrorCallbackLambda(private val callback: InMobileCallback) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        Bio.trace()
        e.bio()
        if (e != null) {
            try {
                callback.onComplete(
                    null,
                    InMobileException("INMOBILE_EXCEPTION", "6001", e.message ?: e.toString())
                )
            } catch (ex: Exception) {
                ex.bio()
            }
        }
    }
}
