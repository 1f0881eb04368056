/*
 * Asks the shared MMECore engine for a pending-messages request, stores a stats entry, prepends
 * code 4013 to any returned error, and passes the result and error to the callback.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class PendingMessagesRequest(private val callback: InMobileCallback) {
    suspend operator fun invoke() {
            Bio.trace()
            val result = MMECore.getInstance().mme.run { this.generatePendingMessagesRequest() }

            Bio.trace()

            ApiStats.store("MME:generatePendingMessagesRequest:", "MME:generatePendingMessagesRequest:")
            Bio.trace()

            // Exceptions thrown by the callback are caught and logged, not rethrown.
            try {
                result.error?.prependCode("4013")
                this.callback.onComplete(result.result, result.error)
            } catch (e: Exception) {
                bio(e)
            }

    }


}
