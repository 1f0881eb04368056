/*
 * Turns a nullable Throwable into a failure report on an InMobileCallback, usable wherever a
 * (Throwable?) -> Unit handler is expected.
 */
package com.belnevio

import android.content.pm.PackageManager
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio

internal class ReportErrorLambda(private val callback: InMobileCallback<Unit>) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        Bio.trace()
        throwable.bio()
        // A null throwable is only logged; otherwise its message, or toString when the message is
        // null, fills an InMobileException coded 7000.
        throwable?.let {
            try {
                callback.onComplete(null, InMobileException("INMOBILE_EXCEPTION", "7000", it.message ?: it.toString()))
            } catch (e: PackageManager.NameNotFoundException) {
                // Ignored
            } catch (e: Exception) {
                e.bio()
            }
        }
    }
}
