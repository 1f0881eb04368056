/*
 * Builds a list request payload through the MME core singleton and passes it to the callback as a
 * byte array with an optional error. A null or empty list skips the engine call and stat recording
 * and reports an InvalidParameterException instead.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class ListPayloadTask(private val requestList: List<*>?, private val callback: InMobileByteArrayCallback, private val version: String?) {

    suspend fun run() {

        if (requestList.isNullOrEmpty()) {

            Bio.trace()

            try {

                callback.onComplete(null, InvalidParameterException(
                    "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                    "1196",
                    "RequestSelectionList is null or empty"))

            } catch (e: Exception) {
                e.bio()
            }

            // Returning here ensures the callback gets only the validation error.
            return

        }

        Bio.trace()

        val result = MMECore.getInstance().mme.generateListRequestPayload(requestList, version)

        Bio.trace()

        ApiStats.store("MME:generateListRequestPayload:", "MME:generateListRequestPayload:")

        Bio.trace()

        try {

            // Code 6006 is prepended to any engine error; a throwing callback is logged, not
            // rethrown.
            callback.onComplete(result.result as ByteArray?, result.error?.apply { prependCode("6006") })

        } catch (e: Exception) {
            e.bio()
        }

    }

}
