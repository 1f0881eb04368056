/*
 * Passes initiation to the shared core controller, then hands its value and error to the callback;
 * usage statistics and traces bracket the call, and any error gets a code prefix first.
 */
package com.belnevio

import android.app.Application
import android.content.pm.PackageManager

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.utilities.ApiStats

internal suspend fun initiate(
    accountId: String?,
    extras: Map<String, String>?,
    token: String?,
    application: Application,
    appKey: String,
    data: ByteArray,
    secret: String,
    version: String,
    callback: InMobileCallback
) {
    // The full call is counted separately from the overloads that leave out account id, extras or token
    if (accountId != null && extras != null && token != null) {
        ApiStats.store("a_apiStatsInitiate", "MMEController:initiate:")
    } else {
        ApiStats.store("a_apiStatsInitiateOverloads", "MMEController:Overloads:initiate:")
    }

    Bio.trace()
    val result = MMECore.instance.mmeController.initiate(
        application,
        appKey,
        data,
        secret,
        accountId,
        extras,
        version,
        token
    )
    Bio.trace()
    // Exceptions from reading the result or from the callback itself are caught here rather than
    // passed to the caller.
    try {
        val value = result.result
        val error = result.error
        // Only a non-null error gets the prefix; on success the callback receives a null error.
        error?.prependCode("7000")
        callback.onComplete(value, error)
    } catch (e: PackageManager.NameNotFoundException) {
        // not logged
    } catch (e: Exception) {
        e.bio()
    }
}
