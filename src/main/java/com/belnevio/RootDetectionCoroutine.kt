package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class RootDetectionCoroutine(
        private val forceCheck: Boolean,
        private val callback: InMobileRootLogCallback
    ) {


        /**
         * Gets the checks performed and whether or not the device is suspected to be rooted,
         * and passes them to the callback.
         *
         * The callback receives an instance of a @see[RootLog] object if the operation was
         * successful, or null together with the error if there was one.
         */
        suspend fun run() {
            Bio.trace()
            val result = MMECore.instance.mme.getRootDetectionState(forceCheck)
            val methodName = "MME:getRootDetectionState:"
            Bio.trace()
            ApiStats.store(methodName, methodName)
            Bio.trace()
            try {
                // The cast and the callback call share one try, so a non-null result that is not a
                // RootLog, or a throwing callback, is logged instead of propagated.
                val rootLog = result.result as RootLog?

                val error = result.error
                // A null error passes through untouched; otherwise "6013" is applied with
                // prependCode first.
                error?.prependCode("6013")

                callback.onComplete(rootLog, error)
            } catch (e: Exception) {
                bio(e)
            }
        }
    }
