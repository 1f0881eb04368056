/*
 * Sets the ACHelper context, then initializes and returns the core; any exception is rethrown
 * after conversion through asInMobileException.
 */
package com.belnevio.sse.core

import android.content.Context

import com.belnevio.sse.utilities.ACHelper
import com.belnevio.sse.utilities.asInMobileException

object CoreHelper {
    fun coreStartup(context: Context): MMECore {
        try {
            ACHelper.context = context
            return MMECore.initializeCore(context)
        } catch (e: Exception) {
            throw e.asInMobileException()
        }
    }
}
