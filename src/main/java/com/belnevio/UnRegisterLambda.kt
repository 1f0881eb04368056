/*
 * Asks the MME core instance to unregister and passes the outcome to the supplied byte-array
 * callback. Invoking the instance suspends, records API stats first, then calls unregister, then
 * reports the result and error to the callback.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class UnRegisterLambda(
    private val callback: InMobileByteArrayCallback
) {
    suspend operator fun invoke() {
        Bio.trace()
        // Stats failures are logged and do not stop the unregistration
        try {
            ApiStats.store("MME:unRegister:", "MME:unRegister:")
        } catch (e: Exception) {
            e.bio()
        }
        MMECore.getInstance().mme.unRegister().let {
            Bio.trace()
            try {
                // If the result is not a ByteArray, the cast throws and the exception is logged,
                // so the callback is not called.
                val data = it.result as ByteArray?
                it.error?.prependCode("6010")
                callback.onComplete(data, it.error)
            } catch (e: Exception) {
                e.bio()
            }
        }
    }
}
