/*
 * Checks the upgrade inputs in a fixed order: application, then accountGuid, then
 * serverKeysMessage. It reports the first missing one to the callback with code 1122, 1123 or 1124
 * and stops there. Otherwise it calls the core mme upgrade with all seven values, records a usage
 * count and passes the result and error to callback.onComplete. Exceptions from tracing, stats or
 * the callback are caught and passed to bio rather than rethrown.
 */
package com.belnevio

import android.app.Application
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

/**
 * Checks the inputs, runs the core upgrade and reports through the callback instead of throwing;
 * applicationId, advertisingId and deviceToken are not checked and may be null.
 */
internal class MMEImplUpgradeContinuation(
    private val application: Application?,
    private val callback: InMobileCallback,
    private val accountGuid: String?,
    private val serverKeysMessage: ByteArray?,
    private val applicationId: String?,
    private val advertisingId: String?,
    private val deviceToken: String?
) {

    suspend fun run() {
        try {
            val app = application
            if (app == null) {
                Bio.trace()
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "MISSING_PARAMETER : APP",
                        "1122",
                        "Application is null"
                    )
                )
                // Each return inside this try ends run before the core upgrade is reached, so only
                // the first missing input is reported.
                return
            }

            val inAccountGuid = accountGuid
            // isNullOrBlank rejects null, an empty string and whitespace-only text such as "   ",
            // and each of these gives code 1123.
            if (inAccountGuid.isNullOrBlank()) {
                Bio.trace()
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "MISSING_PARAMETER : ACCOUNT_GUID",
                        "1123",
                        "AccountGUID is null or empty during initialize"
                    )
                )
                return
            }

            val inServerKeysMessage = serverKeysMessage
            // A zero-length array counts as missing, the same as null, and yields code 1124.
            if (inServerKeysMessage == null || inServerKeysMessage.isEmpty()) {
                Bio.trace()
                callback.onComplete(
                    null,
                    InvalidParameterException(
                        "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                        "1124",
                        "ServerKeysMessage is null or empty during initialize"
                    )
                )
                return
            }
        } catch (e: Exception) {
            e.bio()
        }

        Bio.trace()
        // The !! assertions depend on the null checks above having passed. The three optional ids
        // go through unchecked, even when null.
        val result = MMECore.getInstance().mme.upgrade(
            application!!,
            accountGuid!!,
            serverKeysMessage!!,
            applicationId,
            advertisingId,
            deviceToken,
        )

        Bio.trace()
        try {
            // The call with both optional arguments is counted apart from the overloads
            if (advertisingId != null && deviceToken != null) {
                Bio.trace()
                ApiStats.store("MME:upgrade:", "MME:upgrade:")
            } else {
                Bio.trace()
                // If advertisingId is set but deviceToken is null, or the other way round, the
                // call is counted under the overloads key.
                ApiStats.store("MME:Overloads:upgrade:", "MME:Overloads:upgrade:")
            }
        } catch (e: Exception) {
            e.bio()
        }

        Bio.trace()
        try {
            val error = result.error
            // prependCode adds 6001 to the core error's code before delivery. A null error reaches
            // the callback as null, alongside result.result.
            error?.prependCode("6001")
            callback.onComplete(
                result.result,
                error
            )
        } catch (e: Exception) {
            e.bio()
        }
    }
}
