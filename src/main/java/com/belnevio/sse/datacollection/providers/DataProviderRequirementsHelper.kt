package com.belnevio.sse.datacollection.providers

import android.content.Context
import android.os.Build
import com.belnevio.MMEConstants
import com.belnevio.sse.core.api.ApiCore
import com.belnevio.sse.ext.permissionGranted

/**
 * Spec for rules that must be met to apply a DataProvider
 *
 * @constructor
 *
 * @param appContext application [Context] used to determine if [permissionGranted]
 * @param apiLevel [Build.VERSION.SDK_INT] required to use the DataProvider
 * @param permissions permissions required for a DataProvider to provide data
 * @param disclosures disclosures required for a DataProvider to provide data
 */
class DataProviderRequirementsHelper(
    private val appContext: Context,
    private val apiLevel: Int = 1,
    private val permissions: Collection<String>? = null,
    private val disclosures: Collection<MMEConstants.DISCLOSURES>? = null,
) {
    /** Result returned when the device API level is below [apiLevel] */
    private val apiLevelRejection = CollectionResult.notApplicable()

    /** Permission collection result cache */
    private val permissionRejections = mutableMapOf<String,CollectionResult>()

    /** Disclosure collection result cache */
    private val disclosureRejections = mutableMapOf<MMEConstants.DISCLOSURES, CollectionResult>()


    /** Returns the first unmet requirement as a [CollectionResult], or null if all are met */
    fun checkRejection(): CollectionResult? {
        // The API level is checked first, so an old device gets NotApplicable even when
        // permissions are also missing. The default of 1 always passes.
        if (Build.VERSION.SDK_INT < apiLevel) return apiLevelRejection
        // Permissions are checked in collection order. The first denied one is returned and the
        // rest go unchecked.
        permissions?.forEach { permission ->
            if (!appContext.permissionGranted(permission)) return permissionRejections
                .getOrElse(permission) {
                    // Each rejection is built once per permission and reused on later checks.
                    CollectionResult
                        .permissionDenied(permission).also {
                            permissionRejections[permission] = it
                        }
                }
        }
        // Disclosures are checked only after every permission is granted.
        disclosures?.forEach { disclosure ->
            // only an explicitly denied disclosure rejects
            if (ApiCore.disclosureMap?.get(disclosure) == false) return disclosureRejections
                .getOrElse(disclosure) {
                    // Each rejection is built once per disclosure and reused afterwards.
                    CollectionResult
                        .disclosureRequired(disclosure).also {
                            disclosureRejections[disclosure] = it
                        }
                }
        }
        return null
    }

    /**
     * resume runs only when nothing is rejected. The result is either a CollectionResult or
     * resume's value, so callers must check the type.
     */
    fun ifPermitted(resume: () -> Any?): Any? =
        this.checkRejection() ?: resume()
}
