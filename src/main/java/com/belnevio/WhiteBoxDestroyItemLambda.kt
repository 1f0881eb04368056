/*
 * Destroys a named white-box item under the given policies through the MME core and returns the
 * String result. A blank name is rejected before the core is called, failures are rethrown with a
 * prefixed code, and stats are recorded only on success.
 */
package com.belnevio

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal class WhiteBoxDestroyItemLambda(
    private val name : String?,
    private val policies : Array<WhiteboxPolicy>
) {
    suspend operator fun invoke() : String? {
        // Null, empty and whitespace-only names throw with code "1394".
        if (name.isNullOrBlank()) {
            Bio.trace()
            throw InvalidParameterException("MISSING_PARAMETER : NAME", "1394", "Name is null or empty")
        }
        Bio.trace()
        val result = MMECore.getInstance().mme.whiteBoxDestroyItem(name, *policies)
        // A call that reports success but has a null result also takes this path.
        if (!result.isSuccess || result.result == null) {
            Bio.trace()
            result.error?.prependCode("6018")
            throw result.error!!
        }
        Bio.trace()
        val data = result.result as String
        // Stats failures are logged and do not affect the result
        try {
            ApiStats.store("MME:whiteBoxDestroyItem:", "MME:whiteBoxDestroyItem:")
        } catch (e: Exception) {
            e.bio()
        }
        return data
    }
}
