package com.belnevio

import com.belnevio.MMEConstants.DISCLOSURES

/**
 * Coroutine suspendable version of the MMEWrapper
 */
interface MMEWrapperSuspendable {
    /**
     * Initializes and updates sig lists.
     *
     * @throws InMobileException
     *
     * @return Returns a result map
     */
    @Throws(InMobileException::class)
    suspend fun start(): Map<String, Any?>?

    /**
     * Kicks off the MME initialization flow and sends device data.
     * DISCLOSURES here are an optional argument.
     *
     * @param transactionId  (Optional) A transaction ID. Defaults to null.
     * @param disclosureMap (Optional) The disclosures to send. Defaults to null.
     * @throws InMobileException
     *
     * @return Returns a result map
     */
    @Throws(InMobileException::class)
    suspend fun sendDeviceData(transactionId: String? = null, disclosureMap: Map<DISCLOSURES, Boolean>? = null): Map<String, Any?>?

}
