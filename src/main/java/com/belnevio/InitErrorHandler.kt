/*
 * Turns a non-null Throwable into an InMobileException with code 6004, using its message or else
 * its toString, and reports it through the callback with a null result.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

internal class InitErrorHandler(
    private val callback: InMobileCallback
) : (Throwable?) -> Unit {
  override fun invoke(t: Throwable?) {
    Bio.trace()
    t.bio()
    if (t != null) {
        try {
      callback.onComplete(
          null,
          InMobileException(
              "INMOBILE_EXCEPTION", "6004",
              t.message ?: t.toString()
          )
      )
        } catch (e: Exception) {
            e.bio()
        }
    }
  }
}
