/*
 * Produces a delta request payload for a selection list and an optional delta key, and passes the
 * bytes or an error to the callback. run checks the list, calls the core's
 * generateDeltaRequestPayload, records a stats entry, then reports the result.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class MMEImplDeltaRequestLambda(
    private val list: List<String>?,
    private val callback: InMobileByteArrayCallback,
    private val deltaKey: String?
) {
    suspend fun run() {

        try {
            // A null or empty list reports code 1215 and returns before the core is called.
            if(list.isNullOrEmpty()){
                callback.onComplete(
                    null,
                    InvalidParameterException("MISSING_PARAMETER : REQUEST_SELECTION_LIST", "1215", "RequestSelectionList is null or empty")
                )
                return
            }
        } catch (error: Exception) {
            error.bio()
        }

        Bio.trace()
        val instance = MMECore.getInstance()
        val result = instance.mme.generateDeltaRequestPayload(list!!, deltaKey).also {
            Bio.trace()
            ApiStats.store("MME:generateDeltaRequestPayload:", "MME:generateDeltaRequestPayload:")
        }
        Bio.trace()
        try {
            val bytes = result.result as ByteArray?
            val error = result.error
            // Any payload error has 6007 prepended before it is delivered.
            error?.prependCode("6007")
            callback.onComplete(
                bytes,
                error,
            )
        } catch (error: Exception) {
            error.bio()
        }

    }
}
