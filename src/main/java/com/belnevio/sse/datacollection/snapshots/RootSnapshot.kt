/*
 * Builds a one-item list describing the device's root status from the ROOT value of the root data
 * source held by MMECore. When that result succeeded, the RootLog is turned into a model by
 * FlavorHelper.getRootModel. When it failed, handleException maps two known error messages to a
 * COMPROMISED model carrying version strings read from the same source.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.FlavorHelper
import com.belnevio.InMobileException
import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.RootModel
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.RootValues

internal object RootSnapshot: ISnapshot{
    override fun capture(): ModelListWrapper<RootModel> {
        val rootSource = MMECore.instance.dataSources[DataSources.ROOT]
        val rootResponse = rootSource[RootValues.ROOT] as InMobileResult<RootLog>
        // Whatever the outcome, exactly one RootModel is wrapped.
        return ModelListWrapper(listOf(
            if (!rootResponse.isSuccess) {
                handleException(rootResponse.error, rootSource)
            } else {
                // There are two fallbacks to a default RootModel: a null result, and getRootModel
                // returning null for a non-null log.
                rootResponse.result?.run {
                    FlavorHelper.getRootModel(this) ?: RootModel()
                } ?: RootModel()
            }
        ))
    }

    private fun handleException(exception: InMobileException?, rootSource: IDataSource): RootModel {
        // Matching is on exact message text. A null exception or any other message yields a
        // default RootModel. SDK and root versions are cast as non-null Strings, so they must be
        // present. The sigfile version is read with getOrNull and may stay null.
        return when (exception?.message) {
            "MISSING_ROOT_SIGNATURES" -> {
                RootModel(
                    is_device_rooted = "COMPROMISED",
                    root_strength = "MISSING_SIGFILE",
                    sdk_version = rootSource[RootValues.SDK_VERSION] as String,
                    root_version = rootSource[RootValues.ROOT_VERSION] as String,
                    sigfile_version = rootSource.getOrNull(RootValues.SIGFILE_VERSION) as String?
                )
            }
            "SIGFILE_CORRUPT" -> {
                // Same as the missing-signatures case except that root_strength reports
                // DECRYPTION_FAILURE.
                RootModel(
                    is_device_rooted = "COMPROMISED",
                    root_strength = "DECRYPTION_FAILURE",
                    sdk_version = rootSource[RootValues.SDK_VERSION] as String,
                    root_version = rootSource[RootValues.ROOT_VERSION] as String,
                    sigfile_version = rootSource.getOrNull(RootValues.SIGFILE_VERSION) as String?
                )
            }
            else -> RootModel()
        }
    }

    override fun getSnapshotType(): Snapshots {
        return Snapshots.ROOT
    }
}
