/*
 * Builds a registration payload from an optional map and key through the core's
 * generateRegistrationPayload, then passes the result and any error to the callback. The stats
 * entry tells the overload path, taken when either argument is null, apart from the full call.
 */
package com.belnevio

import com.belnevio.sse.ext.bio
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

class MMEImplRegistrationLambda(
    private val map: Map<String, Any?>?,
    private val key: String?,
    private val callback: InMobileCallback
) {
    suspend fun run() {
        Bio.trace()
        val instance = MMECore.getInstance()

        val result = instance.mme.generateRegistrationPayload(map, key)
        Bio.trace()
        if(map == null || key == null) {
            ApiStats.store("MME:Overloads:generateRegistrationPayload:", "MME:Overloads:generateRegistrationPayload:")
        } else {
            ApiStats.store("MME:generateRegistrationPayload:", "MME:generateRegistrationPayload:")
        }
        Bio.trace()
        try {
            // On error, 6002 is prepended to the code, and the result is still passed along with
            // it.
            if(result.error == null){
                callback.onComplete(result.result, null)
            } else {
                result.error?.prependCode("6002")
                callback.onComplete(result.result, result.error)
            }
        } catch (error: Exception) {
            error.bio()
        }
    }
}
