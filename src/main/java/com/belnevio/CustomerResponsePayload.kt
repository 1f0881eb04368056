/*
 * Builds a customer response payload from an authenticate message using the shared MMECore engine
 * and delivers the outcome through the callback. After the engine call, a stats entry is stored,
 * any returned error gets code 4006 prepended, and the result and error go to onComplete together.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class CustomerResponsePayload(
    private val message: InAuthenticateMessage?,
    private val callback: InMobileCallback,
    private val selectedTransactionId: String?,
    private val doNotEncryptKey: String?,
    private val selectedDocId: String?
) {
    suspend operator fun invoke() {
            // A null message ends the call at once with error code 25282, and the engine is never
            // touched.
            if (this.message === null) {
                callback.onComplete(null, InvalidParameterException("MISSING_PARAMETER : MESSAGES", "25282", "Message is null or empty"))
                return
            }
            Bio.trace()
            val result = MMECore.getInstance().mme.run {
                this.generateCustomerResponsePayload(this@CustomerResponsePayload.message!!, selectedTransactionId, doNotEncryptKey, selectedDocId)
            }

            Bio.trace()

            ApiStats.store("MME:generateCustomerResponsePayload:", "MME:generateCustomerResponsePayload:")
            Bio.trace()

            try {
                result.error?.prependCode("4006")
                this.callback.onComplete(result.result, result.error)
            } catch (e: Exception) {
                bio(e)
            }

    }


}
