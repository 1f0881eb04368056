/*
 * Validates a white-box item name and its data, then updates the item through the core mme and
 * returns the String the core produces. Unlike the callback-based upgrade, failures surface as
 * thrown exceptions: an InvalidParameterException with code 1360 or 1361 for bad input, or the
 * core's error tagged with 6016.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class MMEImplWhiteBoxUpdateContinuation(
    private val name: String?,
    private val data: ByteArray?,
    private val policies: Array<out WhiteboxPolicy>
) {

    suspend fun run(): String {
        val inName = name
        if (inName.isNullOrBlank()) {
            Bio.trace()
            throw InvalidParameterException("MISSING_PARAMETER : NAME",
                "1360",
                "Name is null or empty")
        }

        val inData = data
        if (inData == null || inData.isEmpty()) {
            Bio.trace()
            throw InvalidParameterException("MISSING_PARAMETER : DATA",
                "1361",
                "Data is null or empty")
        }

        Bio.trace()
        val result = MMECore.getInstance().mme.whiteBoxUpdateItem(inName, inData, *policies)

        // Success needs both the isSuccess flag and a non-null result. The cast assumes the core
        // returns a String for this call.
        if (result.isSuccess && result.result != null) {
            Bio.trace()
            val value = result.result as String
            // A stats failure is only logged, so the value is still returned.
            try {
                ApiStats.store("MME:whiteBoxUpdateItem:", "MME:whiteBoxUpdateItem:")
            } catch (e: Exception) {
                e.bio()
            }
            return value
        } else {
            Bio.trace()
            val error = result.error
            // This branch covers a failed call and also a success whose result is null. When no
            // error object comes back, a fresh 6016 exception is thrown instead.
            if (error == null) {
                throw InvalidParameterException("UPDATE_FAILED : NO_RESULT",
                    "6016",
                    "Update returned no result")
            }
            // Otherwise the core's own error gets 6016 prepended to its code and is rethrown to
            // the caller.
            error.prependCode("6016")
            throw error
        }
    }
}
