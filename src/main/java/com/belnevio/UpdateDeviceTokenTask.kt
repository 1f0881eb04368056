/*
 * Asks the MME core for a device token update payload, records the API stat, then hands the raw
 * result and any error to the callback.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class UpdateDeviceTokenTask(private val token: String, private val callback: InMobileCallback) {

    suspend fun run() {

        Bio.trace()

        val result = MMECore.getInstance().mme.generateUpdateDeviceTokenPayload(token)

        Bio.trace()

        ApiStats.store("MME:generateUpdateDeviceTokenPayload:", "MME:generateUpdateDeviceTokenPayload:")

        Bio.trace()

        try {

            // Code 4013 is prepended to any error before delivery; a throwing callback is logged,
            // not rethrown.
            callback.onComplete(result.result, result.error?.apply { prependCode("4013") })

        } catch (e: Exception) {
            e.bio()
        }

    }

}
