/*
 * Serves root-detection data through the IDataSource interface: getOrNull maps each RootValues key
 * to a lookup, and get delegates to it. Both root-scan keys build a RootLog inside runBlocking
 * using the MMECore application context, so the calling thread blocks until detection finishes.
 * The result is wrapped in an InMobileResult. Keys not matched in the when yield null.
 */
package com.belnevio.sse.datacollection.sources

import com.belnevio.InMobileException
import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.RootValues
import com.belnevio.sse.ext.bio
import com.belnevio.sse.utilities.RootDetection
import kotlinx.coroutines.runBlocking

object RootSource: IDataSource {

    private fun getRootLog(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {

        // Only InMobileException is turned into a failed result; any other exception propagates to
        // the caller.
        return try {
            InMobileResult(
                success = true,
                value = runBlocking {
                    RootDetection.getRootDetectionLog(
                        context = MMECore.getInstance().getAppContext(),
                        detectHiddenBinaries = detectHiddenBinaries
                    )
                }
            )
        } catch (e: InMobileException) {
            e.bio()
            InMobileResult(
                success = false,
                error = e
            )
        }
    }

    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // Throws NullPointerException whenever getOrNull returns null, which covers any value
        // not listed.
        return getOrNull(dataSourceValue)!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {

        // Each branch casts with an unchecked `as T`, so a wrong T is not caught here and fails
        // later where the caller uses the value.
        val value: T? = when (dataSourceValue) {

            RootValues.ROOT -> {
                getRootLog(detectHiddenBinaries = false) as T
            }

            // Differs from ROOT only by passing detectHiddenBinaries = true.
            RootValues.DEEP_ROOT -> {
                getRootLog(detectHiddenBinaries = true) as T
            }

            // Version lookups return the looked-up version value
            RootValues.SDK_VERSION, RootValues.ROOT_VERSION -> {
                RootDetection.getRootSDKVersion() as T
            }

            RootValues.SIGFILE_VERSION -> {
                RootDetection.getSigFileVersion() as T
            }

            else -> {
                null
            }
        }

        return value

    }


}
