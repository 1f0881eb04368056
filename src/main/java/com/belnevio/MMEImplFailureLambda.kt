/*
 * Turns a failure into a one-argument function: a non-null throwable is logged and reported to the
 * callback as an InMobileException with code 6009, while a null one never reaches the callback.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

class MMEImplFailureLambda(
    private val callback: InMobileCallback
) : Function1<Throwable?, Unit> {
    
    override operator fun invoke(throwable: Throwable?) {
        Bio.trace()
        throwable.bio()
        
        try {
            throwable?.apply {
                callback.onComplete(
                    null,
                    InMobileException(
                        "INMOBILE_EXCEPTION",
                        "6009",
                        message ?: toString()
                    )
                )
            }
        } catch (error: Exception) {
            error.bio()
        }
    }
}
